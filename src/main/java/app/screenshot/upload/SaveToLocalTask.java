/*
 * Saves an image through ScreenshotHelper.saveImageToGallery on the thread that runs this task. It
 * then posts the outcome to presenter.mainHandler. A null or empty returned path counts as
 * failure. On success the path is stored on cutTask when one exists.
 */
package app.screenshot.upload;

import android.text.TextUtils;

import app.room.service.ToastHelper;

// 保存图片到相册
public class SaveToLocalTask implements Runnable {
    public final String filePath;

    public final ScreenShotOptPlugin presenter;

    public SaveToLocalTask(ScreenShotOptPlugin presenter, String filePath) {
        this.presenter = presenter;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // The save finishes before the post, so the posted lambda only sees the final path.
        final String savedPath = ScreenshotHelper.saveImageToGallery(presenter.mContext, filePath);
        presenter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(savedPath)) {
                    if (presenter.cutTask != null) {
                        presenter.cutTask.savedPath = savedPath;
                    }
                    ToastHelper.showToast(presenter.mContext, "保存到本地");
                } else {
                    ToastHelper.showToast(presenter.mContext, "保存到本地失败");
                }
            }
        });
    }
}
