package app.video.danmaku.core.style.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.draw.DanmakuDrawUtils;
import app.danmaku.render.DrawPosition;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.MeasureProxy;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.style.BaseStyle;
import danmaku.render.DanmakuRenderer;

/**
 * Text between two icons the native view plays: one before it (startIconUrl) and one after it
 * (endIconUrl). A collapsed style leaves the icons' room out and shows the text alone.
 */
public class IconStyle extends BaseStyle {
    public boolean collapsed;
    public String startIconUrl;
    public String endIconUrl;
    public float startIconWidth;
    public float startIconHeight;
    public float endIconWidth;
    public float endIconHeight;
    public final int padding;

    private float textLeft;

    public IconStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
        padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        float iconSize = DanmakuSettings.Holder.INSTANCE.getIconSize();
        startIconWidth = startIconHeight = endIconWidth = endIconHeight = iconSize;
    }

    @Override
    public void onMeasure2(BaseDanmaku content, MeasureProxy.MeasureOptions measureOptions, boolean fromWorkerThread,
                           CacheRenderer.DisplayOptions displayOptions) {
        TextPaint paint = displayOptions.getTextPaint(content, fromWorkerThread);
        paint.setTextSize(DanmakuSettings.Holder.INSTANCE.getTextSize());
        content.mTxtWidth = content.text == null ? 0 : paint.measureText(content.text.toString());
        float width = content.mTxtWidth;
        float height = DanmakuSettings.Holder.INSTANCE.getRowHeight();
        textLeft = 0;
        if (!collapsed) {
            if (!TextUtils.isEmpty(startIconUrl)) {
                textLeft = startIconWidth + padding;
                height = Math.max(height, startIconHeight);
            }
            if (!TextUtils.isEmpty(endIconUrl)) {
                width += padding + endIconWidth;
                height = Math.max(height, endIconHeight);
            }
        }
        content.paintWidth = textLeft + width;
        content.paintHeight = height;
        styleWidth = content.paintWidth;
        styleHeight = content.paintHeight;
    }

    @Override
    public void drawDanmaku2(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                             CacheRenderer.DisplayOptions displayOptions) {
        float rowHeight = DanmakuSettings.Holder.INSTANCE.getRowHeight();
        float x = left + textLeft;
        float y = top + (content.paintHeight - rowHeight) / 2.0f;
        TextPaint stroke = displayOptions.getStrokePaint(content, fromWorkerThread);
        displayOptions.applyPaintConfig(content, stroke, true);
        DanmakuDrawUtils.drawTextStroke(content, canvas, x, y, 0, displayOptions, stroke, rowHeight);
        TextPaint paint = displayOptions.getTextPaint(content, fromWorkerThread);
        displayOptions.applyPaintConfig(content, paint, false);
        DanmakuDrawUtils.drawTextContent(content, null, canvas, x, y, 0, paint, rowHeight);
    }

    /** Top of the start icon: centred in the danmaku's height. */
    public float getStartIconY() {
        return (styleHeight - startIconHeight) / 2.0f;
    }

    @Override
    public DrawPosition getPosition() {
        return new DrawPosition(textLeft, styleWidth);
    }
}
