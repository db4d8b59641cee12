package app.danmaku.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.draw.DanmakuDrawUtils;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.MeasureProxy;
import app.danmaku.settings.DanmakuSettings;
import danmaku.render.DanmakuRenderer;

/**
 * A style of text with decorations: an avatar before it, a label (Chinese or English text, with
 * an optional icon) and a frame after it. Subclasses pick which parts show and where.
 */
public class TextStyle extends BaseStyle {
    /** Gap between the parts, px. */
    public int padding;
    public int textGap;
    public int labelGap;

    public Drawable defaultAvatar;
    public Drawable avatarDrawable;
    /** Unscaled avatar width, and the measured avatar size. */
    public int iconWidth;
    public int avatarWidth;
    public int avatarHeight;

    public boolean showLabel;
    public boolean showIcon;
    public Drawable extraIcon;
    public float extraIconScale;
    public int extraIconWidth;
    /** 0 shows labelTextCn, else labelTextEn. */
    public int labelMode;
    public String labelTextCn = "";
    public String labelTextEn = "";
    public int labelWidth;
    public int labelColor = 0xFFFFFFFF;
    /** Frame drawn around the text; 0 draws none. */
    public int frameColor;

    /** Animated picture played by the native view in place of the avatar, and its size, px. */
    public String startUrl;
    public float startWidth;
    public float startHeight;
    /** Animated picture played after the text, a square of endSize px. */
    public String endUrl;
    public int endSize;

    /* A business (senior) danmaku: what it is for, where it leads and what is tracked with it. */
    public String bizType;
    public int adType;
    public String bizId;
    /** Tracking values the business gave, sent with its exposure and clicks. */
    public java.util.Map<String, String> extraParams;
    /** Colour the danmaku invites to send with (a colour guide). */
    public String colorId;
    public String joinCircleId;
    public String openUrl;
    /** A high-light danmaku of the business. */
    public boolean isHighDanmu;
    /** Script of a scripted danmaku. */
    public long scriptId;
    /** The business's item (e.g. what is favourited or reserved) and the danmaku's id in the business. */
    public String bizSubId;
    public long extraId;
    /** Name of the circle joinCircleId names. */
    public String circleName;
    /** The business scene the danmaku is shown for (e.g. dm_senior_danmu_buy). */
    public String scene;
    /** Text the edit panel or a quick send starts with. */
    public String presetText;
    /* A prize-draw danmaku: whether it was drawn, and the draw's token, titles, scene and extra. */
    public boolean drawn;
    public String drawToken;
    public String drawTitle;
    public String drawSubtitle;
    public String drawScene;
    public String drawExtra;
    /** The action of the business danmaku was taken by tapping it (shown as done). */
    public boolean clicked;

