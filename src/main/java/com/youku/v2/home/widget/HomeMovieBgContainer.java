/*
 * Draws the background behind the home header carousel in an offscreen layer: a solid theme fill,
 * a gradient chosen by carousel type, and a curve whose depth follows vertical translation.
 * setLunboType computes heights and builds the gradient drawables once per type change.
 * setTranslationY updates drawableHeight and curveHeight and invalidates, and onDraw paints with
 * those values. The view starts GONE, so nothing is drawn until it is made visible.
 */
package com.youku.v2.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.core.resource.util.DimenUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.style.TopBarHost;
import app.core.resource.utils.ThemeManager2;
import app.feed.widget.GradientBackground;
import app.fold.util.DisplayUtils;

import com.hihonor.youku.video.R;
import com.youku.channelpage.v2.helper.SortStateUtils;

public class HomeMovieBgContainer extends FrameLayout {
    public GradientBackground horizontalGradient;
    public GradientBackground verticalGradient;
    public HomeTabBackgroundView.LunboType lunboType;
    public Paint curvePaint;
    public Path curvePath;
    public Paint clearPaint;
    public int bgColor;
    /**
     * Control-point depth of the curve drawn in onDraw, set by setTranslationY and capped at
     * maxCurveHeight.
     */
    public float curveHeight;
    public int maxCurveHeight;
    /**
     * Height of the bounds the gradients are drawn into; setTranslationY sets it to 0 when
     * translation is 0, and setDrawableHeight can set it directly.
     */
    public int drawableHeight;
    public int totalHeight;
    public GradientDrawable gradientDrawable;
    public RectF layerRect;
    public Rect drawBounds;
    public LayerDrawable immersionDrawable;

    public int statusBarHeight;
    public int scrollRange;
    public int scrollThreshold;

    public int topHeight;
    public float heightRatio;
    public int gradientHeight;

