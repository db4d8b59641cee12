/*
 * Runs on the IO queue for a ShareFileTask. It copies the task's source file to its destination
 * with FeedPlayerUtils.copyFile, then calls onSuccess with a null value.
 */
package app.danmaku.holder;

import app.player.support.async.AsyncTaskHelper.ImageEmitter;

import app.feed.player.util.FeedPlayerUtils;

public class ShareFileTaskRunnable implements Runnable {
    public final ShareFileTask task;
    public final ImageEmitter emitter;

    public ShareFileTaskRunnable(ShareFileTask task, ImageEmitter emitter) {
        this.task = task;
        this.emitter = emitter;
    }

    @Override
    public void run() {
        ShareFileTask fileTask = this.task;
        FeedPlayerUtils.copyFile(fileTask.destPath, fileTask.srcPath);
        this.emitter.onSuccess(null);
    }
}
