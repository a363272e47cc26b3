package com.example.shulu.http;

import com.example.shulu.MyApplication;
import com.example.shulu.utils.FileUtils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import l.c;
import l.j0.a;
import l.y;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceMatchManager {

    private Retrofit mRetrofit;
    private static final int DEFAULT_CACHE_SIZE = 10 * 1024 * 1024;
    private static final int DEFAULT_CONNECT_TIMEOUT = 60;
    private static final int DEFAULT_READ_TIMEOUT = 60;
    private static final int DEFAULT_WRITE_TIMEOUT = 60;
    private static final String BASE_URL = "http://203.0.113.10:8066/";


    private void addInterceptor(y.b builder) {

        //添加固定header
        builder.a(new HttpHeaderInterceptor());
        a loggingInterceptor = new a();
        loggingInterceptor.c(a.a_2.BODY);
        builder.a(loggingInterceptor);
        //持久化缓存文件设置
        File cacheFile = FileUtils.getRetrofitCacheDir();
        c cache = new c(cacheFile, DEFAULT_CACHE_SIZE);
        builder.d(cache);
        builder.b(new HttpCacheInterceptor());
    }

    private static class SingletonHolder {
        private static final RetrofitServiceMatchManager INSTANCE = new RetrofitServiceMatchManager();
    }

    public static RetrofitServiceMatchManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    private RetrofitServiceMatchManager() {

        PersistentCookieJar cookieJar;
        cookieJar =
                new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(MyApplication.getAppContext()));
        y.b builder = new y.b();
        builder.e(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.n(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        builder.k(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.g(cookieJar);
        //自带HttpLog
        addInterceptor(builder);

        mRetrofit = new Retrofit.Builder()
                .client(builder.c())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .build();


    }

}
