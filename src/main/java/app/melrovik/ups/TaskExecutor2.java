/*
 * Executor that wraps each runnable in a task named "GetUps" and submits it to TaskScheduler's
 * "default_group" as an RPC task at HIGH priority, so the work runs on the scheduler rather than
 * the calling thread. When DebugConfig is enabled, it logs at submission and when the task runs.
 * Unlike MultiTaskExecutor, it goes to TaskScheduler directly and sets an explicit priority.
 */
package app.melrovik.ups;

import android.os.HandlerThread;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import api.task.NamedTask;
import app.player.util5.PlayerTaskHelper;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.concurrent.Executor;

public class TaskExecutor2 implements Executor {
    public TaskExecutor2(PreloadManager manager) {
    }

    @Override
    public void execute(final Runnable runnable) {
        if (DebugConfig.isEnabled()) {
            Log.e("MinVideoInfoPreloadManager", "execute: opt");
        }
        NamedTask namedTask = new NamedTask("GetUps") {
            @Override
            public void run() {
                if (DebugConfig.isEnabled()) {
                    Log.e("MinVideoInfoPreloadManager", "run: GetUps");
                }
                runnable.run();
            }
        };
        HandlerThread thread = PlayerTaskHelper.playerThread;

        TaskScheduler.submit("default_group",
                "GetUps", TaskType.RPC, Priority.HIGH, namedTask);
    }
}
