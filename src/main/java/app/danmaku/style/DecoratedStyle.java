package app.danmaku.style;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.draw.DanmakuDrawUtils;
import app.danmaku.render.DrawPosition;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.MeasureProxy;
import app.danmaku.settings.DanmakuSettings;
import danmaku.render.DanmakuRenderer;

/** A danmaku with an avatar (or the default avatar) before its text. */
public class DecoratedStyle extends TextStyle {

    public DecoratedStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
        avatarWidth = avatarHeight = (int) DanmakuSettings.Holder.INSTANCE.getIconSize();
    }

    @Override
    public float getSpace() {
        return avatarWidth + padding;
    }

    @Override
    public void drawSpecialContent(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                                   CacheRenderer.DisplayOptions displayOptions) {
        float rowHeight = DanmakuSettings.Holder.INSTANCE.getRowHeight();
        drawAvatar(canvas, top + (rowHeight - avatarHeight) / 2, displayOptions, left);
    }

    @Override
    public DrawPosition getPosition() {
        return new DrawPosition(getSpace(), getSpace());
    }
}
