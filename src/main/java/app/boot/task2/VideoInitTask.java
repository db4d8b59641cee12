package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;
import app.login.media.feature.preload.PreloadManagerProvider;

/**
 * Sets up the video side ahead of the first play: the process-wide video info preload manager and
 * the feeds' batch video info requester.
 */
public final class VideoInitTask extends BootTask {

    public VideoInitTask(ExecuteThread executeThread) {
        super("VideoInitTask", 0, executeThread);
    }

    @Override
    public void run() {
        PreloadManagerProvider provider = PreloadManagerProvider.getInstance();
        provider.getManager();
        provider.getUpsManager();
    }
}
