package com.youku.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.responsive.callback.ResponsiveSize;

/**
 * The app's poster image: a network image with rounded corners and the texts drawn over it (a
 * corner mark at the top right, a rank badge at the top left, a score and a caption at the
 * bottom).
 */
public class YKImageView extends TUrlImageView {
    /** Background colours of the top-right mark by mark type; other values are colours. */
    private static final int[] MARK_COLORS = {
            0xFF2692FF, 0xFFF0C98A, 0xFF2692FF, 0xFFFF6F3B, 0x99000000, 0xFFFF3B6F, 0xFF999999};
    private static final int[] RANK_COLORS = {0xFFFF3B3B, 0xFFFF7B3B, 0xFFFFAE3B};

    /** Background colour of the top-right mark of the given type; other values are colours. */
    public static int getMarkColor(int type) {
        return type >= 0 && type < MARK_COLORS.length ? MARK_COLORS[type] : type;
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float density;

    private String topRightText;
    private int topRightType;
    private String bottomRightText;
    private String bottomLeftText;
    private String bottomCenterText;
    private String reputation;
    private int rank;
    private int smallestRank = 1;
    private boolean showSmallRank;
    private float bottomRightTextSize;
    private float topRightTextSize;
    private float scoreTextSize;
    private int bgColor;
    private boolean forceDrawBg;
    private boolean forceImgBg;
    private int cornerColor;
    private int cornerEndColor;
    private boolean cornerGradient;
    private boolean clipByPath = true;
    private final float[] radii = new float[4];
    private final boolean[] corners = {true, true, true, true};
    private float ratio;
    /** Set by setRatioType: 1-3 fixed ratios; other non-zero types are sized by handleRatioType. */
    protected int ratio_type;
    /** The size handleRatioType suggests for the current measure pass. */
    protected ResponsiveSize responsiveSize;
    private int columnSpacing;
    private int marginRight;
    private Drawable stripeMiddleMask;
    private boolean showCoverForDynamicImage = true;
    private int rtWidth;

    public YKImageView(Context context) {
        this(context, null);
    }

    public YKImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YKImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        bottomRightTextSize = 11 * density;
        scoreTextSize = 14 * density;
    }

