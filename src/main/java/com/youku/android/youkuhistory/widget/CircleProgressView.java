/*
 * Draws a circular progress ring. It paints a full background circle, then an arc that starts at
 * the top and runs clockwise, sized by progress as a share of maxProgress. initPaints builds both
 * stroke paints during construction. onLayout works out the center and radius from the measured
 * size, and onDraw reads those fields, so a layout pass must run before anything draws correctly.
 * setProgress stores the value, recolors the arc and asks for a redraw.
 */
package com.youku.android.youkuhistory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.style.DimenUtils;

import com.hihonor.youku.video.R;

public class CircleProgressView extends View {
    public int centerX;
    public int centerY;
    public int radius; // 半径
    public int maxProgress = 100;// 最大进度
    public int progress = 0; // 当前进度值
    public Paint backgroundPaint; // 外圈画笔
    public Paint progressPaint;// 进度值画笔
    public int progressColor;
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
    public CircleProgressView(Context context) {
        super(context);
        initPaints();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }



    public final void initPaints() {


        // Both rings use the same 2dp stroke, converted to pixels; onLayout also subtracts this
        // width from the radius.
        int intValue = DimenUtils.dpToPx(getContext(), 2f);
        // 背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setStrokeWidth(intValue);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#33999999"));
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressColor=    getResources().getColor(R.color.ykn_brand_info);
        progressPaint.setColor( progressColor);
        progressPaint.setStrokeWidth(intValue);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Round caps give the arc rounded ends at both its start and the end of its sweep.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

    }


    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画背景
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

        RectF oval = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        // A start angle of 270 degrees puts the arc's start at the top. The sweep uses integer
        // math: progress 25 of 100 gives 9000 / 100 = 90 degrees, and any fraction is truncated.
        canvas.drawArc(oval, 270, 360 * progress / maxProgress, false, progressPaint);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The center comes from the measured size, not from the left, top, right and bottom
        // arguments.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // The radius uses only the width. For example, a 48px width with a 4px stroke gives 24 - 4
        // = 20px, which keeps the whole stroke inside the view's bounds.
        radius = (int) (getMeasuredWidth() / 2 - backgroundPaint.getStrokeWidth());

    }

    /**
     * <p>
     * 设置最大进度
     *
     * @param maxProgress
     *            最大进度
     */
    public void setMaxProgress(int maxProgress) {
        // Only stores the value and requests no redraw, so the change appears on the next draw.
        this.maxProgress = maxProgress;

    }

    /**
     * <p>
     * 设置当前进度
     *
     * @param progress
     *            当前进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // Only a value of exactly 100 switches the arc to the fixed alternate color, whatever
        // maxProgress is. Any other value restores progressColor, which was read from resources in
        // initPaints.
        if (progress == 100){
            progressPaint.setColor(Color.parseColor("#4DF84637"));
        }else {
            progressPaint.setColor(progressColor );
        }
        // postInvalidate can be called from any thread; it schedules onDraw on the UI thread.
        postInvalidate();
    }
}
