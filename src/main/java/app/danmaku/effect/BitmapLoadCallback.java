/*
 * Stores a loaded drawable in the engine's bitmap cache under the given key; a failed load leaves
 * the cache untouched.
 */
package app.danmaku.effect;

import android.graphics.drawable.BitmapDrawable;

import app.danmaku.image.ImageLoader;

public class BitmapLoadCallback implements ImageLoader.Callback {
    public final NlsEngine holder;
    public final String key;

    public BitmapLoadCallback(NlsEngine holder, String key) {
        this.holder = holder;
        this.key = key;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable, boolean fromCache) {
        holder.bitmapCache.put(key, drawable);
    }

    @Override
    public void onLoadFailed(int code) {
    }
}
