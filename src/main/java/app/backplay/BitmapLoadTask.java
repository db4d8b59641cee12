/*
 * Runnable that loads a cover bitmap from a URL and hands it to the plugin through the static
 * BackPlayPlugin.handleCoverLoaded with the owner passed in. If loading yields null, it drops that
 * URL from the owner's cover cache when the cache exists.
 */
package app.backplay;

import android.graphics.Bitmap;

import app.player.util.PlayerHelper;

    public class BitmapLoadTask implements Runnable {
        public final BackPlayPlugin owner;
        public final String imageUrl;

        public BitmapLoadTask(BackPlayPlugin owner, String url) {
            this.owner = owner;
            this.imageUrl = url;
        }

        @Override
        public void run() {
            Bitmap bitmap = PlayerHelper.loadBitmapFromUrl(this.imageUrl);
            if (bitmap != null) {
                PlayerHelper.reportPlayerTLog("后台播放，Android 8.0 使用 url decode stream bitmap 的方式加载");
                BackPlayPlugin.handleCoverLoaded(this.owner, bitmap, this.imageUrl);
            } else if (this.owner.coverCache != null) {
                this.owner.coverCache.remove(this.imageUrl);
            }
        }
    }
