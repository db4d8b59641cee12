/*
 * Hands player work to TaskScheduler under "default_group", either at once or after a delay
 * counted on the main thread. Also picks the Looper that player handlers use.
 */
package app.player.util5;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.core.platform.api.config.RemoteConfig;
import app.main.service.api.task.TaskScheduler;
import api.task.NamedTask;
import app.log4.ViewUtils;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

public final class PlayerTaskHelper {
    public static HandlerThread playerThread;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postTask(Runnable runnable, TaskType taskType) {
        // A NamedTask supplies its own key. Any other runnable is filed under "java_player".
        TaskScheduler.execute("default_group", runnable instanceof NamedTask ? ((NamedTask) runnable).key : "java_player", taskType, Priority.NORMAL, runnable);
    }

    public static void postTaskDelayed(Runnable runnable, TaskType taskType, long j) {
        String str = "java_player";
        if (runnable instanceof NamedTask) {
            str = ((NamedTask) runnable).key;
        }
        // The delay runs on the main looper. When it elapses, PrioritizedTask only submits the
        // runnable to the scheduler, which then runs it.
        mainHandler.postDelayed(new PrioritizedTask(str, taskType, Priority.NORMAL, runnable), j);
    }

    public static void postToGroup(String group, TaskType taskType, Runnable runnable) {
        TaskScheduler.execute("default_group", group, taskType, Priority.NORMAL, runnable);
    }

    public static Looper getPlayerLooper() {
        // The remote value 1, also the default, selects the shared looper. Otherwise one
        // "onePlayerBase" thread is created on first use and started before getLooper, which
        // returns null for an unstarted thread.
        if (RemoteConfig.getInt("new_one_player_base_config", "base_handler_one_player_thread", 1) == 1) {
            return ViewUtils.getSharedLooper();
        }
        if (playerThread == null) {
            playerThread = new HandlerThread("onePlayerBase");
            playerThread.start();
        }
        return playerThread.getLooper();
    }
}
