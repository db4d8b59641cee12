/*
 * Runnable that fetches a cover bitmap from a URL for the lock-play controller. A decoded bitmap
 * goes to the controller's onLoadSucceeded, which caches it. A null result removes the URL from
 * the controller's cache, so updateBitmap sees no entry for it.
 */
package app.backplay;

import android.graphics.Bitmap;

import app.player.util.PlayerHelper;

    public class LockBitmapLoadTask implements Runnable {
        public final LockPlayController controller;
        public final String imageUrl;

        public LockBitmapLoadTask(LockPlayController controller, String url) {
            this.controller = controller;
            this.imageUrl = url;
        }

        @Override
        public void run() {
            Bitmap bitmap = PlayerHelper.loadBitmapFromUrl(this.imageUrl);
            if (bitmap != null) {
                PlayerHelper.reportPlayerTLog("听剧，Android 8.0 使用 url decode stream bitmap 的方式加载");
                this.controller.onLoadSucceeded(bitmap, this.imageUrl);
            } else if (this.imageUrl != null && this.controller.bitmapCache != null) {
                this.controller.bitmapCache.remove(this.imageUrl);
            }
        }
    }
