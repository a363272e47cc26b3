/*
 * Process-wide holder of one OkHttpClient.Builder, from which each create call builds a fresh
 * OkHttpClient and Retrofit for the given service interface. The private constructor sets
 * 60-second timeouts, a SharedPreferences-backed persistent cookie jar, the header and logging
 * interceptors, a disk cache and the cache-control network interceptor.
 * addInterceptor(Interceptor) appends further interceptors to that shared builder, so they reach
 * only clients built by later create calls.
 */
package com.example.shulu.http;

import com.example.shulu.MyApplication;
import com.example.shulu.utils.ApiConfig;
import com.example.shulu.utils.FileUtils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceManager {

    private final OkHttpClient.Builder builder;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, the most the disk cache may hold.
     */
    private static final int DEFAULT_CACHE_SIZE = 10 * 1024 * 1024;
    private static final int DEFAULT_CONNECT_TIMEOUT = 60;
    private static final int DEFAULT_READ_TIMEOUT = 60;
    private static final int DEFAULT_WRITE_TIMEOUT = 60;


    private void addInterceptor(OkHttpClient.Builder builder) {

        //添加固定header
        builder.addInterceptor(new HttpHeaderInterceptor());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only when the app runs with FLAG_DEBUGGABLE
        // set; otherwise logging is off.
        boolean debuggable = (MyApplication.getAppContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);

        //持久化缓存文件设置
        File cacheFile = FileUtils.getRetrofitCacheDir();
        Cache cache = new Cache(cacheFile, DEFAULT_CACHE_SIZE);
        builder.cache(cache);
        // As a network interceptor, HttpCacheInterceptor runs after the cache layer, so responses
        // are stored with the Cache-Control it writes.
        builder.addNetworkInterceptor(new HttpCacheInterceptor());
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily and thread-safely on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * builder.build() runs on every call, so a client made earlier does not pick up interceptors
     * added afterwards.
     */
    public <T> T create(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiConfig.BASE_URL)
                .build();
        return retrofit.create(service);
    }

    private RetrofitServiceManager() {

        PersistentCookieJar cookieJar;
        cookieJar =
                new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(MyApplication.getAppContext()));

        builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        builder.cookieJar(cookieJar);
        //自带HttpLog
        addInterceptor(builder);

    }

    /**
     * Application interceptors run in the order added, so ones appended here run after logging and
     * their changes are not logged. Each call appends, so passing the same interceptor twice
     * registers it twice. Returns this for chaining, e.g.
     * getInstance().addInterceptor(i).create(Api.class).
     */
    public RetrofitServiceManager addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        return this;
    }


}
