// Stand-in for the Taobao update SDK's UI executor (com.taobao.update, here app.update.sdk): the
// notifier tasks run on the main thread.
package app.update.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