    public HomeMovieBgContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeMovieBgContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, -1);
        setVisibility(View.GONE);
        bgColor = getResources().getColor(R.color.ykn_primary_background);
        curvePath = new Path();
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setColor(Color.BLUE);
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.FILL);

        // clearPaint ends up with no transfer mode and the background colour, and onDraw uses it
        // to fill the layer.
        clearPaint = MiscUtils.applyXfermode(curvePaint, new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setXfermode(null);
        clearPaint.setColor(bgColor);
        // Needed because a FrameLayout skips onDraw by default.
        setWillNotDraw(false);
        this.statusBarHeight = DeviceUtils.getStatusBarHeight();
        this.scrollRange = DimenUtils.dpToPx(getContext(), 150.0f);
        // Threshold is 20/90 of the 150dp range, about 33dp; at 3x density, 450px gives 100px.
        this.scrollThreshold = (int) ((scrollRange * 20 * 1.0f) / 90.0f);
        this.maxCurveHeight = DimenUtils.dpToPx(getContext(), 35.0f);
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
    }

    public void setLunboType(HomeTabBackgroundView.LunboType type) {
        // Repeating the current type does nothing, so the drawables are rebuilt only on a change.
        if (type == this.lunboType) {
            return;
        }
        this.lunboType = type;
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // The first declared type builds immersionDrawable from two gradient layers. The second
        // builds only verticalGradient and sizes gradientDrawable.
        switch (type.ordinal()) {
            case 0:
                // Example at 1080px width and 3x density: drawableHeight = 540 + 225 = 765.
                this.drawableHeight = (screenWidth / 2) + DimenUtils.dpToPx(getContext(), 75.0f);
                this.totalHeight = (screenWidth / 2) +
                        (DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(getContext(), 15.0f)) + DimenUtils.dpToPx(getContext(), 75.0f);
                int gradientStartHeight = DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(getContext(), 25.0f);
                this.topHeight = DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(getContext(), 90.0f);
                int gradientEndHeight = this.totalHeight;

                horizontalGradient = new GradientBackground();
                horizontalGradient.orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                horizontalGradient.invalidateSelf();
                int[] colors = {Color.TRANSPARENT, Color.TRANSPARENT};
                horizontalGradient.setColors(colors, new float[]{0.0f, 1.0f});

                verticalGradient = new GradientBackground();
                verticalGradient.orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                verticalGradient.invalidateSelf();
                int middleColor = ThemeManager2.getColor("ykn_primaryBackground");
                int height3BottomColor = ColorParser.withAlpha(middleColor, 25);
                int[] colors2 = {Color.TRANSPARENT, Color.TRANSPARENT, height3BottomColor, middleColor};
                // Stops are fractions of totalHeight. With a 72px status bar at 3x and 1080px
                // width: gradient start 147, topHeight 342, totalHeight 882. That gives stops of
                // 0, about 0.167, about 0.388 and 1.
                verticalGradient.setColors(colors2, new float[]{0.0f,
                        gradientStartHeight * 1.0f / gradientEndHeight,
                        topHeight * 1.0f / gradientEndHeight,
                        1.0f});
                Drawable[] drawables = {horizontalGradient, verticalGradient};
                immersionDrawable = new LayerDrawable(drawables);
                break;
            case 1:
                // Drawable height is 200/375 of screen width, e.g. 576px for 1080px; heightRatio
                // is topHeight divided by it.
                int immersionDrawableHeight = (int) ((200.0f * screenWidth) / 375.0f);
                this.totalHeight = DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(getContext(), 90.0f) +
                        ((screenWidth - (DimenUtils.toPixels(getContext(), 15.0f) * 2)) / 2);
                this.topHeight = DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(getContext(), 46.0f);
                this.heightRatio = (this.topHeight * 1.0f) / immersionDrawableHeight;
                this.gradientHeight = ((screenWidth - (DimenUtils.toPixels(getContext(), 15.0f) * 2)) / 2) + DimenUtils.dpToPx(getContext(), 44.0f);

                verticalGradient = new GradientBackground();
                verticalGradient.orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                verticalGradient.invalidateSelf();
                this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, Color.WHITE});
                gradientDrawable.setBounds(new Rect(0, 0, screenWidth, gradientHeight));
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Matrix matrix = new Matrix();
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layerRect == null) {
            layerRect = new RectF(0, 0, getWidth(), getHeight());
        } else {
            layerRect.set(0, 0, getWidth(), getHeight());
        }
        if (drawBounds == null) {
            drawBounds = new Rect(0, 0, getWidth(), drawableHeight);
        } else {
            drawBounds.set(0, 0, getWidth(), drawableHeight);
        }

        // Everything up to restore is drawn into one offscreen layer the size of the view, so the
        // fill, gradient and curve are composited together.
        canvas.saveLayer(layerRect, clearPaint, 31);
        clearPaint.setColor(bgColor);
        canvas.drawRect(layerRect, clearPaint);
        // The gradient is drawn only when the context is a TopBarHost and its background is not
        // hidden, and only if the drawable for the current type has been built.
        if (getContext() != null && (getContext() instanceof TopBarHost)) {
            TopBarHost topBarHost = (TopBarHost)getContext();
            if (!SortStateUtils.isBackgroundHidden(topBarHost)) {
                if (lunboType == HomeTabBackgroundView.LunboType.IMMERSION && immersionDrawable != null) {
                    immersionDrawable.setBounds(drawBounds);
                    immersionDrawable.draw(canvas);
                } else if (lunboType == HomeTabBackgroundView.LunboType.BRICKS && verticalGradient != null) {
                    verticalGradient.setBounds(drawBounds);
                    verticalGradient.draw(canvas);
                }
            }
        }


        // The path runs along the top edge with its control point at (width/2, curveHeight). Once
        // filled, it makes a bowl hanging from the top whose deepest point is half of curveHeight.
        curvePath.reset();
        curvePath.lineTo(0, 0);
        curvePath.quadTo(getMeasuredWidth() / 2.0f, curveHeight, getMeasuredWidth(), 0);
        curvePath.lineTo(getMeasuredWidth(), 0);

        canvas.drawPath(curvePath, curvePaint);
        canvas.restore();
    }

    public void setDrawableHeight(int height) {
        this.drawableHeight = height;
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeMovieBgContainer", "setTranslationY,translationY:" + translationY);
        }
        // Translation is measured from below the status bar.
        float offset = translationY - statusBarHeight;
        // Zero translation collapses the gradient bounds to nothing until a new height is set.
        if (translationY == 0) {
            drawableHeight = 0;
            invalidate();
        }
        // Example: range 450, threshold 100, max depth 105, translation 397 with a 72px status
        // bar. The offset is 325, the rate is 225/450 = 0.5 and curveHeight is 52.5. The second
        // type updates the curve at any offset.
        if (offset >= scrollThreshold || lunboType == HomeTabBackgroundView.LunboType.BRICKS) {
            float rate = Math.min((offset - scrollThreshold) / scrollRange, 1.0f);
            curveHeight = rate * maxCurveHeight;
            invalidate();
        }
    }
}
