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

/**
 * A danmaku that can be liked. A premium one shows its like count after the text, in a zone
 * (LIKE_ZONE px) the touch handler treats as the like button.
 */
public class LikeStyle extends TextStyle {
    /** Width of the like zone after the text, px. */
    public static final float LIKE_ZONE = 30.0f;

    public boolean premium;
    /** Where the text ended at the last measure, px. */
    private float textEnd;

    public LikeStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
    }

    public boolean isPremium() {
        return premium;
    }

    @Override
    public void onMeasure2(BaseDanmaku content, MeasureProxy.MeasureOptions measureOptions, boolean fromWorkerThread,
                           CacheRenderer.DisplayOptions displayOptions) {
        super.onMeasure2(content, measureOptions, fromWorkerThread, displayOptions);
        textEnd = getSpace() + content.mTxtWidth;
        if (premium) {
            TextPaint paint = displayOptions.likePaint;
            paint.setTextSize(DanmakuSettings.Holder.INSTANCE.getLabelTextSize());
            content.paintWidth += Math.max(LIKE_ZONE, paint.measureText(String.valueOf(content.mVoteCount)) + padding);
        }
    }

    @Override
    public void drawSpecialContent(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                                   CacheRenderer.DisplayOptions displayOptions) {
        if (!premium) {
            return;
        }
        TextPaint paint = displayOptions.likePaint;
        paint.setTextSize(DanmakuSettings.Holder.INSTANCE.getLabelTextSize());
        paint.setColor(labelColor);
        float rowHeight = DanmakuSettings.Holder.INSTANCE.getRowHeight();
        canvas.drawText(String.valueOf(content.mVoteCount), left + content.mTxtWidth + padding,
                DanmakuDrawUtils.getBaselineY(paint, top, rowHeight), paint);
    }

    @Override
    public DrawPosition getPosition() {
        return new DrawPosition(getSpace(), textEnd);
    }
}
