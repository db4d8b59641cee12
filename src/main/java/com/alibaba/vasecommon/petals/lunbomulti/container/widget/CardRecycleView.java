/*
 * Clips a RecyclerView to rounded corners. dispatchDraw draws the children into a saved layer,
 * then paints each corner with a positive radius over them before restoring the layer. Radii come
 * from XML attributes, the setRadius setter or direct field writes. A registered
 * ChildChangeListener is told when children are added (type 0) or removed (type 1) through the
 * overridden methods.
 */
package com.alibaba.vasecommon.petals.lunbomulti.container.widget;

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

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;

public class CardRecycleView extends RecyclerView {
    /**
     * Corner radii in pixels; zero or negative skips that corner. They stay 0 when the view is
     * built without attributes.
     */
    public float bottomLeftRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;

    public Paint paint;
    public Paint maskPaint;

    public ChildChangeListener childChangeListener;

    /**
     * Reused across frames so dispatchDraw doesn't allocate a rectangle on every draw.
     */
    public RectF bounds;

    public CardRecycleView(Context context) {
        this(context, null);
    }

    public CardRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each radius defaults to the resource_size_3 dimension when its attribute is absent; the
        // TypedArray is recycled once all four are read.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.VaseCardRecycleView);
            int defRadius = getResources().getDimensionPixelSize(R.dimen.resource_size_3);
            topLeftRadius = a.getDimension(R.styleable.VaseCardRecycleView_card_recycler_view_radius_top_left, defRadius);
            topRightRadius = a.getDimension(R.styleable.VaseCardRecycleView_card_recycler_view_radius_top_right, defRadius);
            bottomLeftRadius = a.getDimension(R.styleable.VaseCardRecycleView_card_recycler_view_radius_bottom_left, defRadius);
            bottomRightRadius = a.getDimension(R.styleable.VaseCardRecycleView_card_recycler_view_radius_bottom_right, defRadius);
            a.recycle();
        }

        //设置整个covers的画笔
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        //设置paint的 Xfermode为DST_OUT
        maskPaint = MiscUtils.applyXfermode(paint, new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPaint.setXfermode(null);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        if (childChangeListener != null) {
            childChangeListener.onChildChanged(0);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        // The layer covers the full canvas size, not getWidth/getHeight, which the corner paths
        // use.
        if (bounds == null) {
            bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        } else {
            bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        int saveFlags = Canvas.ALL_SAVE_FLAG;
        canvas.saveLayer(bounds, maskPaint, saveFlags);
        super.dispatchDraw(canvas);
        // Each corner path is the square of side r at the corner minus the quarter disc inside it,
        // e.g. r = 12: (0,12) to (0,0) to (12,0), then an arc on oval (0,0,24,24) from -90°
        // sweeping -90° back to (0,12).
        if (topLeftRadius > 0) {
            //绘制左上角圆角边框
            Path topLeftPath = new Path();
            topLeftPath.moveTo(0, topLeftRadius);
            topLeftPath.lineTo(0, 0);
            topLeftPath.lineTo(topLeftRadius, 0);
            float diameter = topLeftRadius * 2;
            RectF topLvertQH = new RectF(0, 0, diameter, diameter);
            topLeftPath.arcTo(topLvertQH, -90, -90);
            topLeftPath.close();
            canvas.drawPath(topLeftPath, paint);
        }

        if (topRightRadius > 0) {
            int width = getWidth();
            //绘制右上角圆角边框
            Path topRightPath = new Path();
            float x3 = width;
            MiscUtils.moveToInsetXAndLineTo(x3, topRightRadius, topRightPath, 0, x3, 0);
            topRightPath.lineTo(x3, topRightRadius);
            float diameter = topRightRadius * 2;
            RectF topRvertQH = new RectF(x3 - diameter, 0, x3, diameter);
            // Arc on the oval at the right edge, from 0° (point (w, r)) sweeping -90° to the top
            // point (w - r, 0), closing the top-right wedge.
            topRightPath.arcTo(topRvertQH, 0, -90);
            topRightPath.close();
            canvas.drawPath(topRightPath, paint);
        }

        if (bottomLeftRadius > 0) {
            int height = getHeight();

            Path bottomLeftPath = new Path();
            float y3 = height;
            MiscUtils.moveToInsetYAndLineTo(y3, bottomLeftRadius, bottomLeftPath, 0, 0, y3);
            bottomLeftPath.lineTo(bottomLeftRadius, y3);
            float diameter = bottomLeftRadius * 2;
            RectF bottomLeftRect = new RectF(0, y3 - diameter, diameter, y3);
            // Starts at the bottom point (r, h) and sweeps 90° to the left point (0, h - r).
            bottomLeftPath.arcTo(bottomLeftRect, 90, 90);
            bottomLeftPath.close();
            canvas.drawPath(bottomLeftPath, paint);

        }

        if (bottomRightRadius > 0) {
            int width = getWidth();
            int height = getHeight();

            Path bottomRightPath = new Path();
            float x3 = width;
            float y3 = height;
            bottomRightPath.moveTo(x3 - bottomRightRadius, y3);
            bottomRightPath.lineTo(x3, y3);
            bottomRightPath.lineTo(x3, y3 - bottomRightRadius);

            float diameter = bottomRightRadius * 2;
            RectF bottomRightRect = new RectF(x3 - diameter,
                    y3 - diameter, x3, y3);
            // From the right point (w, h - r) sweeping 90° to the bottom point (w - r, h), where
            // the path began.
            bottomRightPath.arcTo(bottomRightRect, 0, 90);
            bottomRightPath.close();
            canvas.drawPath(bottomRightPath, paint);
        }
        // Pops the layer saved above so the children and corner paint are composited onto the
        // canvas together.
        canvas.restore();
    }

    @Override
    public void removeView(View child) {
        super.removeView(child);
        if (childChangeListener != null) {
            childChangeListener.onChildChanged(1);
        }
    }

    /**
     * Only one listener is held; a new call replaces the old one, and null stops notifications.
     */
    public void setOnChildChangeListener(ChildChangeListener listener) {
        childChangeListener = listener;
    }

    public void setRadius(float radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        // Invalidate so the new radii take effect on the next dispatchDraw.
        invalidate();
    }

    public interface ChildChangeListener {
        void onChildChanged(int type);
    }
}
