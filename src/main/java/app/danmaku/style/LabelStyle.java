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

/** A danmaku with a label (text, optionally an icon) after its text. */
public class LabelStyle extends TextStyle {

    public LabelStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
        showLabel = true;
    }

    @Override
    public float measureWidth(BaseDanmaku content) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DanmakuSettings.Holder.INSTANCE.getLabelTextSize());
        labelWidth = (int) paint.measureText(labelMode == 0 ? labelTextCn : labelTextEn);
        float iconPart = showIcon && extraIcon != null ? extraIconWidth + padding : 0;
        return super.measureWidth(content) + textGap + iconPart + labelWidth + labelGap;
    }

    @Override
    public void drawSpecialContent(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                                   CacheRenderer.DisplayOptions displayOptions) {
        drawLabelText(content, canvas, top, fromWorkerThread, displayOptions, left + getSpace());
    }

    @Override
    public DrawPosition getPosition() {
        return new DrawPosition(getSpace(), getSpace());
    }
}
