/*
 * Holds one process-wide ThreadPoolExecutor, built in the static initializer, and exposes execute
 * for submitting Runnables to it.
 */
package com.example.shulu.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHelper {

    private static int corePoolSize;//核心线程池数量
    private static int maximumPoolSize;//最大线程池数量
    private static int keepAliveTime;//线程存活时间
    private static BlockingQueue workQueue;//任务队列
    private static ThreadFactory threadFactory;//线程工厂
    private static ThreadPoolExecutor executor;//线程池执行器

    static {

        //初始化线程池执行器必选参数
        corePoolSize = 5;
        maximumPoolSize = 100;
        // keepAliveTime is passed with TimeUnit.SECONDS, so threads beyond the five core threads
        // may sit idle for up to 10000 seconds before ending.
        keepAliveTime = 1000 * 10;

        //初始化workQueue参数
        workQueue = new ArrayBlockingQueue<Runnable>(10);

        //初始化threadFactory参数
        threadFactory = new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger();

            @Override
            public Thread newThread(@NonNull Runnable r) {
                // Thread numbers count up from 0 over the pool's life, so the first thread's name
                // ends in 0.
                return new Thread(r, "myThreadPool thread:" + threadCount.getAndIncrement());
            }
        };
        //初始化线程池执行器
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory);

    }

    //线程池执行任务
    public static void execute(Runnable command) {
        // Five core threads run first, then up to 10 tasks wait in the queue, and only after that
        // do extra threads start, up to 100: the 16th task pending at once starts a sixth thread.
        // Once 100 threads are busy and the queue is full, the default policy rejects the task
        // with RejectedExecutionException.
        executor.execute(command);
    }

}
