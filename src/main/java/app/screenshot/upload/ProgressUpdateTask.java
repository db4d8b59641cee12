/*
 * Runnable carrying one upload progress value to the plugin's cut view. The task's listener is
 * cast to PluginHolderCallback to reach the plugin.
 */
package app.screenshot.upload;

import player.screenshot.ScreenShotVideoAndGifView;

// 更新上传进度
public class ProgressUpdateTask implements Runnable {
    public final float progress;
    public final VideoUploadTask uploadTask;

    public ProgressUpdateTask(VideoUploadTask task, float progress) {
        this.uploadTask = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        VideoUploadTask.UploadListener listener = uploadTask.listener;
        if (listener != null) {
            ScreenShotOptPlugin plugin = ((PluginHolderCallback) listener).plugin;
            // The cast truncates toward zero and the clamp bounds the result: 57.9 shows as 57,
            // 130.2 as 100 and -3.0 as 0.
            int intProgress = (int) progress;
            ScreenShotVideoAndGifView view = plugin.cutView;
            if (view != null) {
                view.updateUploadProgress(Utils.clampInt(intProgress, 0, 100));
            }
        }
    }
}
