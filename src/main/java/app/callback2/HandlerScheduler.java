/*
 * Scheduler that runs tasks on its own background HandlerThread named YkApmThread, created in the
 * constructor, so each instance starts one thread. Immediate and delayed tasks share that thread's
 * queue and run one at a time; delays are in milliseconds.
 */
package app.callback2;

import android.os.Handler;
import android.os.HandlerThread;

import app.common.helpers.MiscUtils;

public class HandlerScheduler implements Scheduler {

    public final Handler handler;

    public HandlerScheduler() {
        HandlerThread handlerThread = MiscUtils.createHandlerThread("YkApmThread");
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void postDelayed(Runnable command, long delay) {
        handler.postDelayed(command, delay);
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
