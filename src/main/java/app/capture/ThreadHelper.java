/*
 * Provides a shared main-thread Handler and a fixed worker pool, both created once in the static
 * initializer. runOnUi runs a task directly when it is already on the main thread and posts it
 * otherwise.
 */
package app.capture;

import android.os.Handler;
import android.os.Looper;

import app.common.helpers.MiscUtils;
import app.h5.container.internal.H5Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池, 用于在主线程或者工作线程执行一些任务
 */
public class ThreadHelper {
    /**
     * 主线程 Handler
     */
    public static final Handler mainHandler;

    /**
     * 线程池
     */
    public static final ExecutorService workExecutor;

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * The counter gives each worker thread a numbered name, starting at 1 for the first thread
         * created.
         */
        public int counter = 1;

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, MiscUtils.newBuilder("DailyVideo-work-").append(counter++).toString());
        }
    }

    static {
        Runtime runtime = Runtime.getRuntime();
        // 初始化一个线程池
        int executeWorkNum;
        if (null == runtime) {
            executeWorkNum = 0;
        } else {
            executeWorkNum = runtime.availableProcessors();
            // 取可用处理器数量的四分之一
            executeWorkNum >>= 2;
        }
        // A result of 0 is raised to 1 so the pool always has at least one worker. For example, 2
        // processors give 2 >> 2 = 0, which becomes 1.
        executeWorkNum = executeWorkNum > 0 ? executeWorkNum : 1;
        H5Logger.logDebug("ThreadHelper", "executeOnWork num: " + executeWorkNum);
        workExecutor = Executors.newFixedThreadPool(executeWorkNum, new NamedThreadFactory());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void runOnUi(Runnable r) {
        // 判断是否是主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the task runs inline and has finished before this method returns.
            // From any other thread it is queued and runs later.
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
