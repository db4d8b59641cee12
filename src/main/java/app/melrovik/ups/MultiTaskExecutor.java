/*
 * Runs each submitted runnable off the caller's thread. It wraps the runnable in a task named
 * "GetMultiUps" and posts it as an RPC task to the group of the same name through
 * PlayerTaskHelper. When DebugConfig is enabled, it logs once at submission and again when the
 * task starts.
 */
package app.melrovik.ups;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;
import api.task.NamedTask;
import app.player.util5.PlayerTaskHelper;

import com.youku.middlewareservice.provider.task.TaskType;

import java.util.concurrent.Executor;

public class MultiTaskExecutor implements Executor {
    public MultiTaskExecutor(PreloadManager manager) {
    }

    @Override
    public void execute(final Runnable runnable) {
        if (DebugConfig.isEnabled()) {
            Log.e("MinVideoInfoPreloadManager", "execute: opt");
        }
        PlayerTaskHelper.postToGroup("GetMultiUps",
                TaskType.RPC, new NamedTask("GetMultiUps") {
                    @Override
                    public void run() {
                        if (DebugConfig.isEnabled()) {
                            Log.e("MinVideoInfoPreloadManager", "run: GetMultiUps");
                        }
                        runnable.run();
                    }
                });
    }
}
