/*
 * Draws a cover image that can size itself to a fixed aspect ratio, shows a placeholder background
 * until an image drawable is set, and can overlay a gradient tag badge in given bounds. The
 * constructor reads styled attributes into scaleConfig (ratio, which side is the reference,
 * optional fixed reference size) and into cornerHelper (radii). onMeasure turns scaleConfig into
 * exact specs and caches the measured size, which draw then uses to place its layers, so a measure
 * pass must come before meaningful drawing. Paints, the bottom strip drawable and the tag
 * backgrounds live on the paintHolder object and are created lazily, then reused.
 */
package com.youku.vip.view.cover;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.login.core.cover.helper.BaseActivity2;
import app.login.core.cover.helper.MaterialResult;
import app.login.core.cover.helper.NativeBridge;
import app.login.core.degrade.config.DegradeChecker;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class CoverImageView
extends TUrlImageView {
    public float bottomTextHeight;
    public float leftTextHeight;
    public MaterialResult cornerHelper;
    public BaseActivity2 scaleConfig;
    public boolean supportDegrade = false;
    /**
     * Copied from getMeasuredWidth() at the end of onMeasure; draw positions its strip and text
     * from these cached values, so they stay 0 until the first measure.
     */
    public int measuredWidth;
    public int measuredHeight;
    public Drawable stanceBackground;
    /**
     * An empty tagText means draw shows no badge; a non-empty text also needs tagBounds to be
     * non-null, because the badge is drawn into those bounds.
     */
    public String tagText = "";
    public RectF tagBounds;
    /**
     * Chooses the badge gradient colors and is also the key under which that gradient is cached in
     * paintHolder.tagDrawables.
     */
    public String tagType = "";
    public float rightTextWidth;
    /**
     * Horizontal text inset in pixels; 20 is only the fallback, the constructor replaces it with
     * resource_size_6 whenever resources are available.
     */
    public int sideMargin = 20;
    public float leftTextWidth;
    public int bottomMargin = 10;
    public int defaultSpacing = 6;
    public int defaultSize = 32;
    public int defaultHeight = 56;
    public float textHeight;
    /**
     * Zero means not loaded yet; draw fills it from resource_size_50 the first time it is needed
     * and keeps it afterwards.
     */
    public int bottomBarHeight = 0;
    /**
     * Reused for every rectangle computed in draw, so no RectF is allocated per frame; its
     * contents are valid only until the next set call.
     */
    public RectF scratchRect = new RectF();
    /**
     * Each instance takes the object held in NativeBridge.currentToast at construction, so paints
     * and cached drawables stored there are seen by every view that got the same object.
     */
    public NativeBridge paintHolder = NativeBridge.currentToast;

    /**
     * Runs in a fixed order: make sure the shared paints exist, create the corner and scale
     * helpers, read styled attributes, then precompute text metrics from the shared paints and
     * invalidate.
     */
    public CoverImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Resources resources = this.getResources();
        // Shared paints are created once and reused by every cover view
        NativeBridge nativeBridge = this.paintHolder;
        if (nativeBridge.boldPaint == null) {
            // Flag 1 is Paint.ANTI_ALIAS_FLAG; size and color come from resources only when
            // resources are non-null.
            Paint paint = nativeBridge.boldPaint = new Paint(1);
            if (resources != null) {
                paint.setTextSize(resources.getDimensionPixelSize(R.dimen.resource_size_13));
                nativeBridge.boldPaint.setColor(resources.getColor(R.color.cy_3));
                try {
                    // If the font asset cannot be loaded, the exception is swallowed and the paint
                    // keeps its default typeface.
                    nativeBridge.boldPaint.setTypeface(Typeface.createFromAsset(resources.getAssets(), "Trebuchet_MS_Bold.ttf"));
                } catch (Exception e) {
                }
            }
            nativeBridge.boldPaint.setFakeBoldText(false);
        }
        if (nativeBridge.textPaint == null) {
            (nativeBridge.textPaint = new TextPaint(1)).setColor(-1);
            nativeBridge.textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.resource_size_11));
        }
        this.cornerHelper = new MaterialResult();
        this.scaleConfig = new BaseActivity2();
        if (resources != null) {
            this.sideMargin = resources.getDimensionPixelSize(R.dimen.resource_size_6);
        }
        // Without an attribute set, no radius, ratio, placeholder or degrade flag is read, so
        // those keep their field defaults.
        if (attributeSet != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CoverImageView, 0, 0);
            int radius = typedArray.getDimensionPixelSize(R.styleable.CoverImageView_civ_radius, 0);
            // A uniform civ_radius wins; the four per-corner attributes are read only when
            // civ_radius is 0 or absent.
            if (radius > 0) {
                this.cornerHelper.setRadius(radius);
            } else {
                int leftTop = typedArray.getDimensionPixelSize(R.styleable.CoverImageView_civ_left_top_radius, 0);
                int rightTop = typedArray.getDimensionPixelSize(R.styleable.CoverImageView_civ_right_top_radius, 0);
                int leftBottom = typedArray.getDimensionPixelSize(R.styleable.CoverImageView_civ_left_bottom_radius, 0);
                int rightBottom = typedArray.getDimensionPixelSize(R.styleable.CoverImageView_civ_right_bottom_radius, 0);
                this.cornerHelper.setRadii(leftTop, rightTop, leftBottom, rightBottom);
            }
            int picRatio = typedArray.getInt(R.styleable.CoverImageView_civ_pic_ratio, 0);
            int scaleRefer = typedArray.getInt(R.styleable.CoverImageView_civ_scale_refer, 0);
            // A positive civ_pic_ratio selects a preset; scaleRefer is stored first so presets
            // that do not override it (16, 2, 1, 998) keep the attribute's value.
            if (picRatio > 0) {
                this.scaleConfig.scaleRefer = scaleRefer;
                // Preset aspect ratios, some with a fixed reference size derived from the screen width
                switch (picRatio) {
                    case 21: {
                        this.scaleConfig.ratioWidth = 2;
                        this.scaleConfig.ratioHeight = 3;
                        int spacing = resources.getDimensionPixelSize(R.dimen.D);
                        int margin = resources.getDimensionPixelSize(R.dimen.M);
                        // The smaller screen side is used so the size is the same in either
                        // orientation. Example: min side 1080, M 24, D 12 gives (1080 - 48 - 24) /
                        // 3 - 12 = 336 - 12 = 324 px width.
                        this.scaleConfig.referSize = (Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels) - margin * 2 - spacing * 2) / 3 - spacing;
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    case 13: {
                        this.scaleConfig.ratioWidth = 1;
                        this.scaleConfig.ratioHeight = 1;
                        this.scaleConfig.referSize = resources.getDimensionPixelSize(R.dimen.p1s3);
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    case 9: {
                        this.scaleConfig.ratioWidth = 9;
                        this.scaleConfig.ratioHeight = 16;
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    case 16: {
                        this.scaleConfig.ratioWidth = 16;
                        this.scaleConfig.ratioHeight = 9;
                        // Clearing referSize makes onMeasure take the reference side from the
                        // incoming measure spec instead of a fixed size.
                        this.scaleConfig.referSize = 0;
                        break;
                    }
                    case 161: {
                        this.scaleConfig.ratioWidth = 16;
                        this.scaleConfig.ratioHeight = 9;
                        int spacing = resources.getDimensionPixelSize(R.dimen.D);
                        int margin = resources.getDimensionPixelSize(R.dimen.M);
                        this.scaleConfig.referSize = MiscUtils.divideSpace(spacing, 1, Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels) - margin * 2, 2) - spacing * 5;
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    case 162: {
                        this.scaleConfig.ratioWidth = 16;
                        this.scaleConfig.ratioHeight = 9;
                        int spacing = resources.getDimensionPixelSize(R.dimen.D);
                        int margin = resources.getDimensionPixelSize(R.dimen.M);
                        this.scaleConfig.referSize = (Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels) - margin * 2 - spacing * 2) / 3 - spacing;
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    case 163: {
                        this.scaleConfig.ratioWidth = 16;
                        this.scaleConfig.ratioHeight = 9;
                        int spacing = resources.getDimensionPixelSize(R.dimen.D);
                        int margin = resources.getDimensionPixelSize(R.dimen.M);
                        this.scaleConfig.referSize = margin * 5 + MiscUtils.divideSpace(spacing, 1, Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels) - margin * 2, 2);
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    case 23: {
                        this.scaleConfig.ratioWidth = 2;
                        this.scaleConfig.ratioHeight = 3;
                        this.scaleConfig.referSize = resources.getDimensionPixelSize(R.dimen.p2s3);
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    // Codes 3 and 31 share the same 3:4 preset.
                    case 3: 
                    case 31: {
                        this.scaleConfig.ratioWidth = 3;
                        this.scaleConfig.ratioHeight = 4;
                        int spacing = resources.getDimensionPixelSize(R.dimen.D);
                        int margin = resources.getDimensionPixelSize(R.dimen.M);
                        this.scaleConfig.referSize = MiscUtils.divideSpace(spacing, 2, Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels) - margin * 2, 3);
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    // Only the ratio is set here; referSize and scaleRefer keep whatever they
                    // already hold, including the attribute's scaleRefer.
                    case 2: {
                        this.scaleConfig.ratioWidth = 2;
                        this.scaleConfig.ratioHeight = 3;
                        break;
                    }
                    case 1: {
                        this.scaleConfig.ratioWidth = 1;
                        this.scaleConfig.ratioHeight = 1;
                        break;
                    }
                    case 22: {
                        this.scaleConfig.ratioWidth = 2;
                        this.scaleConfig.ratioHeight = 3;
                        int spacing = resources.getDimensionPixelSize(R.dimen.D);
                        int margin = resources.getDimensionPixelSize(R.dimen.M);
                        this.scaleConfig.referSize = MiscUtils.divideSpace(spacing, 1, Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels) - margin * 2, 2) - spacing * 5;
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    case 14: {
                        this.scaleConfig.ratioWidth = 1;
                        this.scaleConfig.ratioHeight = 1;
                        this.scaleConfig.referSize = resources.getDimensionPixelSize(R.dimen.p1s4);
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    case 12: {
                        this.scaleConfig.ratioWidth = 1;
                        this.scaleConfig.ratioHeight = 1;
                        this.scaleConfig.referSize = resources.getDimensionPixelSize(R.dimen.p1s2);
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    case 998: {
                        this.scaleConfig.ratioWidth = 2;
                        this.scaleConfig.ratioHeight = 1;
                        break;
                    }
                    case 11: {
                        this.scaleConfig.ratioWidth = 1;
                        this.scaleConfig.ratioHeight = 1;
                        int spacing = resources.getDimensionPixelSize(R.dimen.D);
                        int margin = resources.getDimensionPixelSize(R.dimen.M);
                        this.scaleConfig.referSize = (Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels) - margin * 2 - spacing * 2) / 3 - spacing;
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    case 91: {
                        this.scaleConfig.ratioWidth = 9;
                        this.scaleConfig.ratioHeight = 16;
                        int spacing = resources.getDimensionPixelSize(R.dimen.D);
                        int margin = resources.getDimensionPixelSize(R.dimen.M);
                        this.scaleConfig.referSize = (Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels) - margin * 2 - spacing * 2) / 3 - spacing;
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                    // Unknown codes zero the ratio, which makes onMeasure skip ratio sizing and
                    // pass the parent's specs through unchanged.
                    default: {
                        this.scaleConfig.ratioWidth = 0;
                        this.scaleConfig.ratioHeight = 0;
                        this.scaleConfig.referSize = 0;
                        this.scaleConfig.scaleRefer = 0;
                        break;
                    }
                }
            } else {
                // Without a preset, an explicit width:height pair is used; leaving either at 0
                // disables ratio sizing in onMeasure.
                int scaleWidth = typedArray.getInt(R.styleable.CoverImageView_civ_scale_width, 0);
                int scaleHeight = typedArray.getInt(R.styleable.CoverImageView_civ_scale_height, 0);
                this.scaleConfig.ratioWidth = scaleWidth;
                this.scaleConfig.ratioHeight = scaleHeight;
                this.scaleConfig.scaleRefer = scaleRefer;
            }
            // Painted only while the view has no image drawable, as a placeholder.
            this.stanceBackground = typedArray.getDrawable(R.styleable.CoverImageView_civ_stance_background);
            this.supportDegrade = typedArray.getBoolean(R.styleable.CoverImageView_civ_support_degrade, false);
            // The TypedArray must be recycled after the last read; every value needed later has
            // already been copied into fields.
            typedArray.recycle();
        }
        Paint.FontMetrics fontMetrics = this.paintHolder.textPaint.getFontMetrics();
        // Height from the top of the tallest glyph to the descent, rounded up plus 1.5 px.
        // Example: descent 4.2, top -14.7 gives ceil(18.9) + 1.5 = 20.5.
        this.textHeight = (float)Math.ceil(fontMetrics.descent - fontMetrics.top) + 1.5f;
        this.rightTextWidth = TextUtils.isEmpty(null) ? 0.0f : this.paintHolder.boldPaint.measureText(null);
        float bottomTextHeight;
        if (TextUtils.isEmpty(null)) {
            bottomTextHeight = 0.0f;
        } else {
            Paint.FontMetrics boldMetrics = this.paintHolder.boldPaint.getFontMetrics();
            bottomTextHeight = boldMetrics.bottom - boldMetrics.top;
        }
        this.bottomTextHeight = bottomTextHeight;
        this.leftTextWidth = !TextUtils.isEmpty(null) ? this.paintHolder.textPaint.measureText(null) : 0.0f;
        this.leftTextHeight = this.textHeight;
        this.invalidate();
    }

    /**
     * Layers are painted in order: cornerHelper.beginDraw, placeholder, the image via super.draw,
     * the bottom strip and texts, the tag badge, and finally cornerHelper.drawCorners, so the
     * corner calls bracket everything else.
     */
    @Override
    public void draw(Canvas canvas) {
        if (this.cornerHelper != null) {
            this.cornerHelper.beginDraw(canvas);
        }
        // Drawn before super.draw, so once an image drawable is set it covers this area; stretched
        // to the full current view size.
        if (this.stanceBackground != null && this.getDrawable() == null) {
            this.stanceBackground.setBounds(0, 0, this.getWidth(), this.getHeight());
            this.stanceBackground.draw(canvas);
        }
        super.draw(canvas);
        if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
            // The strip height is looked up once and then kept in bottomBarHeight for later
            // frames.
            if (this.bottomBarHeight == 0) {
                this.bottomBarHeight = this.getResources().getDimensionPixelSize(R.dimen.resource_size_50);
            }
            // The strip spans the full measured width and sits flush with the measured bottom
            // edge.
            this.scratchRect.set(0.0f, (float)(this.measuredHeight - this.bottomBarHeight), (float)this.measuredWidth, (float)this.measuredHeight);
            NativeBridge nativeBridge = this.paintHolder;
            RectF rectF = this.scratchRect;
            Resources resources = this.getResources();
            // The strip drawable and its Rect are created once on the shared holder and only
            // rebounded per frame.
            if (nativeBridge.bottomDrawable == null) {
                nativeBridge.bottomDrawable = resources.getDrawable(R.drawable.item_bottom_bg);
            }
            if (nativeBridge.bottomRect == null) {
                nativeBridge.bottomRect = new Rect();
            }
            nativeBridge.bottomRect.set((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom);
            nativeBridge.bottomDrawable.setBounds(nativeBridge.bottomRect);
            nativeBridge.bottomDrawable.draw(canvas);
        }
        if (!TextUtils.isEmpty(null)) {
            this.scratchRect.set((float)this.sideMargin, (this.measuredHeight - this.textHeight - (float)this.bottomMargin), (float)(this.measuredWidth - this.sideMargin) - this.rightTextWidth, (float)(this.measuredHeight - this.bottomMargin));
            this.paintHolder.drawText(canvas, null, this.scratchRect, Paint.Align.LEFT);
        }
        if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) {
            // Right-align the text unless it is wider than the available space
            float left = this.leftTextWidth > (float)(this.measuredWidth - this.sideMargin * 2) ? (float)this.sideMargin : (float)this.measuredWidth - this.leftTextWidth - (float)this.sideMargin;
            // Example of the right alignment above: width 300, sideMargin 12, text 100 wide gives
            // left 300 - 100 - 12 = 188; text 290 wide exceeds 276, so left falls back to 12.
            float bottom = (float)(this.measuredHeight - this.bottomMargin);
            this.scratchRect.set(left, bottom - this.leftTextHeight, (float)(this.measuredWidth - this.sideMargin), bottom);
            this.paintHolder.drawText(canvas, null, this.scratchRect, Paint.Align.LEFT);
        }
        if (!TextUtils.isEmpty(null)) {
            this.scratchRect.set((float)this.measuredWidth - this.rightTextWidth - (float)this.sideMargin, (float)this.measuredHeight - this.bottomTextHeight - (float)this.bottomMargin, (float)(this.measuredWidth - this.sideMargin), (float)(this.measuredHeight - this.bottomMargin));
            NativeBridge nativeBridge = this.paintHolder;
            RectF rectF = this.scratchRect;
            Paint.FontMetricsInt fontMetricsInt = nativeBridge.boldPaint.getFontMetricsInt();
            // Baseline that centers the text vertically in the rect
            float baseline = (rectF.bottom + rectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2.0f;
            // Example of the centering: rect 100..140, font top -30, bottom 8 gives (240 + 30 - 8)
            // / 2 = 131, so glyphs span 101 to 139.
            canvas.drawText(null, rectF.left, baseline, nativeBridge.boldPaint);
        }
        // The badge needs both a non-empty tagText and non-null tagBounds; otherwise nothing is
        // drawn for it.
        if (!TextUtils.isEmpty(this.tagText)) {
            NativeBridge nativeBridge = this.paintHolder;
            Resources resources = this.getResources();
            String tagText = this.tagText;
            String tagType = this.tagType;
            RectF tagBounds = this.tagBounds;
            if (!TextUtils.isEmpty(tagText) && tagBounds != null) {
                // A cached gradient for this tagType is reused; only on a miss is a new one built
                // and stored.
                Drawable drawable = nativeBridge.tagDrawables.get(tagType) != null ? nativeBridge.tagDrawables.get(tagType) : null;
                if (drawable == null) {
                    // Tag backgrounds are cached per tag type
                    int[] colors = "ATTRIBUTE".equals(tagType) ? new int[]{Color.parseColor("#FF658D"), Color.parseColor("#FFAB9C")} : ("PAY".equals(tagType) ? new int[]{Color.parseColor("#FFC19F"), Color.parseColor("#FFFADC")} : ("AD".equals(tagType) ? new int[]{Color.parseColor("#99000000"), Color.parseColor("#99000000")} : new int[]{Color.parseColor("#4BB5FF"), Color.parseColor("#6DE7F3")}));
                    if (colors.length > 1) {
                        // Shape 0 is RECTANGLE and gradient type 0 is LINEAR; ATTRIBUTE, PAY and
                        // AD have their own color pairs, and any other type, including empty, gets
                        // the blue pair.
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                        drawable = gradientDrawable;
                        gradientDrawable.setShape(0);
                        gradientDrawable.setGradientType(0);
                        // Falls back to 7 px when resources are unavailable.
                        int cornerRadius = resources != null ? resources.getDimensionPixelSize(R.dimen.resource_size_7) : 7;
                        float radius = cornerRadius;
                        // Pairs are ordered top-left, top-right, bottom-right, bottom-left, so
                        // only the top-right and bottom-left corners are rounded.
                        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, radius, radius, 0.0f, 0.0f, radius, radius});
                        nativeBridge.tagDrawables.put(tagType, drawable);
                    }
                }
                if (drawable != null) {
                    // initPaints runs before tagPaint is read, so the paint exists before its
                    // metrics are taken.
                    nativeBridge.initPaints(resources);
                    drawable.setBounds((int)tagBounds.left, (int)tagBounds.top, (int)tagBounds.right, (int)tagBounds.bottom);
                    drawable.draw(canvas);
                    Paint.FontMetricsInt fontMetricsInt = nativeBridge.tagPaint.getFontMetricsInt();
                    // Same centering as the bold text, moved up 1 px by the -2. Example: bounds
                    // 0..20, font top -14, bottom 4 gives (20 - 4 + 14 - 2) / 2 = 14.
                    canvas.drawText(tagText, tagBounds.centerX(), (tagBounds.bottom + tagBounds.top - (float)fontMetricsInt.bottom - (float)fontMetricsInt.top - 2.0f) / 2.0f, nativeBridge.tagPaint);
                }
            }
        }
        // drawCorners is skipped when degrade support is on and DegradeChecker reports support, or
        // when there is no cornerHelper.
        if (this.supportDegrade && DegradeChecker.isSupported() || this.cornerHelper == null) return;
        this.cornerHelper.drawCorners(this, canvas);
    }

    /**
     * With a positive ratio, both specs are replaced by EXACTLY specs derived from one reference
     * side; otherwise the incoming specs pass through. Either way the result is cached for draw.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ratioWidth = this.scaleConfig.ratioWidth;
        int ratioHeight = this.scaleConfig.ratioHeight;
        int scaleRefer = this.scaleConfig.scaleRefer;
        if (ratioWidth > 0 && ratioHeight > 0) {
            int referSize = this.scaleConfig.referSize;
            int width;
            int height;
            if (scaleRefer == 0) {
                // Width is the reference side, height follows the ratio
                width = referSize > 0 ? referSize : View.MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
                // Integer math truncates. Example: 16:9 with a 320 px reference width gives height
                // 9 * 320 / 16 = 180.
                height = ratioHeight * width / ratioWidth;
            } else {
                // Height is the reference side, width follows the ratio
                height = referSize > 0 ? referSize : View.MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
                // Example: 9:16 with a 320 px reference height gives width 9 * 320 / 16 = 180.
                width = ratioWidth * height / ratioHeight;
            }
            // EXACTLY forces super.onMeasure to accept these sizes regardless of the original
            // modes.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read back after super.onMeasure, so the cache reflects what the superclass actually set.
        this.measuredWidth = this.getMeasuredWidth();
        this.measuredHeight = this.getMeasuredHeight();
    }

    /**
     * Zero makes width the reference side and any other value makes height the reference; layout
     * is requested only when the value actually changes.
     */
    public void setScaleRefer(int scaleRefer) {
        if (this.scaleConfig.scaleRefer != scaleRefer) {
            this.scaleConfig.scaleRefer = scaleRefer;
            this.requestLayout();
        }
    }
}
