package app.danmaku.send;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.danmaku.business.DanmakuSender;
import app.danmaku.service.ImageLoader;
import app.danmaku.style.DanmakuExtraStyle;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/**
 * Shows an emoji danmaku once its icon is loaded: the icon becomes the style's picture after the
 * text (as a liked danmaku's picture is drawn), then the danmaku goes to the sender's view.
 */
public class IconLoadCallback implements ImageLoader.ImageLoadListener {
    public final DanmakuSender host;
    public final DanmakuExtraStyle style;
    public final BaseDanmaku danmaku;

    public IconLoadCallback(DanmakuSender host, DanmakuExtraStyle style, BaseDanmaku danmaku) {
        this.host = host;
        this.style = style;
        this.danmaku = danmaku;
    }

    @Override
    public void onProgress(int bytesRead) {
    }

    @Override
    public void onLoaded(BitmapDrawable drawable, boolean isStart) {
        Drawable old = style.likeDrawable;
        style.likeDrawable = drawable;
        style.liked = true;
        style.onDrawableChanged(old);
        host.addDanmaku(danmaku, 0);
    }
}
