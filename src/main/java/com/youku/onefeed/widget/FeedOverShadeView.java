package com.youku.onefeed.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.feed.player.util.FeedPlayerUtils;

/**
 * Overlay drawn above a feed cover: a dark gradient at the top carrying the title, one at the bottom
 * carrying the bottom-right text (a duration or a tag), an optional play icon in the middle, and a
 * full dim shade while {@link #mShadeShown} is set (for example after a video has played out).
 */
public class FeedOverShadeView extends View {

    private static final int SHADE_COLOR = 0x80000000;
    private static final int GRADIENT_COLOR = 0x66000000;

    /** Whether the full dim shade is drawn; callers clear it and invalidate. */
    public boolean mShadeShown;

    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint bottomPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path iconPath = new Path();
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    /**
     * Set by hideShade, while the card's video plays over the cover: the texts and their gradients
     * are left out. Callers clear it and invalidate.
     */
    public boolean shadeEnabled;
    /** Set by hideShade: the full dim mask is drawn, as with mShadeShown. Callers clear it and invalidate. */
    public boolean maskEnabled;

    private String topTitleText;
    private String bottomRightText;
    /** Top-left text, under the title. */
    private String countText;
    /** Bottom-left text, after the view count. */
    private String bottomLeftText;
    /** View count shown at the bottom left; negative when there is none. */
    private int count = -1;
    private boolean hasIcon;
    private boolean cornerRadius;

    public FeedOverShadeView(Context context) {
        this(context, null);
    }

    public FeedOverShadeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedOverShadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(sp(15));
        titlePaint.setFakeBoldText(true);
        bottomPaint.setColor(Color.WHITE);
        bottomPaint.setTextSize(sp(11));
        iconPaint.setColor(Color.WHITE);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCornerRadius(boolean cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
        invalidate();
    }

    public void setTopTitleText(String text) {
        this.topTitleText = text;
        invalidate();
    }

    public void setBottomRightText(String text) {
        this.bottomRightText = text;
        invalidate();
    }

    /** Top-left text, drawn under the title; empty or null shows none. */
    public void setCountText(String text) {
        this.countText = text;
        invalidate();
    }

    /** Bottom-left text, drawn after the view count; empty or null shows none. */
    public void setmBottomLeftText(String text) {
        this.bottomLeftText = text;
        invalidate();
    }

    /** View count shown at the bottom left (12345 shows "1.2万"); a negative count shows none. */
    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    /** Hides the texts and draws the dim mask; hideLoading-style callers clear both flags again. */
    public void hideShade() {
        shadeEnabled = true;
        maskEnabled = true;
        invalidate();
    }

    /** Title size in pixels. */
    public void updateTitleFontSize(int size) {
        if (size > 0) {
            titlePaint.setTextSize(size);
            invalidate();
        }
    }

    public void showShade() {
        if (!mShadeShown) {
            mShadeShown = true;
            invalidate();
        }
    }

    /** Clears texts, icon and shade before the view is bound again. */
    public void reset() {
        topTitleText = null;
        bottomRightText = null;
        hasIcon = false;
        mShadeShown = false;
        countText = null;
        bottomLeftText = null;
        count = -1;
        shadeEnabled = false;
        maskEnabled = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        int save = canvas.save();
        if (cornerRadius) {
            float radius = dp(7);
            clipPath.reset();
            bounds.set(0, 0, width, height);
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        float padding = dp(9);
        boolean hasTitle = !TextUtils.isEmpty(topTitleText);
        boolean hasCountText = !TextUtils.isEmpty(countText);
        if (!shadeEnabled && (hasTitle || hasCountText)) {
            float gradientHeight = Math.min(height / 2f, titlePaint.getTextSize() * 3);
            shadePaint.setShader(new LinearGradient(0, 0, 0, gradientHeight, GRADIENT_COLOR, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, gradientHeight, shadePaint);
            float top = padding;
            if (hasTitle) {
                CharSequence title = TextUtils.ellipsize(topTitleText, titlePaint, width - padding * 2, TextUtils.TruncateAt.END);
                canvas.drawText(title, 0, title.length(), padding, top - titlePaint.ascent(), titlePaint);
                top += titlePaint.descent() - titlePaint.ascent() + dp(3);
            }
            if (hasCountText) {
                CharSequence text = TextUtils.ellipsize(countText, bottomPaint, width - padding * 2, TextUtils.TruncateAt.END);
                canvas.drawText(text, 0, text.length(), padding, top - bottomPaint.ascent(), bottomPaint);
            }
        }
        String bottomLeft = bottomLeftText();
        if (!shadeEnabled && (!TextUtils.isEmpty(bottomRightText) || !TextUtils.isEmpty(bottomLeft))) {
            float gradientHeight = Math.min(height / 2f, bottomPaint.getTextSize() * 3);
            shadePaint.setShader(new LinearGradient(0, height - gradientHeight, 0, height, Color.TRANSPARENT, GRADIENT_COLOR, Shader.TileMode.CLAMP));
            canvas.drawRect(0, height - gradientHeight, width, height, shadePaint);
            float baseline = height - padding - bottomPaint.descent();
            float textWidth = 0;
            if (!TextUtils.isEmpty(bottomRightText)) {
                textWidth = bottomPaint.measureText(bottomRightText);
                canvas.drawText(bottomRightText, width - padding - textWidth, baseline, bottomPaint);
            }
            if (!TextUtils.isEmpty(bottomLeft)) {
                // The left text gives way to the right one: it is cut to the room left of it.
                float room = width - padding * 2 - (textWidth > 0 ? textWidth + padding : 0);
                CharSequence text = TextUtils.ellipsize(bottomLeft, bottomPaint, Math.max(0, room), TextUtils.TruncateAt.END);
                canvas.drawText(text, 0, text.length(), padding, baseline, bottomPaint);
            }
        }
        shadePaint.setShader(null);
        if (mShadeShown || maskEnabled) {
            shadePaint.setColor(SHADE_COLOR);
            canvas.drawRect(0, 0, width, height, shadePaint);
            shadePaint.setColor(Color.BLACK);
        } else if (hasIcon) {
            float half = dp(12);
            float cx = width / 2f;
            float cy = height / 2f;
            iconPath.reset();
            iconPath.moveTo(cx - half * 0.8f, cy - half);
            iconPath.lineTo(cx + half, cy);
            iconPath.lineTo(cx - half * 0.8f, cy + half);
            iconPath.close();
            canvas.drawPath(iconPath, iconPaint);
        }
        canvas.restoreToCount(save);
    }

    /** The bottom-left line: the formatted view count, then the bottom-left text, two spaces apart. */
    private String bottomLeftText() {
        String countLabel = count >= 0 ? FeedPlayerUtils.formatPlayCount(count) : null;
        if (TextUtils.isEmpty(countLabel)) {
            return bottomLeftText;
        }
        return TextUtils.isEmpty(bottomLeftText) ? countLabel : countLabel + "  " + bottomLeftText;
    }
}
