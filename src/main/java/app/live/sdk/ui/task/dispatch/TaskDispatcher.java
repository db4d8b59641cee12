package app.live.sdk.ui.task.dispatch;

import android.app.Activity;

import app.logging.core.Logger2;
import app.media.live.widget.ScreenState;

/**
 * Runs a task of a room page while its activity is alive: on the activity's UI thread, or on the
 * room's worker thread. A task for a missing or finishing activity is dropped.
 */
public class TaskDispatcher {

    public static class Holder {
        public static final TaskDispatcher instance = new TaskDispatcher();
    }

    /** onUiThread: on the activity's UI thread, else on the room's worker; name is logged. */
    public void runOnActivity(final Activity activity, boolean onUiThread, final Runnable task, final String name) {
        if (task == null || activity == null || activity.isFinishing()) {
            Logger2.info("TaskDispatcher", "dropped " + name);
            return;
        }
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    task.run();
                }
            }
        };
        if (onUiThread) {
            activity.runOnUiThread(guarded);
        } else {
            ScreenState.getInstance().taskHost.executor.handler.post(guarded);
        }
    }
}
