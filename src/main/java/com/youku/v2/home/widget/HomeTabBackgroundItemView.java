/*
 * Paints one layer of the home tab's top background: an optional bitmap scaled to cover a band
 * below the status bar, a fade into the theme background under it, and a colour gradient over the
 * top. HomeTabBackgroundView keeps two of these and calls setColors on them. setColors picks the
 * gradient's extent from whether a blur image URL is given and decides whether to fade the view in
 * with showAnimator. Sizes are fixed in the one-argument constructor, and onSizeChanged recomputes
 * the width-dependent ones.
 */
package com.youku.v2.home.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.feed.widget.GradientBackground;
import app.fold.util.DisplayUtils;
import app.style.DimenUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.home.ui.listener.HideAnimatorListener;
import app.core.home.ui.listener.ShowAnimatorListener;

import com.alibaba.vase.v2.customviews.BottomCropImageView;

public class HomeTabBackgroundItemView extends FrameLayout {
    /**
     * Starts as the screen width and follows the real width after onSizeChanged.
     */
    public int width;
    public int offsetY;
    /**
     * Height of a 375:200 cover at the current width. For example, 1080 px wide gives
     * (int)(1080*200/375) = 576.
     */
    public int coverHeight;
    public int drawHeight;
    /**
     * Gradient stop fractions. coverRatio is offsetY over coverHeight and is used when a blur URL
     * is set; emptyRatio is bottomHeight over expandedHeight and is used when it is not. The
     * colour stays solid from 0 up to that fraction, then fades.
     */
    public float coverRatio;
    public float emptyRatio;
    public GradientBackground colorGradient;
    public GradientDrawable bottomGradient;
    public Bitmap bitmap;
    public Paint paint;
    public String blurImageUrl;
    public int bottomHeight;
    public int expandedHeight;
    public Matrix matrix;
    public BottomCropImageView bgImageView;

    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    /**
     * setColors treats false as hidden and forces a fade-in; its no-animation path sets it back to
     * true.
     */
    public boolean shown = true;

