/*
 * Starts loading one image by URL through DebugModule.loadLormedorImage, then records the URL in
 * PreloadImageCache. That record makes ImagePreloader skip the URL on later requests. An empty URL
 * does nothing.
 */
package chat.message.preload;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import app.log3.ExposureCallback;

import com.youku.arch.eastenegg.DebugModule;

public final class ImagePreloadTask implements Runnable {

    public final String url;

    public ImagePreloadTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DebugModule.loadLormedorImage(url, new ExposureCallback() {
            @Override
            public void onResourceReady(BitmapDrawable drawable) {
                super.onResourceReady(drawable);
            }
        }, null);
        // The URL is marked right after the load call, not inside onResourceReady, so the mark
        // does not depend on the callback firing.
        PreloadImageCache.imageCache.put(url, true);
    }
}
