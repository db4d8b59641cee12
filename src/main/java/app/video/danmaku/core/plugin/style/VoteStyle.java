package app.video.danmaku.core.plugin.style;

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
import app.danmaku.style.TextStyle;
import danmaku.render.DanmakuRenderer;

/** A danmaku of a vote: its text followed by the number of votes it has. */
public class VoteStyle extends TextStyle {
    private float textEnd;

    public VoteStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
    }

    @Override
    public void onMeasure2(BaseDanmaku content, MeasureProxy.MeasureOptions measureOptions, boolean fromWorkerThread,
                           CacheRenderer.DisplayOptions displayOptions) {
        super.onMeasure2(content, measureOptions, fromWorkerThread, displayOptions);
        textEnd = getSpace() + content.mTxtWidth;
        TextPaint paint = displayOptions.countPaint;
        paint.setTextSize(DanmakuSettings.Holder.INSTANCE.getLabelTextSize());
        content.paintWidth += padding + paint.measureText(String.valueOf(content.mVoteCount));
    }

    @Override
    public void drawSpecialContent(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                                   CacheRenderer.DisplayOptions displayOptions) {
        TextPaint paint = displayOptions.countPaint;
        paint.setTextSize(DanmakuSettings.Holder.INSTANCE.getLabelTextSize());
        paint.setColor(labelColor);
        canvas.drawText(String.valueOf(content.mVoteCount), left + textEnd + padding,
                DanmakuDrawUtils.getBaselineY(paint, top, DanmakuSettings.Holder.INSTANCE.getRowHeight()), paint);
    }

    @Override
    public DrawPosition getPosition() {
        return new DrawPosition(getSpace(), textEnd);
    }
}