    public TextStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (4 * density);
        textGap = (int) (4 * density);
        labelGap = (int) (4 * density);
    }

    @Override
    public void onMeasure2(BaseDanmaku content, MeasureProxy.MeasureOptions measureOptions, boolean fromWorkerThread,
                           CacheRenderer.DisplayOptions displayOptions) {
        TextPaint paint = displayOptions.getTextPaint(content, fromWorkerThread);
        paint.setTextSize(DanmakuSettings.Holder.INSTANCE.getTextSize());
        content.mTxtWidth = content.text == null ? 0 : paint.measureText(content.text.toString());
        content.paintWidth = measureWidth(content);
        content.paintHeight = DanmakuSettings.Holder.INSTANCE.getRowHeight();
    }

    @Override
    public void drawDanmaku2(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                             CacheRenderer.DisplayOptions displayOptions) {
        drawMainText(content, canvas, left, top - getOffsetY(), fromWorkerThread, displayOptions);
        drawSpecialContent(content, canvas, left, top, fromWorkerThread, displayOptions);
    }

    /** The danmaku's text (outline, then fill) after the space the decorations take. */
    public void drawMainText(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                             CacheRenderer.DisplayOptions displayOptions) {
        float rowHeight = DanmakuSettings.Holder.INSTANCE.getRowHeight();
        float x = left + getSpace();
        TextPaint stroke = displayOptions.getStrokePaint(content, fromWorkerThread);
        displayOptions.applyPaintConfig(content, stroke, true);
        DanmakuDrawUtils.drawTextStroke(content, canvas, x, top, 0, displayOptions, stroke, rowHeight);
        TextPaint paint = displayOptions.getTextPaint(content, fromWorkerThread);
        displayOptions.applyPaintConfig(content, paint, false);
        DanmakuDrawUtils.drawTextContent(content, null, canvas, x, top, 0, paint, rowHeight);
    }

    /** The decorations around the text; plain text has none. */
    public void drawSpecialContent(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                                   CacheRenderer.DisplayOptions displayOptions) {
    }

    /** Draws the avatar at left and answers where the next part starts. */
    public float drawAvatar(Canvas canvas, float top, CacheRenderer.DisplayOptions displayOptions, float left) {
        Drawable drawable = avatarDrawable != null ? avatarDrawable : defaultAvatar;
        if (drawable != null && avatarWidth > 0) {
            drawable.setBounds((int) left, (int) top, (int) (left + avatarWidth), (int) (top + avatarHeight));
            drawable.draw(canvas);
            return left + avatarWidth + padding;
        }
        return left;
    }

    /** Draws the label (icon, then text) after the text and answers where the next part starts. */
    public float drawLabelText(BaseDanmaku content, Canvas canvas, float top, boolean fromWorkerThread,
                               CacheRenderer.DisplayOptions displayOptions, float left) {
        if (!showLabel) {
            return left;
        }
        float x = left + content.mTxtWidth + textGap;
        if (showIcon && extraIcon != null && extraIconWidth > 0) {
            extraIcon.setBounds((int) x, (int) top, (int) (x + extraIconWidth), (int) (top + extraIconWidth));
            extraIcon.draw(canvas);
            x += extraIconWidth + padding;
        }
        TextPaint paint = displayOptions.getTextPaint(content, fromWorkerThread);
        paint.setTextSize(DanmakuSettings.Holder.INSTANCE.getLabelTextSize());
        paint.setColor(labelColor);
        String label = labelMode == 0 ? labelTextCn : labelTextEn;
        canvas.drawText(label, x, DanmakuDrawUtils.getBaselineY(paint, top, DanmakuSettings.Holder.INSTANCE.getIconSize()), paint);
        return x + labelWidth + labelGap;
    }

    /** A frame around the danmaku, from its start to right, when the style has a frame colour. */
    public void drawFrame(BaseDanmaku content, Canvas canvas, float right, float top, boolean fromWorkerThread,
                          CacheRenderer.DisplayOptions displayOptions) {
        if (frameColor == 0) {
            return;
        }
        Paint paint = displayOptions.selectPaint;
        paint.setColor(frameColor);
        float rowHeight = DanmakuSettings.Holder.INSTANCE.getRowHeight();
        canvas.drawRect(padding, top, right, top + rowHeight, paint);
    }

    /** How far the text is moved up from the row top, px. */
    public int getOffsetY() {
        return 0;
    }

    public String getEndUrl() {
        return endUrl;
    }

    /** Left of the start picture in the danmaku's bitmap: where the avatar is drawn. */
    public float getStartX() {
        return 0;
    }

    /** Left of the end picture: after the text and the gap behind it. */
    public float getEndX(BaseDanmaku content) {
        return getSpace() + content.mTxtWidth + textGap;
    }

    /** Top of the end picture: centred in the row. */
    public float getEndY() {
        return (DanmakuSettings.Holder.INSTANCE.getRowHeight() - endSize) / 2.0f;
    }

    /** Space before the text. */
    public float getSpace() {
        return 0;
    }

    public float measureWidth(BaseDanmaku content) {
        return getSpace() + content.mTxtWidth;
    }

    /**
     * What a tap at screen x hits: -1 outside the danmaku, 0 its text, 100 the part before the
     * text (the avatar) when a follow of the star is offered, else 0; after the text, 1 the
     * action button of a business danmaku and 3 the like area of any other.
     */
    public int hitTest(BaseDanmaku content, int x) {
        float offset = x - content.getLeft();
        if (offset < 0 || offset > content.paintWidth) {
            return -1;
        }
        float textStart = getSpace();
        if (offset < textStart) {
            return starFlag && followPending ? 100 : 0;
        }
        if (offset <= textStart + content.mTxtWidth) {
            return 0;
        }
        return android.text.TextUtils.isEmpty(bizType) ? 3 : 1;
    }

    /** The danmaku's action was taken: it is shown as done from the next draw on. */
    public void markClicked(BaseDanmaku content) {
        clicked = true;
        if (renderer != null) {
            renderer.invalidate(content, true, 3);
        }
    }
}
