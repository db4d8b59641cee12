package app.danmaku.receiver;

import android.graphics.drawable.BitmapDrawable;

import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.model.ThemeStyle;
import app.danmaku.service.ImageLoader;

/**
 * Gets the background picture of a theme style; once it is there the style is kept in the
 * engine's theme styles under its prop id, so danmaku of that prop are drawn with it.
 */
public class ThemeBackgroundCallback implements ImageLoader.ImageLoadListener {
    public final DanmakuManager manager;
    public final ThemeStyle style;
    public final Long key;

    public ThemeBackgroundCallback(DanmakuManager manager, ThemeStyle style, Long key) {
        this.manager = manager;
        this.style = style;
        this.key = key;
    }

    @Override
    public void onProgress(int bytesRead) {
    }

    @Override
    public void onLoaded(BitmapDrawable drawable, boolean isStart) {
        style.backgroundDrawable = drawable;
        if (manager.danmakuCoreApi == null || key == null) {
            return;
        }
        DanmakuContext context = manager.danmakuCoreApi.getDanmakuContext();
        if (context != null) {
            context.themeStyles.put(key, style);
        }
    }
}
