/*
 * Wraps a file copy as an image fetcher. fetch posts a ShareFileTaskRunnable on the IO task queue,
 * and that runnable copies srcPath to destPath and then signals the emitter.
 */
package app.danmaku.holder;

import app.player.support.async.AsyncTaskHelper.ImageEmitter;
import app.player.support.async.AsyncTaskHelper.ImageFetcher;

import app.player.util5.PlayerTaskHelper;

import com.youku.middlewareservice.provider.task.TaskType;

public class ShareFileTask implements ImageFetcher {
    public final String destPath;
    public final String srcPath;

    public ShareFileTask(DanmakuSharePlugin plugin, String destPath, String srcPath) {
        this.destPath = destPath;
        this.srcPath = srcPath;
    }

    @Override
    public void fetch(ImageEmitter emitter) {
        PlayerTaskHelper.postTask(new ShareFileTaskRunnable(this, emitter), TaskType.IO);
    }
}