    /**
     * Only this constructor sets up sizes, drawables and animators; the two-argument one only
     * calls super.
     */
    public HomeTabBackgroundItemView(Context context) {
        this(context, null);
        // onDraw does the painting, so the FrameLayout must not skip drawing.
        setWillNotDraw(false);

        width = DisplayUtils.getScreenWidth(getContext());
        coverHeight = (int) (width * 200f / 375f);

        // Half of the width less twice 15 converted by DimenUtils.toPixels. For example, 1080 wide
        // with 45 px gives (1080 - 90) / 2 = 495.
        int lunboMargin = (width - 2 * DimenUtils.toPixels(getContext(), 15)) / 2;
        expandedHeight = DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(getContext(), 90) + lunboMargin;
        offsetY = DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(getContext(), 46);
        bottomHeight = DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(getContext(), 90);
        coverRatio = offsetY * 1.0f / coverHeight;
        emptyRatio = bottomHeight * 1.0f / expandedHeight;
        // Height of the bitmap band and of bottomGradient, which fades from transparent into the
        // theme primary background across it.
        drawHeight = lunboMargin + DimenUtils.dpToPx(getContext(), 44);

        colorGradient = new GradientBackground();
        colorGradient.orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        colorGradient.invalidateSelf();
        colorGradient.setBounds(new Rect(0, 0, width, coverHeight));
        colorGradient.setColors(new int[]{0xff463b5d, 0xff463b5d, 0x000000}, new float[]{0f, coverRatio, 1f});

        bottomGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x0000, ThemeManager2.getColor("ykn_primaryBackground")});
        bottomGradient.setBounds(new Rect(0, 0, width, drawHeight));

        bgImageView = new BottomCropImageView(getContext());
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgImageView.setAlpha(0f);
        // Default image view covering the status bar plus 90 dp; setColors shows it fully only
        // when no blur URL is given.
        addView(bgImageView, new LayoutParams(LayoutParams.MATCH_PARENT,
                DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(DebugConfig.getAppContext(), 90)));
        // 默认色带
        bgImageView.setImageUrl("https://img.cdn.example/imgextra/i1/O1CN01gdqixh1poSKNC9CEJ_!!6000000005407-2-tps-375-134.png");

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();

        // The view's own height is expandedHeight, the same formula as HomeTabBackgroundView's
        // BRICKS height, so the layer fills its parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, expandedHeight));

        // Both animators drive this view's own alpha over 350 ms, and their listeners receive this
        // view.
        hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(350);
        hideAnimator.addListener(new HideAnimatorListener(this));

        showAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(350);
        showAnimator.addListener(new ShowAnimatorListener(this));

        invalidate();
    }

    public HomeTabBackgroundItemView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
    }

    public void setColors(int color, Bitmap bitmap, String blurImageUrl) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeTabBackgroundItemView", "setColors," +
                    "color: " + Integer.toHexString(color) +
                    " ,bitmap:" + bitmap +
                    ",blurImageUrl:" + blurImageUrl + " ,this:" + this);
        }
        boolean isNeedShow = false;
        // With no blur URL the default image shows, and a fade-in is needed only if an old bitmap
        // or URL is being replaced. With a URL the default image hides, and a fade-in is needed
        // when the URL changes or the view is not shown.
        if (TextUtils.isEmpty(blurImageUrl)) {
            bgImageView.setAlpha(1.0f);
            if (this.bitmap != null || !TextUtils.isEmpty(this.blurImageUrl)) {
                isNeedShow = true;
            }
        } else {
            bgImageView.setAlpha(0.0f);
            if (!blurImageUrl.equals(this.blurImageUrl) || !shown) {
                isNeedShow = true;
            }
        }
        // Stored before the gradient is rebuilt and before the redraw, so both use the new values.
        this.bitmap = bitmap;
        this.blurImageUrl = blurImageUrl;

        // Without a URL the gradient spans the full expandedHeight with its stop at emptyRatio;
        // with one it spans coverHeight with its stop at coverRatio.
        if (TextUtils.isEmpty(blurImageUrl)) {
            colorGradient.setColors(new int[]{color, color, 0}, new float[]{0f, emptyRatio, 1f});
            colorGradient.setBounds(new Rect(0, 0, width, expandedHeight));
        } else {
            colorGradient.setColors(new int[]{color, color, 0}, new float[]{0f, coverRatio, 1f});
            colorGradient.setBounds(new Rect(0, 0, width, coverHeight));
        }

        invalidate();

        // A running hide is cancelled on either path, so it cannot leave the view faded out after
        // new colours are set.
        if (isNeedShow) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomeTabBackgroundItemView", "startShowAnimator,blurImageUrl:" + this.blurImageUrl + " ,this:" + this);
            }
            // 如果正在做hidden动画，要停下来，再做动画
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("HomeTabBackgroundItemView", "startShowAnimator,cancelHideAnimator:" + this.blurImageUrl + " ,this:" + this);
                }
            }
            showAnimator.start();
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomeTabBackgroundItemView", "setColors startShowAnimator," +
                        "color: " + Integer.toHexString(color) +
                        " ,bitmap:" + bitmap +
                        ",blurImageUrl:" + blurImageUrl + " ,this:" + this);
            }
        } else {
            // 如果正在做hidden动画，要停下来，再设置
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("HomeTabBackgroundItemView", "setColors,cancelHideAnimator:" + blurImageUrl + " ,this:" + this);
                }
            }
            // No animation: the view is marked shown and set straight to full opacity.
            shown = true;
            setAlpha(1.0f);
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomeTabBackgroundItemView", "setColors setAlpha," +
                        "color: " + Integer.toHexString(color) +
                        " ,bitmap:" + bitmap +
                        ",blurImageUrl:" + blurImageUrl + " ,this:" + this);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no bitmap, only the colour gradient is drawn.
        if (bitmap != null) {
            canvas.save();
            // The bitmap and bottom fade start offsetY below the top; save and restore undo the
            // shift before the colour gradient is drawn.
            canvas.translate(0, offsetY);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            matrix.reset();
            // Picks the larger scale so the bitmap covers width by drawHeight. A 540x600 bitmap in
            // a 1080 by 600 band gives 0.5 < 1, so it scales by 2 to 1080x1200 and runs past the
            // band's bottom.
            if (bitmapWidth * 1.0f / width < bitmapHeight * 1.0f / drawHeight) {
                matrix.setScale(width * 1.0f / bitmapWidth, width * 1.0f / bitmapWidth);
            } else {
                matrix.setScale(drawHeight * 1.0f / bitmapHeight, drawHeight * 1.0f / bitmapHeight);
            }
            canvas.drawBitmap(bitmap, matrix, paint);
            bottomGradient.draw(canvas);
            canvas.restore();
        }
        // Drawn last, so the colour gradient lies over the bitmap.
        colorGradient.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // Same formulas as the constructor. emptyRatio's inputs do not depend on width, so it
        // keeps its value.
        coverHeight = (int) (width * 200f / 375f);
        coverRatio = offsetY * 1.0f / coverHeight;
        emptyRatio = bottomHeight * 1.0f / expandedHeight;
        if (TextUtils.isEmpty(blurImageUrl)) {
            colorGradient.setBounds(new Rect(0, 0, width, expandedHeight));
        } else {
            colorGradient.setBounds(new Rect(0, 0, width, coverHeight));
        }
    }
}
