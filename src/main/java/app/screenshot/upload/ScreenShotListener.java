/*
 * Reacts to preview changes from the player's screenshot proxy. For a vertical video with a known
 * cut source, it decodes that file and posts the result to the main handler. A decoded bitmap goes
 * to the shot camera, while a failed decode leaves screenshot mode with a toast. The other
 * callbacks are empty.
 */
package app.screenshot.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;


import app.room.service.ToastHelper;

// 截图监听回调
public class ScreenShotListener implements app.player.proxy.ScreenShotListener {
    public final ScreenShotOptPlugin presenter;

    public ScreenShotListener(ScreenShotOptPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPreviewChange(Object info) {
        // Only runs when the video is vertical and cutSource is non-empty.
        if (presenter.isVerticalVideo && !TextUtils.isEmpty(presenter.cutSource)) {
            // Decodes on the calling thread, before anything is posted.
            final Bitmap bitmap = BitmapFactory.decodeFile(presenter.cutSource);
            // Cleared straight after decoding, so only the first preview change after the flag is
            // set leads to a submission.
            presenter.isVerticalVideo = false;
            if (bitmap == null) {
                presenter.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToast(presenter.mContext, "截图失败,请稍后再试");
                        presenter.exitScreenShotMode(false);
                    }
                });
            } else {
                presenter.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // shotCamera may have been cleared between the post and this run, in which
                        // case the bitmap is dropped.
                        if (presenter.shotCamera == null) {
                            return;
                        }
                        presenter.shotCamera.submitSource(presenter.cutSource, bitmap);
                    }
                });
            }
        }
    }

    @Override
    public void onPreviewEnd() {
    }

    @Override
    public void onScreenShotError(int errCode) {
    }

    @Override
    public void onScreenShotFinished() {
    }

    @Override
    public void onScreenShotProgress(int progress) {
    }

    @Override
    public void onScreenShotVideoEncoderMode(int mode) {
    }

}