    /** Rounds a view's outline; alpha is the outline's alpha. */
    public static void setViewRoundedCorner(View view, final int radius, final float alpha) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                outline.setAlpha(alpha);
            }
        });
        view.setClipToOutline(radius > 0);
    }

    /** The bottom texts put aside by hideBottom; restored by recoverBottom. */
    private String[] hiddenBottomTexts;

    /** Takes the texts along the image's bottom away (something else shows there for a while). */
    public void hideBottom() {
        if (hiddenBottomTexts == null) {
            hiddenBottomTexts = new String[]{bottomLeftText, bottomCenterText, bottomRightText, reputation};
        }
        bottomLeftText = null;
        bottomCenterText = null;
        bottomRightText = null;
        reputation = null;
        invalidate();
    }

    /** Puts back the bottom texts hideBottom took away. */
    public void recoverBottom() {
        if (hiddenBottomTexts != null) {
            bottomLeftText = hiddenBottomTexts[0];
            bottomCenterText = hiddenBottomTexts[1];
            bottomRightText = hiddenBottomTexts[2];
            reputation = hiddenBottomTexts[3];
            hiddenBottomTexts = null;
        }
        invalidate();
    }

    /** Removes every text drawn over the image. */
    public void hideAll() {
        topRightText = null;
        bottomRightText = null;
        bottomLeftText = null;
        bottomCenterText = null;
        reputation = null;
        rank = 0;
        invalidate();
    }

    public void setTopRight(String text, int type) {
        topRightText = text;
        topRightType = type;
        invalidate();
    }

    /** The width of the top-right mark as last drawn; 0 when there is none. */
    public int getRTWidth() {
        return rtWidth;
    }

    public void setBottomRightText(String text) {
        bottomRightText = text;
        invalidate();
    }

    public void setBottomRightTextSize(float size) {
        bottomRightTextSize = size;
        invalidate();
    }

    /** The text size of the top-right mark in px; 0 or less keeps the default. */
    public void setTopRightTextSize(float size) {
        topRightTextSize = size;
        invalidate();
    }

    /** A text drawn centred along the image's bottom edge. */
    public void setBottomCenterText(String text) {
        bottomCenterText = text;
        invalidate();
    }

    public void setBottomLeftText(String text) {
        bottomLeftText = text;
        invalidate();
    }

    public void setReputation(String score) {
        reputation = score;
        invalidate();
    }

    public void setScoreTextSize(int size) {
        scoreTextSize = size;
        invalidate();
    }

    /** A rank of 0 or less shows no badge. */
    public void setRank(int rank) {
        this.rank = rank;
        invalidate();
    }

    /** Ranks below smallestRank get a badge only when show is true. */
    public void setSmallestRank(int smallestRank, boolean show) {
        this.smallestRank = smallestRank;
        this.showSmallRank = show;
        invalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setForceDrawBg(boolean force) {
        forceDrawBg = force;
        invalidate();
    }

    public void setForceImgBg(boolean force) {
        forceImgBg = force;
        invalidate();
    }

    public void setCoverBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /** The colour painted outside the rounded corners when they are not clipped. */
    public void setExtendSettedConernColor(int color) {
        cornerColor = color;
        cornerGradient = false;
        invalidate();
    }

    /** Paints the area outside the rounded corners with a left-to-right gradient from start to end. */
    public void setExtendSettedConernColor(int startColor, int endColor) {
        cornerColor = startColor;
        cornerEndColor = endColor;
        cornerGradient = true;
        invalidate();
    }

    /** true clips the rounded corners with a path, false paints them with the corner colour. */
    public void seClipMethod(boolean clipByPath) {
        this.clipByPath = clipByPath;
        invalidate();
    }

    public void setCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        corners[0] = leftTop;
        corners[1] = rightTop;
        corners[2] = rightBottom;
        corners[3] = leftBottom;
        invalidate();
    }

    public void setRoundLeftTopCornerRadius(int radius) {
        radii[0] = radius;
        invalidate();
    }

    public void setRoundRightTopCornerRadius(int radius) {
        radii[1] = radius;
        invalidate();
    }

    public void setRoundRightBottomRadius(int radius) {
        radii[2] = radius;
        invalidate();
    }

    public void setRoundLeftBottomCornerRadius(int radius) {
        radii[3] = radius;
        invalidate();
    }

    /** Height as a fraction of the width; 0 keeps the measured height. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /** 1: 16:9, 2: 3:4, 3: 1:1; others keep the measured height. */
    public void setRatioType(int ratioType) {
        this.ratio_type = ratioType;
        requestLayout();
    }

    public int getColumnSpacing() {
        return columnSpacing;
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setStripeMiddleMask(Drawable mask) {
        stripeMiddleMask = mask;
        invalidate();
    }

    public void setShowCoverForDynamicImage(boolean show) {
        showCoverForDynamicImage = show;
        invalidate();
    }

    public boolean isDrawableSameWith(Drawable drawable) {
        return getDrawable() == drawable;
    }

    /** Loads the image again, e.g. after the view came back on screen. */
    public void resume() {
        if (!TextUtils.isEmpty(getImageUrl())) {
            reload();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float r = ratio > 0 ? ratio : ratio_type == 1 ? 9f / 16f : ratio_type == 2 ? 4f / 3f : ratio_type == 3 ? 1f : 0;
        if (r > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * r));
        } else if (ratio_type != 0) {
            if (responsiveSize == null) {
                responsiveSize = new ResponsiveSize();
            }
            handleRatioType();
            if (responsiveSize.suggestWidth > 0 && responsiveSize.suggestHeight > 0) {
                setMeasuredDimension(responsiveSize.suggestWidth, responsiveSize.suggestHeight);
            }
        }
    }

    /**
     * Fills responsiveSize for a ratio type other than 1-3; subclasses compute the card size of
     * their own types. Here the measured size is kept.
     */
    public void handleRatioType() {
        responsiveSize.suggestWidth = getMeasuredWidth();
        responsiveSize.suggestHeight = getMeasuredHeight();
        responsiveSize.screenWidth = getResources().getDisplayMetrics().widthPixels;
        responsiveSize.screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /** Draws over the image's left-up corner after the image; subclasses cut or paint that corner here. */
    public void drawLeftUp(Canvas canvas) {
    }

    /** Paints the background colour under the image; subclasses draw more behind the image here. */
    public void drawBackgroud(Canvas canvas) {
        if (bgColor != 0 && (forceDrawBg || forceImgBg || getDrawable() == null)) {
            canvas.drawColor(bgColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        buildClipPath(w, h);
        int save = canvas.save();
        if (clipByPath) {
            canvas.clipPath(clipPath);
        }
        drawBackgroud(canvas);
        super.onDraw(canvas);
        if (stripeMiddleMask != null && showCoverForDynamicImage) {
            // A mask without bounds of its own covers the whole image.
            if (stripeMiddleMask.getBounds().isEmpty()) {
                stripeMiddleMask.setBounds(0, 0, w, h);
            }
            stripeMiddleMask.draw(canvas);
        }
        drawTexts(canvas, w, h);
        drawLeftUp(canvas);
        canvas.restoreToCount(save);
        if (!clipByPath && cornerColor != 0) {
            Path outside = new Path();
            outside.addRect(0, 0, w, h, Path.Direction.CW);
            outside.op(clipPath, Path.Op.DIFFERENCE);
            bgPaint.setColor(cornerColor);
            if (cornerGradient) {
                bgPaint.setShader(new android.graphics.LinearGradient(0, 0, w, 0, cornerColor, cornerEndColor,
                        android.graphics.Shader.TileMode.CLAMP));
            }
            canvas.drawPath(outside, bgPaint);
            bgPaint.setShader(null);
        }
    }

    private void buildClipPath(int w, int h) {
        float[] r = new float[8];
        for (int i = 0; i < 4; i++) {
            float radius = corners[i] ? radii[i] : 0;
            r[2 * i] = radius;
            r[2 * i + 1] = radius;
        }
        clipPath.reset();
        rect.set(0, 0, w, h);
        clipPath.addRoundRect(rect, r, Path.Direction.CW);
    }

    private void drawTexts(Canvas canvas, int w, int h) {
        float pad = 4 * density;
        rtWidth = 0;
        if (!TextUtils.isEmpty(topRightText)) {
            textPaint.setTextSize(topRightTextSize > 0 ? topRightTextSize : 10 * density);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            float tw = textPaint.measureText(topRightText) + 2 * pad;
            float th = 16 * density;
            rtWidth = Math.round(tw);
            bgPaint.setColor(topRightType >= 0 && topRightType < MARK_COLORS.length
                    ? MARK_COLORS[topRightType] : topRightType);
            rect.set(w - tw, 0, w, th);
            canvas.drawRoundRect(rect, 2 * density, 2 * density, bgPaint);
            canvas.drawText(topRightText, w - tw + pad, th - 4 * density, textPaint);
        }
        if (rank > 0 && (rank >= smallestRank || showSmallRank)) {
            String text = String.valueOf(rank);
            textPaint.setTextSize(12 * density);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            float tw = Math.max(textPaint.measureText(text) + 2 * pad, 18 * density);
            bgPaint.setColor(rank <= RANK_COLORS.length ? RANK_COLORS[rank - 1] : 0x99000000);
            rect.set(0, 0, tw, 18 * density);
            canvas.drawRect(rect, bgPaint);
            canvas.drawText(text, (tw - textPaint.measureText(text)) / 2, 14 * density, textPaint);
        }
        textPaint.setTypeface(Typeface.DEFAULT);
        if (!TextUtils.isEmpty(reputation)) {
            textPaint.setTextSize(scoreTextSize);
            textPaint.setColor(0xFFFFB400);
            canvas.drawText(reputation, w - pad - textPaint.measureText(reputation), h - pad, textPaint);
            textPaint.setColor(Color.WHITE);
        } else if (!TextUtils.isEmpty(bottomRightText)) {
            textPaint.setTextSize(bottomRightTextSize);
            canvas.drawText(bottomRightText, w - pad - textPaint.measureText(bottomRightText), h - pad, textPaint);
        }
        if (!TextUtils.isEmpty(bottomLeftText)) {
            textPaint.setTextSize(bottomRightTextSize);
            canvas.drawText(bottomLeftText, pad, h - pad, textPaint);
        }
        if (!TextUtils.isEmpty(bottomCenterText)) {
            textPaint.setTextSize(bottomRightTextSize);
            canvas.drawText(bottomCenterText, (w - textPaint.measureText(bottomCenterText)) / 2, h - pad, textPaint);
        }
    }
}
