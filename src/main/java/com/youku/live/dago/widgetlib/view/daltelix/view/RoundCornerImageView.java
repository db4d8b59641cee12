/*
 * Clips an image view's drawing to a rectangle with four rounded corners. initAttrs reads a radius
 * for each corner at construction, with a shared radius as fallback. onLayout records the view's
 * size, and onDraw builds the clip path from the radii and that size before the image is drawn.
 */
package com.youku.live.dago.widgetlib.view.daltelix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.youku.video.R;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Shared radius in pixels; any per-corner radius that reads as 0 takes this value.
     */
    public int radius = 0;
    public int leftTopRadius;
    public int rightTopRadius;
    public int rightBottomRadius;
    public int leftBottomRadius;

    /**
     * Size in pixels from the last layout; stays 0 until onLayout has run.
     */
    public float width;
    public float height;

    public RoundCornerImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * A per-corner value of 0 means "unset", so one corner cannot be square while radius is
     * non-zero: with radius 16 and left_top_radius 0, the left top corner gets 16.
     */
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        radius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_radius, 0);
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, 0);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, 0);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, 0);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, 0);

        if (leftTopRadius == 0)
            leftTopRadius = radius;
        if (rightTopRadius == 0)
            rightTopRadius = radius;
        if (rightBottomRadius == 0)
            rightBottomRadius = radius;
        if (leftBottomRadius == 0)
            leftBottomRadius = radius;

        // The TypedArray must be recycled only after the last read from it.
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // x is the width the left and right corners need together, and y is the height the top and
        // bottom corners need. With radii left-top 10, right-top 20, right-bottom 30 and
        // left-bottom 40, x = max(10,40)+max(20,30) = 70 and y = max(10,20)+max(40,30) = 60. A
        // smaller view is not clipped, so opposite curves never overlap.
        int x = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int y = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);

        // Width and height stay 0 until the first layout, so nothing is clipped before then unless
        // every radius is 0.
        if (width >= x && height >= y) {
            Path path = new Path();
            // The path runs clockwise from the end of the top-left curve. Each quadTo uses the
            // true corner as its control point, which bends a quadratic curve from one edge to the
            // next.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(path);
        }

        // The image is drawn after the clip is set, so only the pixels inside the path appear.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These are read after super.onLayout so they hold the new bounds; they are floats because
        // they feed the path coordinates directly.
        width = getWidth();
        height = getHeight();
    }
}
