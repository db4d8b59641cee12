package app.shared.behavior.task;

import android.util.Log;

import app.shared.behavior.WalleSdk;

/**
 * Initialises the on-device compute (Walle) once: marks the SDK ready and logs who triggered it
 * and how long after the trigger it ran.
 */
public class InitTask implements Runnable {
    private static final String TAG = "WalleInitTask";

    private final Object trigger;
    private final long timeStamp;

    public InitTask(Object trigger, long timeStamp) {
        this.trigger = trigger;
        this.timeStamp = timeStamp;
    }

    @Override
    public void run() {
        WalleSdk sdk = WalleSdk.Holder.INSTANCE;
        if (sdk.isInitialized()) {
            return;
        }
        long cost = System.currentTimeMillis() - timeStamp;
        sdk.onInitialized();
        Log.d(TAG, "init by " + (trigger == null ? "unknown" : trigger.getClass().getSimpleName()) + " in " + cost + " ms");
    }
}
