/*
 * Lays out and paints a flash-sale card: a cover image and a background image are child views,
 * while the title, subtitle, action button, progress bar and count text are painted straight onto
 * the canvas in drawChild. Callers set the texts, image URLs and total count, then call
 * setButtonState, which picks the button text, colors, drawables and count text for the given
 * state code and marks whether the button area takes its own clicks. drawChild reads those fields
 * on every draw, and the button rectangle it computes is stored in the inherited tagBounds, which
 * TagClickLayout uses for hit testing. The view's height is fixed in onMeasure.
 */
package com.youku.vip.view.cover;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.vip.center.ImageLoader;
import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class FlashsaleView extends TagClickLayout {

    // view default size
    public int fixedWidth = 228;
    //font size definition
    // title default sp
    public int titleTextSize = 24;
    // sub title default sp
    public int subtitleTextSize = 24;
    // button text default sp
    public int buttonTextSize = 20;
    // count default sp
    public int countTextSize = 20;

    // padding: button - text & count - text & count - progress & text - text
    public int padding = 24;

    /**
     * Gap above the title and below the button and progress bar; it has no field default, so it
     * stays 0 when no Resources are available.
     */
    public int verticalMargin;
    // button right margin
    public int rightMargin;

    // text - progress vertical offset
    public int progressOffset = 12;

    // cover image view
    public CoverImageView coverImageView;

    // text paint
    public TextPaint textPaint;

    // title part definition
    public int titleColor;
    public String titleText = null;

    // subtitle part definition
    public int subtitleColor;
    public String subtitleText = null;

    // button part definition
    public int buttonTextColor;
    public String buttonText = null;
    public Drawable buttonBackground;

    // right bottom count definition & progress drawable
    public String countText = null;
    /**
     * When null, drawChild paints its own translucent rounded bar instead, and setButtonState
     * treats null as a reason to rebuild the look.
     */
    public Drawable progressDrawable;

    // total count definition
    public int totalCount = 20;

    // total count the current look was built with
    private int builtTotalCount;

    // state definition
    public int buttonState = 1;

    /**
     * Scratch rectangle reused by each painted block in drawChild: the subtitle is placed from the
     * bottom the title step left here, and the count text is centered in the bar bounds last
     * written here.
     */
    public RectF textBounds;

    /**
     * Added before coverImageView, so the cover is drawn over it; it is filled by URL through
     * setImageBackground.
     */
    public TUrlImageView backgroundImageView;

    public FlashsaleView(Context context) {
        this(context, null);
    }

    public FlashsaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashsaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundImageView = new TUrlImageView(context, attrs, defStyleAttr);
        addView(backgroundImageView);

        coverImageView = new CoverImageView(context, attrs, defStyleAttr);
        addView(coverImageView);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // Resource dimensions replace the field defaults above; without Resources those pixel
        // defaults stay and the title and subtitle colors stay 0.
        final Resources resources = getResources();
        if (resources != null) {
            titleTextSize = resources.getDimensionPixelSize(R.dimen.font_size_middle4);
            titleColor = resources.getColor(R.color.ykn_secondary_info);

            subtitleTextSize = resources.getDimensionPixelSize(R.dimen.font_size_big1);
            subtitleColor = resources.getColor(R.color.ykn_primary_info);

            buttonTextSize = resources.getDimensionPixelSize(R.dimen.font_size_middle4);

            countTextSize = resources.getDimensionPixelSize(R.dimen.font_size_small2);

            padding = resources.getDimensionPixelSize(R.dimen.resource_size_12);

            rightMargin = resources.getDimensionPixelSize(R.dimen.resource_size_18);

            verticalMargin = resources.getDimensionPixelSize(R.dimen.resource_size_12);

            progressOffset = resources.getDimensionPixelSize(R.dimen.resource_size_6);

            fixedWidth = resources.getDimensionPixelSize(R.dimen.resource_size_114);
        }

        textBounds = new RectF();
        // tagBounds is inherited and is created here because drawChild writes the button's hit
        // area into it.
        tagBounds = new RectF();
        // The background color follows the theme's dark mode once, at construction; a later theme
        // switch does not change it.
        if (ThemeManager4.INSTANCE.isDarkMode()) {
            setBgColor(Color.parseColor("#2E3039"));
        } else {
            setBgColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * A negative count gives null, so countText ends up empty and drawChild skips the count; for
     * example, a count of 20 fills the %d slot with 20.
     */
    public final String formatCountText(String format, int count) {
        if (count >= 0) {
            return String.format(format, count);
        }
        return null;
    }

    /**
     * Returns 0, a fully transparent color, when no Resources are available.
     */
    public final int resolveColor(int id) {
        final Resources resources = getResources();
        if (resources != null) {
            return resources.getColor(id);
        }
        return 0;
    }

    public final Drawable resolveDrawable(int id) {
        final Resources resources = getResources();
        if (resources != null) {
            return resources.getDrawable(id);
        }
        return null;
    }

    /**
     * Paints all the card's text and bars each time a child is drawn, before the child itself, so
     * the children paint over anything they overlap; the shared textPaint is reset for size, color
     * and boldness by each block.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (!TextUtils.isEmpty(titleText)) {
            textPaint.setTextSize(titleTextSize);
            textPaint.setColor(titleColor);
            textPaint.setFakeBoldText(false);
            // Title box: with padding 24, verticalMargin 12 and text size 24, it spans top 24 to
            // bottom 50, starting 24 px right of the cover.
            textBounds.set(
                    coverImageView.getMeasuredWidth() + padding,
                    padding / 2.0f + verticalMargin,
                    getWidth() - padding,
                    padding / 2.0f + verticalMargin + (textPaint != null ? textPaint.getTextSize() + 2.f : 0)
            );
            // left aligned, ellipsized at the end, vertically centered
            String title = TextUtils.ellipsize(titleText, textPaint,
                    textBounds.right - textBounds.left, TextUtils.TruncateAt.END).toString();
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centers the glyph box vertically: for top 24, bottom 50, metrics top -25 and bottom
            // 7, the baseline is (74 - 7 + 25) / 2 = 46.
            float baseline = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2.0f;
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(title, textBounds.left, baseline, textPaint);
        }
        if (!TextUtils.isEmpty(subtitleText)) {
            textPaint.setTextSize(subtitleTextSize);
            textPaint.setColor(subtitleColor);
            textPaint.setFakeBoldText(true);
            // Stacks under the title by reading textBounds.bottom; with no title this reads
            // whatever textBounds last held, such as the count bar from the previous draw.
            textBounds.set(
                    coverImageView.getMeasuredWidth() + padding,
                    padding / 2.0f + textBounds.bottom,
                    getWidth() - padding,
                    padding / 2.0f + textBounds.bottom + (textPaint != null ? textPaint.getTextSize() + 2.f : 0)
            );
            String subtitle = TextUtils.ellipsize(subtitleText, textPaint,
                    textBounds.right - textBounds.left, TextUtils.TruncateAt.END).toString();
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            float baseline = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2.0f;
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(subtitle, textBounds.left, baseline, textPaint);
        }
        // Runs only when buttonText is set; setButtonState sets buttonBackground in the same
        // cases, and the background is drawn without a null check.
        if (!TextUtils.isEmpty(buttonText) && tagBounds != null) {
            textPaint.setTextSize(buttonTextSize);
            textPaint.setColor(buttonTextColor);
            textPaint.setFakeBoldText(false);
            float buttonTextWidth = 0.0f;
            if (!TextUtils.isEmpty(buttonText)) {
                buttonTextWidth = textPaint.measureText(buttonText) + 2;
            }
            // text bg draw
            float buttonTextRight = getWidth() - rightMargin;
            // Button width is the text width plus padding on each side: with width 600,
            // rightMargin 18, text width 50 and padding 12, it spans 508 to 582.
            float buttonTextLeft = buttonTextRight - buttonTextWidth - padding * 2;

            float buttonTextBottom = getHeight() - verticalMargin - padding / 4;
            // Button height is twice the title text size, measured up from the bottom margin.
            float buttonTextTop = buttonTextBottom - titleTextSize * 2;

            buttonBackground.setBounds((int) buttonTextLeft, (int) buttonTextTop, (int) buttonTextRight, (int) buttonTextBottom);
            buttonBackground.draw(canvas);
            // The same rectangle, raised 1.5 px, both centers the button text and becomes the
            // touch area that TagClickLayout tests on a press.
            tagBounds.set(buttonTextLeft, buttonTextTop - 1.5f, buttonTextRight, buttonTextBottom - 1.5f);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            float baseline = (tagBounds.bottom + tagBounds.top - fontMetrics.bottom - fontMetrics.top) / 2.0f;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(buttonText, (tagBounds.left + tagBounds.right) * 0.5f, baseline, textPaint);
        }
        // The progress bar is padding tall and sits progressOffset above the button's bottom edge;
        // with height 228, verticalMargin 12, padding 12 and offset 6, it spans y 195 to 207.
        int progressLeft = coverImageView.getMeasuredWidth() + padding;
        int progressBottom = getHeight() - verticalMargin - padding / 4 - progressOffset;
        int progressTop = progressBottom - padding;
        float progressEnd;
        // Without a button, the bar ends 5 paddings short of the right edge; otherwise it stops
        // one padding before the button.
        if (TextUtils.isEmpty(buttonText)) {
            progressEnd = getWidth() - padding * 5;
        } else {
            progressEnd = tagBounds.left - padding;
        }
        if (progressDrawable != null) {
            progressDrawable.setBounds(
                    progressLeft,
                    progressTop,
                    (int) progressEnd,
                    progressBottom
            );
            progressDrawable.draw(canvas);
            // count
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(countTextSize);
            textBounds.set(
                    progressLeft, progressTop - 0.5f,
                    progressEnd, progressBottom - 0.5f
            );

        } else {
            // Half the bar height as the corner radius makes the fallback bar a pill.
            final float radius = (progressBottom - progressTop) * 0.5f;
            textBounds.set(
                    progressLeft, progressTop - 0.5f,
                    progressEnd, progressBottom - 0.5f
            );
            // The fallback bar is a low-alpha red fill, and the count text on it is drawn in solid
            // pink.
            textPaint.setColor(Color.argb(0x1a, 0xef, 0x44, 0x44));
            canvas.drawRoundRect(textBounds, radius, radius, textPaint);
            textPaint.setColor(Color.rgb(0xfc, 0x42, 0x73));
            textPaint.setTextSize(countTextSize);
        }
        // count text
        if (!TextUtils.isEmpty(countText)) {
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            float baseline = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2.0f;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(countText, (textBounds.left + textBounds.right) * 0.5f, baseline, textPaint);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public String getButtonText() {
        return buttonText;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is forced, to fixedWidth pixels exactly; the width spec passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY));
    }

    public void setBgColor(int bgColor) {
        setBackgroundColor(bgColor);
    }

    /**
     * Rebuilds the look only on a state change, a total count change, or when progressDrawable is
     * null. Call setTotalCount before setButtonState. Nothing here invalidates; the new look shows
     * on the next redraw.
     */
    public void setButtonState(int buttonState) {
        // States 2, 4, 8, 22 and unknown codes leave progressDrawable null, so they rebuild on
        // every call; only states 1, 50 and 51 are skipped when the state and the total count are
        // unchanged.
        if (this.buttonState != buttonState || this.progressDrawable == null
                || this.builtTotalCount != totalCount) {
            // Only states 1, 50 and 51 load the progress drawable; the others leave it null so
            // drawChild paints the fallback bar, and unlisted codes clear the button and count
            // too.
            switch (buttonState) {
                case 2: {
                    buttonText = " 预约 ";
                    buttonBackground = resolveDrawable(R.drawable.card_flashsale_on_click_bg);
                    buttonTextColor = Color.parseColor("#ff0d4d");
                    progressDrawable = null;
                    countText = formatCountText("限量%d件", totalCount);
                }
                break;
                case 4: {
                    buttonText = "已预约";
                    buttonBackground = resolveDrawable(R.drawable.card_flashsale_no_click_bg);
                    buttonTextColor = resolveColor(R.color.ykn_secondary_info);
                    progressDrawable = null;
                    countText = formatCountText("限量%d件", totalCount);
                }
                break;
                case 8: {
                    buttonText = "马上抢";
                    buttonTextColor = resolveColor(R.color.white);
                    buttonBackground = resolveDrawable(R.drawable.card_flashsale_on_click_red_bg);
                    progressDrawable = null;
                    countText = formatCountText("限量%d件", totalCount);
                }
                break;
                case 22: {
                    buttonText = "去使用";
                    buttonBackground = resolveDrawable(R.drawable.card_flashsale_on_click_bg);
                    buttonTextColor = Color.parseColor("#ff0d4d");
                    progressDrawable = null;
                    countText = formatCountText("限量%d件", totalCount);
                }
                break;
                case 50: {
                    buttonText = "已抢光";
                    buttonBackground = resolveDrawable(R.drawable.card_flashsale_no_click_bg);
                    buttonTextColor = resolveColor(R.color.ykn_secondary_info);
                    progressDrawable = resolveDrawable(R.drawable.card_flashsale_progress);
                    countText = formatCountText("%d件已抢完", totalCount);
                }
                break;
                // No button here, so buttonTextColor keeps its previous value and drawChild skips
                // the button and lets the bar run wider.
                case 1: {
                    buttonText = null;
                    buttonBackground = null;
                    progressDrawable = resolveDrawable(R.drawable.card_flashsale_progress);
                    countText = formatCountText("限量%d件", totalCount);
                }
                break;
                case 51: {
                    buttonText = "已抢光";
                    buttonBackground = resolveDrawable(R.drawable.card_flashsale_no_click_bg);
                    buttonTextColor = resolveColor(R.color.ykn_secondary_info);
                    progressDrawable = resolveDrawable(R.drawable.card_flashsale_progress);
                    countText = formatCountText("%d件已抢完", totalCount);
                }
                break;
                default: {
                    buttonText = null;
                    buttonBackground = null;
                    countText = null;
                    progressDrawable = null;
                }
                break;
            }
        }
        // Stored after the switch so the next call compares against the look just built.
        this.buttonState = buttonState;
        this.builtTotalCount = totalCount;
        // Only states 2, 8 and 22 let a press on the button area go to the tag click listener;
        // other states send every click to the ordinary listener.
        if (buttonState == 2 ||
                buttonState == 8 ||
                buttonState == 22) {
            setIsTag(true);
        } else {
            setIsTag(false);
        }

        // Recreates tagBounds if it was cleared, so drawChild and touch handling always have a
        // rectangle.
        if (tagBounds == null) {
            tagBounds = new RectF();
        }
    }

    public void setImageBackground(String imageUrl) {
        backgroundImageView.asyncSetImageUrl(imageUrl);
    }

    public void setImageUrl(String imageUrl) {
        ImageLoader.loadImage(coverImageView, imageUrl);
    }

    public void setSubtitleText(String text) {
        subtitleText = text;
    }

    public void setTitleText(String text) {
        titleText = text;
    }

    public void setTotalCount(int count) {
        totalCount = count;
    }
}
