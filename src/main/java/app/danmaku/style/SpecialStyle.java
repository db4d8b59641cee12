/*
 * Draws a special danmaku made of the main text followed by an avatar, an optional label and a
 * frame, building on TextStyle's drawing helpers. onMeasure2 sizes the avatar, icon and label from
 * the current settings and writes paintWidth and paintHeight. The draw methods lay the pieces out
 * left to right, and each helper returns the next x. The main text is drawn at top minus
 * getOffsetY, which equals row height minus icon size, while the extra content sits half the
 * center height below top. drawOprDanmaku2 also stores a DrawPosition for getPosition.
 */
package app.danmaku.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import danmaku.render.DanmakuRenderer;

import com.hihonor.youku.video.R;
import com.youku.android.barrage.OPRBarrage;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.log.DanmakuLog;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.MeasureProxy;
import app.danmaku.render.DrawPosition;
import app.common.helpers.MiscUtils;

/**
 * 特殊弹幕样式
 */
public class SpecialStyle extends TextStyle {

    //记录绘制矩形边框
    public DrawPosition position;

    /**
     * Reads the base icon width and the default avatar once; onMeasure2 scales iconWidth by
     * avatarScale.
     */
    public SpecialStyle(Context context, DanmakuContext config, DanmakuRenderer qualityMapper, DanmakuSession session) {
        super(context, config, qualityMapper, session);
        Resources resources = context.getResources();
        iconWidth = (int) resources.getDimension(R.dimen.new_ad_icon_w);
        defaultAvatar = resources.getDrawable(R.drawable.new_sepcial_avatar);
    }

    /**
     * 绘制头像、标签与矩形框
     */
    @Override
    public void drawSpecialContent(BaseDanmaku content, Canvas cacheCanvas, float left, float top, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        float space = 0;//两行弹幕的间隔
        float validHeight = DanmakuSettings.SettingsHolder.values.getCenterHeight();
        // The content row starts half the center height below top, and x starts after two
        // paddings.
        float top2 = top + space + validHeight / 2.0f;
        float left2 = left + padding * 2;

        // 1. 绘制头像
        left2 = drawAvatar(cacheCanvas, top2, displayOptions, left2);

        // 2. 绘制底部标签
        float offsetY = getOffsetY();
        // The label and frame are shifted by offsetY, but the avatar is not.
        left2 = drawLabelText(content, cacheCanvas, top2 - offsetY, fromWorkerThread, displayOptions, left2);

        // 3. 绘制矩形框组件
        drawFrame(content, cacheCanvas, left2, top2 - offsetY, fromWorkerThread, displayOptions);
    }

    @Override
    public void drawDanmaku2(BaseDanmaku content, Canvas cacheCanvas, float left, float top, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        // The main text is drawn at top - dy, while drawSpecialContent positions itself from the
        // unshifted top.
        int dy = getOffsetY();
        // 1. 绘制主弹幕
        drawMainText(content, cacheCanvas, left, top - dy, fromWorkerThread, displayOptions);
        // 2. 绘制自定义
        drawSpecialContent(content, cacheCanvas, left, top, fromWorkerThread, displayOptions);
    }

    @Override
    public void  drawOprDanmaku2(BaseDanmaku content, Object baseDanmakuOpr, Canvas cacheCanvas, float left, float top, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        // The caller must pass an OPRBarrage, or the cast throws ClassCastException.
        OPRBarrage oprBarrage = (OPRBarrage) baseDanmakuOpr;
        int dy = getOffsetY();
        // 1. 绘制主弹幕
        drawMainText(content, cacheCanvas, left, top - dy, fromWorkerThread, displayOptions);

        float space = 0;//两行弹幕的间隔
        float validHeight = DanmakuSettings.SettingsHolder.values.getCenterHeight();
        float top2 = top + space + validHeight / 2.0f;
        // Unlike drawSpecialContent, the label here uses top2 unshifted while the frame uses top2
        // - dy. position stores the x after the avatar together with |dy|.
        float left2 = left + padding * 2;
        // 2. 绘制头像
        left2 = drawAvatar(cacheCanvas, top2, displayOptions, left2);

        //记录绘制矩形边框
        position = new DrawPosition(left2, Math.abs(dy), left2, Math.abs(dy));

        // 3. 绘制底部标签
        left2 = drawLabelText(content, cacheCanvas, top2, fromWorkerThread, displayOptions, left2);

        // 4. 绘制矩形框组件
        drawFrame(content, cacheCanvas, left2, top2 - dy, fromWorkerThread, displayOptions);
    }

