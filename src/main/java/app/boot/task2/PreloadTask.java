package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;
import preload.axp.AxpPreloadManager;

/**
 * Creates the player's preload service ahead of the first preload or preplay.
 */
public final class PreloadTask extends BootTask {

    public PreloadTask(ExecuteThread executeThread) {
        super("PreloadTask", 0, executeThread);
    }

    @Override
    public void run() {
        AxpPreloadManager.getInstance();
    }
}
