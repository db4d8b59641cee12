package common.app.ui.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import app.main.service.api.task.TaskScheduler;

/**
 * Takes deferred work (exposure reports, animation steps) off the caller's thread: posted runnables
 * run one after another on a shared background thread.
 */
public class MainThreadHolder {

    private static Handler handler;

    private static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ui-deferred-work");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            getHandler().post(runnable);
        }
    }

    /** Runs the named task in the app's default task group, as the given kind and priority. */
    public static void submit(String taskName, TaskType type, Priority priority, Runnable task) {
        TaskScheduler.submitToGroup("default_group", taskName, type, priority, task);
    }
}
