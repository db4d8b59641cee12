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

    private String topTitleText;
    private String bottomRightText;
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
        if (!TextUtils.isEmpty(topTitleText)) {
            float gradientHeight = Math.min(height / 2f, titlePaint.getTextSize() * 3);
            shadePaint.setShader(new LinearGradient(0, 0, 0, gradientHeight, GRADIENT_COLOR, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, gradientHeight, shadePaint);
            CharSequence title = TextUtils.ellipsize(topTitleText, titlePaint, width - padding * 2, TextUtils.TruncateAt.END);
            canvas.drawText(title, 0, title.length(), padding, padding - titlePaint.ascent(), titlePaint);
        }
        if (!TextUtils.isEmpty(bottomRightText)) {
            float gradientHeight = Math.min(height / 2f, bottomPaint.getTextSize() * 3);
            shadePaint.setShader(new LinearGradient(0, height - gradientHeight, 0, height, Color.TRANSPARENT, GRADIENT_COLOR, Shader.TileMode.CLAMP));
            canvas.drawRect(0, height - gradientHeight, width, height, shadePaint);
            float textWidth = bottomPaint.measureText(bottomRightText);
            canvas.drawText(bottomRightText, width - padding - textWidth, height - padding - bottomPaint.descent(), bottomPaint);
        }
        shadePaint.setShader(null);
        if (mShadeShown) {
            shadePaint.setColor(SHADE_COLOR);
            canvas.drawRect(0, 0, width, height, shadePaint);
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
}
