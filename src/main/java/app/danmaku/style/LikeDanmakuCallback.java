package app.danmaku.style;

import android.graphics.drawable.BitmapDrawable;

import app.danmaku.service.ImageLoader;

/** Gives a liked danmaku its like picture once loaded; it is measured again before its next draw. */
public class LikeDanmakuCallback implements ImageLoader.ImageLoadListener {
    public final DanmakuExtraStyle style;

    public LikeDanmakuCallback(DanmakuExtraStyle style) {
        this.style = style;
    }

    @Override
    public void onProgress(int bytesRead) {
    }

    @Override
    public void onLoaded(BitmapDrawable drawable, boolean isStart) {
        android.graphics.drawable.Drawable old = style.likeDrawable;
        style.likeDrawable = drawable;
        style.onDrawableChanged(old);
    }
}