    @Override
    public DrawPosition getPosition() {
        return position;
    }

    @Override
    public int getOffsetY() {
        // The float difference is truncated before it is negated. With iconSize 48 and rowHeight
        // 40, offset is 8 and the method returns -8.
        int offset = (int) (DanmakuSettings.SettingsHolder.values.getIconSize() - DanmakuSettings.SettingsHolder.values.getRowHeight());
        return -offset;
    }

    @Override
    public void onMeasure2(BaseDanmaku content, MeasureProxy.MeasureOptions measureOptions, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        CharSequence mContent = content.text;
        // Empty or null text returns before any field is written, so paintWidth and paintHeight
        // keep their previous values.
        if (TextUtils.isEmpty(mContent)) {
            if (DanmakuLog.DEBUG) {
                DanmakuLog.log(MiscUtils.createBuilder("YoukuSpecialStyle(onMeasure): mContent is null! Content=").append(mContent).toString());
            }
            return;
        }
        avatarHeight = (int) DanmakuSettings.SettingsHolder.values.getIconSize();
        avatarWidth = (int) (iconWidth * DanmakuSettings.SettingsHolder.values.avatarScale);
        int extraWidth = 0;
        //获取内容文字宽度
        float textSize = DanmakuSettings.SettingsHolder.values.getTextSize();
        TextPaint textPaint = displayOptions.getStrokePaint(content, fromWorkerThread);
        textPaint.setTextSize(textSize);
        // The text is measured at the main text size before the same paint is switched to the
        // label size below.
        content.mTxtWidth = textPaint.measureText(mContent.toString());
        // 1. 左侧图标
        if (showLabel && showIcon) {
            // The icon counts only when the label is also shown, with a width of extraIconScale
            // times avatarScale.
            extraIconWidth = (int) (extraIconScale * DanmakuSettings.SettingsHolder.values.avatarScale);
            extraWidth += extraIconWidth + padding;
        }
        // 2. 底部标签
        if (showLabel) {
            textPaint.setTextSize(DanmakuSettings.SettingsHolder.values.getLabelTextSize());
            // labelMode 0 measures labelTextCn, and any other value measures labelTextEn.
            if (labelMode == 0) {
                labelWidth = (int) textPaint.measureText(labelTextCn);
            } else {
                labelWidth = (int) textPaint.measureText(labelTextEn);
            }
            extraWidth += labelWidth + labelGap;
        }

        // With padding 4, avatar 30, text 100, textGap 6 and no extras, the width is 8 + 30 + 4 +
        // 100 + 6 = 148. The height is the center height plus one icon size.
        content.paintWidth = padding * 2 + avatarWidth + padding + content.mTxtWidth + textGap + extraWidth;
        float iconSize = DanmakuSettings.SettingsHolder.values.getIconSize();
        content.paintHeight = DanmakuSettings.SettingsHolder.values.getCenterHeight() + iconSize;
    }

    @Override
    public void onRelease(BaseDanmaku content) {
        super.onRelease(content);
    }

    /**
     * 绘制头像
     */
    @Override
    public float drawAvatar(Canvas cacheCanvas, float top2, CacheRenderer.DisplayOptions displayOptions, float left2) {
        // Draws when avatars are turned off in settings or an avatar is loaded, and a loaded
        // avatar is preferred over defaultAvatar. x advances by avatarWidth plus padding whether
        // or not anything is drawn.
        if (!DanmakuSettings.SettingsHolder.values.showAvatar || avatarDrawable != null) {
            Drawable drawable = null;
            if (avatarDrawable != null) {
                drawable = avatarDrawable;
            } else {
                drawable = defaultAvatar;
            }
            if (drawable != null) {
                drawable.setAlpha(255);
                drawable.setBounds((int) left2, (int) top2, (int) (left2 + avatarWidth), (int) (top2 + avatarHeight));//left,top,right,bottom
                drawable.draw(cacheCanvas);
            }
        }
        return left2 + avatarWidth + padding;
    }

    @Override
    public float getSpace() {
        // Matches the two leading paddings used as the starting x in the draw methods.
        return padding * 2;
    }

    @Override
    public float measureWidth(BaseDanmaku content) {
        // Same sum as paintWidth in onMeasure2, without the icon and label extras.
        return padding * 2 + avatarWidth + padding + content.mTxtWidth + textGap;
    }
}
