/*
 * Draws its children into an offscreen layer and then fills each corner outside a quarter-circle
 * with opaque white, so the list looks rounded over a white background. The four radii come from
 * CardRecycleView attributes, defaulting to a size-3 dimension, and setRadius can replace all
 * four. When both scale attributes are positive, onMeasure forces the height to follow the padded
 * width at that ratio. Additions through addView and removals through removeView(View) are
 * reported to an optional listener as 0 and 1.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.alibaba.responsive.widget.ResponsiveRecyclerView;

public class GalleryCommonRecycleView extends ResponsiveRecyclerView {
    public float radiusTopLeft;
    public float radiusTopRight;
    public float radiusBottomLeft;
    public float radiusBottomRight;

    /**
     * -1 means no forced aspect ratio. Both values must be positive for onMeasure to change the
     * measure specs.
     */
    public int scaleWidth = -1;
    public int scaleHeight = -1;

    public RectF clipRect;
    public Paint clearPaint;
    public Paint cornerPaint;
    public OnChildChangeListener childChangeListener;

    public GalleryCommonRecycleView(Context context) {
        this(context,null);
    }

    public GalleryCommonRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GalleryCommonRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes, every radius stays 0 and no corner is painted until setRadius is
        // called.
        if (attrs != null) {
            TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.CardRecycleView);
            int defaultRadius=getResources().getDimensionPixelSize(R.dimen.resource_size_3);
            radiusTopLeft = typedArray.getDimension(R.styleable.CardRecycleView_card_radius_top_left,defaultRadius);
            radiusTopRight = typedArray.getDimension(R.styleable.CardRecycleView_card_radius_top_right,defaultRadius);
            radiusBottomLeft = typedArray.getDimension(R.styleable.CardRecycleView_card_radius_bottom_left,defaultRadius);
            radiusBottomRight = typedArray.getDimension(R.styleable.CardRecycleView_card_radius_bottom_right,defaultRadius);
            scaleWidth = typedArray.getInteger(R.styleable.CardRecycleView_card_scale_width,-1);
            scaleHeight = typedArray.getInteger(R.styleable.CardRecycleView_card_scale_height,-1);
            typedArray.recycle();
        }

        cornerPaint=new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);

        // Copies cornerPaint's colour, anti-aliasing and fill style. This paint is only passed to
        // saveLayer.
        clearPaint=new Paint(cornerPaint);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if(clipRect==null){
            // The rectangle is kept and reused so that drawing a frame does not allocate a new
            // one.
            clipRect=new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        }else{
            clipRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        // Children and the corner fills share this layer, and restore() at the end composites it
        // back onto the canvas.
        canvas.saveLayer(clipRect, clearPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Corners are filled after super.dispatchDraw, so they cover whatever the children drew
        // there.
        if (radiusTopLeft > 0) {
            Path rectTopLeft = new Path();
            rectTopLeft.moveTo(0, radiusTopLeft);
            rectTopLeft.lineTo(0, 0);
            rectTopLeft.lineTo(radiusTopLeft, 0);
            // With r = 12, the oval is 0..24 on each axis. Sweeping -90 degrees from -90 runs
            // along the arc from (12, 0) back to (0, 12), so closing the path leaves only the
            // region outside the curve.
            rectTopLeft.arcTo(new RectF(
                    0,
                    0,
                    radiusTopLeft * 2,
                    radiusTopLeft * 2),
                    -90, -90);
            rectTopLeft.close();
            canvas.drawPath(rectTopLeft, cornerPaint);
        }

        if (radiusTopRight > 0) {
            int width=getWidth();
            Path rectTopRight = new Path();
            rectTopRight.moveTo(
                    width - radiusTopRight,
                    0);
            rectTopRight.lineTo(width, 0);

            rectTopRight.lineTo(
                    width,
                    radiusTopRight);

            // Starts at angle 0, which is (width, r), and sweeps -90 degrees to (width - r, 0),
            // bounding the top-right corner region.
            rectTopRight.arcTo(new RectF(
                    width - radiusTopRight * 2,
                    0,
                    width,
                    radiusTopRight * 2), 0, -90);
            rectTopRight.close();
            canvas.drawPath(rectTopRight, cornerPaint);
        }

        if (radiusBottomLeft > 0) {
            int height = getHeight();
            Path rectBottomLeft = new Path();
            rectBottomLeft.moveTo(
                    0,
                    height - radiusBottomLeft);
            rectBottomLeft.lineTo(0,height);
            rectBottomLeft.lineTo(
                    radiusBottomLeft,
                    height);
            // Starts at 90 degrees, which is (r, height), and sweeps to 180 degrees, which is (0,
            // height - r).
            rectBottomLeft.arcTo(new RectF(
                    0,
                    height - radiusBottomLeft * 2,
                    radiusBottomLeft * 2,
                    height), 90, 90);
            rectBottomLeft.close();
            canvas.drawPath(rectBottomLeft, cornerPaint);
        }

        if (radiusBottomRight > 0) {
            int height = getHeight();
            int width=getWidth();
            Path rectBottomRight = new Path();
            rectBottomRight.moveTo(
                    width - radiusBottomRight,
                    height);
            rectBottomRight.lineTo(width, height);

            rectBottomRight.lineTo(
                    width,
                    height - radiusBottomRight);

            // Starts at 0 degrees, which is (width, height - r), and sweeps +90 degrees to (width
            // - r, height).
            rectBottomRight.arcTo(new RectF(
                    width - radiusBottomRight * 2,
                    height - radiusBottomRight * 2,
                    width,
                    height), 0, 90);

            rectBottomRight.close();
            canvas.drawPath(rectBottomRight, cornerPaint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(scaleWidth>0&&scaleHeight>0) {
            // The ratio applies to the width without padding. For example, 360 px at 16:9 gives
            // (360 * 9) / 16 = 202 px, because integer division drops the .5. The width passed on
            // is also reduced by the padding.
            int width=MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()-getPaddingRight();
            heightMeasureSpec=MeasureSpec.makeMeasureSpec(((width * scaleHeight) / scaleWidth), MeasureSpec.EXACTLY);
            widthMeasureSpec=MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if(childChangeListener!=null){
            // Type 0 reports an addition. Only this addView overload and removeView(View) notify,
            // since other ViewGroup removal methods are not overridden here.
            childChangeListener.onChildChanged(0);
        }
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        if(childChangeListener!=null){
            childChangeListener.onChildChanged(1);
        }
    }

    public void setOnChildChangeListener(OnChildChangeListener childChangeListener) {
        this.childChangeListener = childChangeListener;
    }

    /**
     * The four radii are only read in dispatchDraw, so invalidate() makes the new value appear on
     * the next frame.
     */
    public void setRadius(float radius){
        this.radiusTopLeft=radius;
        this.radiusTopRight=radius;
        this.radiusBottomLeft=radius;
        this.radiusBottomRight=radius;
        invalidate();
    }

    public interface OnChildChangeListener{
        void onChildChanged(int type);
    }
}
