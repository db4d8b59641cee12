/*
 * Draws the image view into an offscreen bitmap, fills the chosen corners with a wedge lying
 * outside a quarter-ellipse, and copies the result onto the real canvas. rr and rb are the
 * horizontal and vertical corner radii, and the round flags pick which corners are drawn. The
 * constructor takes radii and flags from XML attributes when they are given, and setCornerSize
 * changes the radii at run time and redraws. Each corner method builds its path from the current
 * view size, so it needs a laid-out view.
 */
package com.youku.ykheyui.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class CornerRadiusImageView extends TUrlImageView {
    public Paint paint;
    public Paint mXfermodePaint;
    /**
     * Horizontal corner radius in pixels; rb is the vertical one. The arcs use an oval of 2*rr by
     * 2*rb, so unequal values give elliptical corners. The start value of 39 is replaced whenever
     * the constructor gets a context.
     */
    public int rr = 39;
    public int rb = 39;
    public boolean roundLeftTop = false;//某个角是否是圆角
    public boolean roundRightTop = false;
    public boolean roundRightBottom = false;
    public boolean roundLeftBottom = false;
    public boolean roundAngle = false;//4个角都是圆角

    public CornerRadiusImageView(Context context) {
        this(context, null);
    }

    public CornerRadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CornerRadiusImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context != null) {
            rr = rb = SelteNexUtils.dpToPx(context, 13.0F);
        }
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.chat_head_portrait_view);
            rr = typedArray.getDimensionPixelSize(R.styleable.chat_head_portrait_view_roundAngleWidth, rr);
            rb = typedArray.getDimensionPixelSize(R.styleable.chat_head_portrait_view_roundAngleHeight, rb);
            this.roundLeftTop = typedArray.getBoolean(R.styleable.chat_head_portrait_view_leftTop, false);
            this.roundRightTop = typedArray.getBoolean(R.styleable.chat_head_portrait_view_rightTop, false);
            this.roundRightBottom = typedArray.getBoolean(R.styleable.chat_head_portrait_view_rightBottom, false);
            this.roundLeftBottom = typedArray.getBoolean(R.styleable.chat_head_portrait_view_leftBottom, false);
            roundAngle = typedArray.getBoolean(R.styleable.chat_head_portrait_view_round_angle, false);
            typedArray.recycle();
        } else {
            // Without attributes, the current radii are multiplied by the display density and
            // every corner flag is cleared, so nothing is rounded until the fields are set in
            // code.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.rr = (int) (rr * metrics.density);
            this.rb = (int) (rb * metrics.density);
            this.roundLeftTop = false;
            this.roundRightTop = false;
            this.roundRightBottom = false;
            this.roundLeftBottom = false;
            roundAngle = false;
        }
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // The paint returned by MiscUtils.applyXfermode has its transfer mode cleared, so the
        // finished bitmap is copied with a null xfermode. The corner wedges are drawn with the
        // white, anti-aliased paint.
        mXfermodePaint = MiscUtils.applyXfermode(paint, new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mXfermodePaint.setXfermode(null);
    }

    public void setCornerSize(final int w, final int h) {
        rr = w;
        rb = h;
        invalidate();
    }

    //绘制圆角
    @Override
    public void draw(Canvas canvas) {
        // A new ARGB_8888 bitmap the size of the view is made on every frame. Bitmap.createBitmap
        // throws for a zero width or height, so this needs a view with a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        super.draw(canvas1);
        // roundAngle takes precedence over the single-corner flags: when it is true, all four
        // corners are drawn whatever those flags hold.
        if (roundAngle) {
            drawLeftTop(canvas1);
            drawRightUp(canvas1);
            drawRightDown(canvas1);
            drawLeftBottom(canvas1);
        } else {
//      draw左上角
            if (roundLeftTop) {
                drawLeftTop(canvas1);
            }
//      draw右上角
            if (roundRightTop) {
                drawRightUp(canvas1);
            }
//      draw右下角
            if (roundRightBottom) {
                drawRightDown(canvas1);
            }
//      draw左下角
            if (roundLeftBottom) {
                drawLeftBottom(canvas1);
            }
        }
        canvas.drawBitmap(bitmap, 0, 0, mXfermodePaint);
        // The bitmap serves only this frame, so its memory is released right after the copy.
        bitmap.recycle();
    }

    public void setHeight(int height) {
        // Does nothing if the view has no layout params yet.
        if (getLayoutParams() != null) {
            getLayoutParams().height = height;
            requestLayout();
        }
    }

    public void setWidth(int width) {
        if (getLayoutParams() != null) {
            getLayoutParams().width = width;
            requestLayout();
        }
    }

    public final void drawRightDown(Canvas canvas) {
        Path mPathB = new Path();
        // Wedge for the bottom-right corner. With a 200x100 view and rr = rb = 26, the path runs
        // (174,100) to (200,100) to (200,74). It then arcs clockwise along the oval
        // (148,48)-(200,100) back to (174,100).
        mPathB.moveTo(getWidth() - rr, getHeight());
        mPathB.lineTo(getWidth(), getHeight());
        mPathB.lineTo(getWidth(), getHeight() - rb);
        RectF rectF = new RectF(getWidth() - rr * 2, getHeight() - rb * 2, getWidth(), getHeight());
        mPathB.arcTo(rectF, 0, 90);
        mPathB.close();
        canvas.drawPath(mPathB, paint);

    }

    public final void drawRightUp(Canvas canvas) {
        Path mPathT = new Path();
        mPathT.moveTo(getWidth(), rb);//起点
        mPathT.lineTo(getWidth(), 0);//终点
        mPathT.lineTo(getWidth() - rr, 0);//直线
        RectF rectF = new RectF(getWidth() - rr * 2, 0, getWidth(), +rb * 2);
        // The arc starts at the oval's top point, at -90 degrees, and sweeps clockwise to (width,
        // rb), where the path began.
        mPathT.arcTo(rectF, -90, 90);
        mPathT.close();
        canvas.drawPath(mPathT, paint);
    }

    public final void drawLeftTop(Canvas canvas) {
        Path mPathT = new Path();
        mPathT.moveTo(0, rb);//起点
        mPathT.lineTo(0, 0);//终点
        mPathT.lineTo(rr, 0);//直线
        RectF rectF = new RectF(0, 0, rr * 2, +rb * 2);
        // A negative sweep runs counter-clockwise, from the oval's top point (rr, 0) to its left
        // point (0, rb).
        mPathT.arcTo(rectF, -90, -90);
        mPathT.close();
        canvas.drawPath(mPathT, paint);
    }

    public final void drawLeftBottom(Canvas canvas) {
        Path mPathB = new Path();
        mPathB.moveTo(0, getHeight() - rb);
        mPathB.lineTo(0, getHeight());
        mPathB.lineTo(rr, getHeight());
        RectF rectF = new RectF(0, getHeight() - rb * 2, rr * 2, getHeight());
        // Sweeps clockwise from the oval's bottom point (rr, height) to its left point (0, height
        // - rb).
        mPathB.arcTo(rectF, 90, 90);
        mPathB.close();
        canvas.drawPath(mPathB, paint);
    }
}
