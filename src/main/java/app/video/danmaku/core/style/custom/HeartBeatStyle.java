package app.video.danmaku.core.style.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.render.DrawPosition;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.MeasureProxy;
import app.danmaku.settings.DanmakuSettings;
import danmaku.render.DanmakuRenderer;
import app.danmaku.style.TextStyle;

/**
 * The look of a danmaku while the user searches: plain text on a rounded bar (bgColor, for the
 * user's own), with heart icons of iconWidth × iconHeight that the native view plays on its
 * bottom edge.
 */
public class HeartBeatStyle extends TextStyle {
    /** Bar behind the text; 0 draws none. */
    public int bgColor;
    public int iconHeight;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bgRect = new RectF();

    public HeartBeatStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
        iconWidth = (int) DanmakuSettings.Holder.INSTANCE.getIconSize();
        iconHeight = iconWidth;
    }

    @Override
    public void onMeasure2(BaseDanmaku content, MeasureProxy.MeasureOptions measureOptions, boolean fromWorkerThread,
                           CacheRenderer.DisplayOptions displayOptions) {
        super.onMeasure2(content, measureOptions, fromWorkerThread, displayOptions);
        content.paintWidth += padding * 2;
        styleWidth = content.paintWidth;
        styleHeight = content.paintHeight;
    }

    @Override
    public void drawDanmaku2(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                             CacheRenderer.DisplayOptions displayOptions) {
        if (bgColor != 0) {
            bgPaint.setColor(bgColor);
            bgRect.set(left, top, left + content.paintWidth, top + content.paintHeight);
            float radius = content.paintHeight / 2.0f;
            canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
        }
        super.drawDanmaku2(content, canvas, left, top, fromWorkerThread, displayOptions);
    }

    @Override
    public float getSpace() {
        return padding;
    }

    @Override
    public DrawPosition getPosition() {
        return new DrawPosition(getSpace(), getSpace() + styleWidth - padding * 2);
    }
}
