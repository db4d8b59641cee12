/*
 * Hands each task to TaskScheduler.runOnMainThread; TaskDispatcher uses it when ui is true.
 */
package app.feed.preload2;

import android.os.Handler;

import app.base.thread.TaskScheduler;

public class MainThreadExecutor implements TaskExecutor2{
    public MainThreadExecutor() {
        new Handler();
    }


    @Override
    public void execute(Runnable r) {
        TaskScheduler.runOnMainThread(r);
    }
}
