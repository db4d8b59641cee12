/*
 * Draws a rank badge: a slanted parallelogram background, the rank number, and an up or down trend
 * icon at the right end. setRank sets the text, a minimum width tier based on digit count, and
 * tint and background colors, with distinct pairs for ranks 1 to 3. setTrend chooses the icon.
 * onMeasure sizes the view to the text and icon, and onDraw paints them. LabelState holds the
 * per-view state plus static dimensions computed once at class load from the app context, scaled
 * by 1.3 when scaling is enabled. setCss overrides colors, and resetCss returns to white text and
 * then reapplies the rank colors.
 */
package com.alibaba.vase.v2.petals.rankinteraction.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.log3.ColorParser;
import app.core.css.view.CssView;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.css.dto.Css;

/**
 * 排名左标签
 */
public class RankLabelView extends View implements CssView {

    /**
     * Reused and reset on every draw so no path is allocated per frame.
     */
    public final Path arrowPath = new Path();
    public TextPaint textPaint;
    /**
     * Descent minus bottom from the font metrics; onDraw subtracts it from the view height to
     * place the text baseline.
     */
    public int textBottomOffset;
    public Paint bgPaint;
    public final LabelState labelInfo = new LabelState();

    /**
     * A color of 0 means "none" and is ignored. mutate() keeps the tint from spreading to other
     * users of the same resource drawable.
     */
    public void applyColor(int color) {
        if(color==0){
            return;
        }
        textPaint.setColor(color);
        if(labelInfo.downIcon!=null){
            labelInfo.downIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        if(labelInfo.upIcon!=null){
            labelInfo.upIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        invalidate();
    }

    public float getFontScale() {
        // Same factor the static dimensions use, so the text grows in step with the badge size.
        return ServiceFacade.isScaleEnabled() ? 1.3f : 1.0f;
    }

    /**
     * Per-view rank, trend, text, widths, icons and colors; the static fields are sizes shared by
     * all badges.
     */
    public static class LabelState {
        public int rank;
        public int trend;
        public int rankTextWidth;
        public int minWidth;
        public String rankText;
        public Drawable downIcon;
        public int tintColor;
        public int backgroundColor;
        public Drawable upIcon;

        public static int oneDigitWidth;
        public static int twoDigitWidth;
        public static int threeDigitWidth;
        public static int labelHeight;
        public static int slantOffset;
        public static int textStartX;
        public static int contentEndPadding;
        public static int iconWidth;
        public static int iconHeight;

        static {
            // Evaluated once, when the class is first loaded; a later change to the scale setting
            // does not resize these values.
            float scale = ServiceFacade.isScaleEnabled() ? 1.3f : 1.0f;
            Context appContext = DebugConfig.getAppContext();
            oneDigitWidth = (int) (DimenUtils.getDimensionPixelSize(appContext, R.dimen.resource_size_20) * scale);
            twoDigitWidth = (int) (DimenUtils.getDimensionPixelSize(appContext, R.dimen.resource_size_28) * scale);
            threeDigitWidth = (int) (DimenUtils.getDimensionPixelSize(appContext, R.dimen.resource_size_36) * scale);
            labelHeight = (int) (DimenUtils.getDimensionPixelSize(appContext, R.dimen.resource_size_17) * scale);
            slantOffset = (int) (DimenUtils.getDimensionPixelSize(appContext, R.dimen.resource_size_6) * scale);
            textStartX = (int) Math.floor(DimenUtils.getDimensionPixelSize(appContext, R.dimen.dim_4) * scale);
            // End padding and icon size are left unscaled, unlike the widths above.
            contentEndPadding = DimenUtils.getDimensionPixelSize(appContext, R.dimen.resource_size_2);
            iconWidth = DimenUtils.getDimensionPixelSize(appContext, R.dimen.resource_size_4);
            iconHeight = DimenUtils.getDimensionPixelSize(appContext, R.dimen.resource_size_5);
        }
    }

    public RankLabelView(Context context) {
        this(context, null);
    }

    public RankLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text defaults to white at font_size_big1 times the font scale, using the number
        // typeface.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        float fontSize = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.font_size_big1);
        textPaint.setTextSize(fontSize * getFontScale());
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(FontUtils.getNumberTypeface());
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        textBottomOffset = fontMetricsInt.descent - fontMetricsInt.bottom;

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
    }

    /**
     * 绘制斜边背景、排名数字和趋势图标
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Without text nothing is drawn; onMeasure also gives 0x0 in this case.
        if (TextUtils.isEmpty(labelInfo.rankText)) {
            return;
        }
        arrowPath.reset();
        // Parallelogram: with width 40 and slant 6, the top edge runs from x=6 to 40 and the
        // bottom edge from x=34 to 0.
        arrowPath.moveTo(LabelState.slantOffset, 0);
        arrowPath.lineTo(getWidth(), 0);
        arrowPath.lineTo(getWidth() - LabelState.slantOffset, getHeight());
        arrowPath.lineTo(0, getHeight());
        arrowPath.close();

        canvas.drawPath(arrowPath, bgPaint);
        canvas.drawText(labelInfo.rankText, LabelState.textStartX, getHeight() - textBottomOffset, textPaint);

        Drawable iconSet = null;
        // Each icon is loaded on first need, sized to iconWidth x iconHeight, and tinted with
        // tintColor when that is non-zero. A trend of 0 draws no icon.
        if (labelInfo.trend > 0) {
            if (labelInfo.upIcon == null) {
                labelInfo.upIcon = DebugConfig.getAppContext().getResources().getDrawable(R.drawable.yk_icon_rank_up);
                labelInfo.upIcon.setBounds(0, 0, LabelState.iconWidth, LabelState.iconHeight);
                if (labelInfo.tintColor != 0) {
                    labelInfo.upIcon.mutate().setColorFilter(labelInfo.tintColor, PorterDuff.Mode.SRC_IN);
                }
            }
            iconSet = labelInfo.upIcon;
        } else if (labelInfo.trend < 0) {
            if (labelInfo.downIcon == null) {
                labelInfo.downIcon = DebugConfig.getAppContext().getResources().getDrawable(R.drawable.yk_icon_rank_down);
                labelInfo.downIcon.setBounds(0, 0, LabelState.iconWidth, LabelState.iconHeight);
                if (labelInfo.tintColor != 0) {
                    labelInfo.downIcon.mutate().setColorFilter(labelInfo.tintColor, PorterDuff.Mode.SRC_IN);
                }
            }
            iconSet = labelInfo.downIcon;
        }

        if (iconSet != null) {
            // Icon is flush right before the end padding; only x is translated, so its top sits at
            // y=0.
            int startPosition = getWidth() - LabelState.iconWidth - LabelState.contentEndPadding;
            canvas.save();
            canvas.translate(startPosition, 0);
            iconSet.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (TextUtils.isEmpty(labelInfo.rankText)) {
            setMeasuredDimension(0, 0);
            return;
        }
        // Example: textStartX 4, text 14, icon 4 and padding 2 give 24. That wins over a one-digit
        // minimum of 20, so the width is 24.
        labelInfo.rankTextWidth = (int) textPaint.measureText(labelInfo.rankText);
        int contentWidth = LabelState.textStartX + (labelInfo.trend != 0 ? (LabelState.iconWidth
                + labelInfo.rankTextWidth) : labelInfo.rankTextWidth)
                + LabelState.contentEndPadding;
        int width = Math.max(labelInfo.minWidth, contentWidth);
        // The parent's measure specs are ignored; the height is always labelHeight.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(LabelState.labelHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Negative ranks become 0. Text and width tier change only when the rank changes, while colors
     * are reapplied on every call, which resetCss relies on. For example, rank 12 gets
     * twoDigitWidth.
     */
    public void setRank(int rank) {
        if (rank < 0) {
            rank = 0;
        }
        if (labelInfo.rank != rank) {
            labelInfo.rank = rank;
            labelInfo.rankText = String.valueOf(rank);
            if (rank < 10) {
                labelInfo.minWidth = LabelState.oneDigitWidth;
            } else if (rank < 100) {
                labelInfo.minWidth = LabelState.twoDigitWidth;
            } else {
                // 三位及以上都按三位宽度处理
                labelInfo.minWidth = LabelState.threeDigitWidth;
            }
            // Cleared here; the next onMeasure measures the new text again.
            labelInfo.rankTextWidth = 0;
        }
        // Ranks 1, 2 and 3 each get their own tint and translucent background; every other rank, 0
        // included, gets the grey pair.
        switch (rank) {
            case 1:
                labelInfo.tintColor = 0xFFF84637;
                labelInfo.backgroundColor = 0x33F84637;
                break;
            case 2:
                labelInfo.tintColor = 0xFFFF4F34;
                labelInfo.backgroundColor = 0x33FF957C;
                break;
            case 3:
                labelInfo.tintColor = 0xFFFF9100;
                labelInfo.backgroundColor = 0x34FFB112;
                break;
            default:
                labelInfo.tintColor = 0xFF777777;
                labelInfo.backgroundColor = 0x33999999;
        }

        applyColor(labelInfo.tintColor);
        bgPaint.setColor(labelInfo.backgroundColor);
        // The width may change with the digit count, so a new layout is needed, not just a redraw.
        requestLayout();
    }

    /**
     * Only the sign matters when drawing; the icon adds its width in onMeasure whenever trend is
     * non-zero.
     */
    public void setTrend(int trend) {
        if (labelInfo.trend != trend) {
            labelInfo.trend = trend;
        }
        requestLayout();
    }

    /**
     * Text keys tint the number and the icons. Background keys read backgroundColor for
     * sceneReasonBgColor and color for sceneTitleColor. A TRANSPARENT background, or a text color
     * of 0, leaves the current color unchanged.
     */
    @Override
    public void setCss(String colorName, Css cssDTO) {
        if (!TextUtils.isEmpty(colorName) && cssDTO != null) {
            switch (colorName) {
                case "sceneReasonTextColor":
                case "sceneThemeColor":
                    int textColor = ColorParser.parseColor(cssDTO.color);
                    applyColor(textColor);
                    break;
                case "sceneTitleColor":
                case "sceneReasonBgColor":
                    int bgColor = ColorParser.parseColor("sceneReasonBgColor".equals(colorName) ? cssDTO.backgroundColor : cssDTO.color);
                    if (bgColor != Color.TRANSPARENT) {
                        bgPaint.setColor(bgColor);
                        invalidate();
                    }

                    break;
            }
        }
    }
    @Override
    public void resetCss(String colorName) {
        textPaint.setColor(Color.WHITE);
        if(labelInfo.downIcon!=null){
            labelInfo.downIcon.clearColorFilter();
        }
        if(labelInfo.upIcon!=null){
            labelInfo.upIcon.clearColorFilter();
        }
        setRank(labelInfo.rank);
        invalidate();
    }
}
