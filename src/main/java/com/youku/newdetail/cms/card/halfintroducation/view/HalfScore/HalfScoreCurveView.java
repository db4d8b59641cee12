/*
 * Draws a score trend from an integer array as a smoothed line, with a halo and a small dot
 * marking its last point. onMeasure records the view size and, when scores are already set,
 * derives a padded minimum, maximum and range from them. onDraw refreshes the theme colors and
 * maps the scores to pixel points through computePoints. It then strokes the curve, draws the halo
 * and the dot over it, and passes the size, the end point and all points to the callback. The size
 * and range fields keep whatever the last measure pass left, and any Throwable thrown while
 * drawing is logged and swallowed.
 */
package com.youku.newdetail.cms.card.halfintroducation.view.HalfScore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.detail.cms.card.half.score.view.ScoreCurveListener;
import detail.util.DetailUtil;
import app.core.theme.manager.ThemeManager3;

import com.hihonor.youku.video.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HalfScoreCurveView extends View {
    public static final boolean DEBUG = DebugConfig.isDebug();
    public static final int RED_COLOR = Color.parseColor("#f84637");
    public static final int LIGHT_GRAY_COLOR = Color.parseColor("#efeeef");
    public static final int DARK_COLOR = Color.parseColor("#242427");
    /**
     * These initializers run after the View super constructor, so getContext and getResources
     * already work here.
     */
    public final float pointRadius = dpToPx(4f);
    public final float bigPointRadius = dpToPx(6f);
    public final float strokeWidth = dpToPx(2.5f);//线的宽度
    /**
     * Set up in the constructor; its color is set again on every draw.
     */
    public Paint linePaint;
    public int lineColor = getResources().getColor(R.color.ykn_primary_info);
    public Paint pointPaint;
    public Paint bigPointPaint;
    public float drawHeight;//绘制总高度
    public float drawWidth;//绘制总宽度
    public int measuredHeight;
    public int measuredWidth;
    public int maxValue;//最大值
    public int minValue;//最小值
    public int valueRange;//动态计算的范围
    /**
     * Rebuilt from scores on each onDraw and shared with the end-point methods, which read its
     * last entry.
     */
    public Point[] points;//目前可供绘制的正确返回曲线点集
    /**
     * Must be set before measuring, or onMeasure leaves maxValue, minValue and valueRange unset.
     */
    public Integer[] scores;

    public OnDrawCallback callback;


    /**
     * dp转px
     */
    public final int dpToPx(float dp) {
        return (int) DetailUtil.dpToPx(getContext(), dp);
    }


    /**
     * 绘制曲线-用cubic
     *
     * @param canvas 画布
     */
    public final void drawCurve(Canvas canvas) {
        if (points == null || points.length == 0) {
            return;
        }
        Path path = new Path();
        // Each pass draws the segment from point i to point i + 1, so the last index adds nothing
        // and a single point leaves the path empty.
        for (int i = 0; i < points.length; i++) {
            Point startPoint = points[i];
            if (i != points.length - 1) {
                Point endPoint = points[i + 1];
                //控制点是经过计算出来的
                int abs = (startPoint.x + endPoint.x) / 2;

                Point controlPoint1 = new Point();
                Point controlPoint2 = new Point();

                controlPoint1.y = startPoint.y;
                controlPoint1.x = abs;
                controlPoint2.y = endPoint.y;
                controlPoint2.x = abs;

                // moveTo is needed only once, because each later cubicTo continues from the
                // previous segment's end.
                if (i == 0) {
                    //起点
                    path.moveTo(startPoint.x, startPoint.y);
                }
                path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
                if (DEBUG) {
                    MiscUtils.appendAndLog(MiscUtils.newBuilder("drawLine 当前绘制的贝塞尔曲线终点: x=")
                            .append(endPoint.x).append(" y="), endPoint.y, "HalfScoreCurveView");
                }
            }
        }
        canvas.drawPath(path, linePaint);
    }

    /**
     * 末尾点
     *
     * @param canvas 画布
     */
    public final Point drawEndPoint(Canvas canvas) {
        // A single point draws no curve, so no end marker is drawn either, and null is returned to
        // the callback.
        if (points == null || points.length <= 1) {
            return null;
        }
        Point endPoint = points[points.length - 1];
        //末尾-
        // 实心的小圈圈
        pointPaint.setStyle(Paint.Style.FILL);
        // The center moves left by pointRadius because the last point's x equals drawWidth, which
        // would leave half of the dot outside the view.
        Point wordPointEnd = new Point();
        wordPointEnd.x = (int) (endPoint.x - pointRadius);
        wordPointEnd.y = endPoint.y;
        canvas.drawCircle(wordPointEnd.x, wordPointEnd.y, pointRadius, pointPaint);
        if (DEBUG) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("drawCircle :").append(wordPointEnd.x).append("- "),
                    wordPointEnd.y, "HalfScoreCurveView");
        }
        // The shifted center, not the raw last point, is what the callback receives.
        return wordPointEnd;
    }


    /**
     * 绘制末尾的外围大圈
     *
     * @param canvas 画布
     */
    public final void drawEndHalo(Canvas canvas) {
        if (points == null || points.length <= 1) {
            return;
        }
        Point endPoint = points[points.length - 1];
        //末尾-大圆点
        bigPointPaint.setStyle(Paint.Style.FILL);
        // Uses the same left-shifted center as drawEndPoint, so the dot drawn afterwards sits in
        // the middle of the halo.
        Point endHalo = new Point();
        endHalo.x = (int) (endPoint.x - pointRadius);
        endHalo.y = endPoint.y;
        canvas.drawCircle(endHalo.x, endHalo.y, bigPointRadius, bigPointPaint);
        if (DEBUG) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("drawCircleBig :").append(endHalo.x).append("- "),
                    endHalo.y, "HalfScoreCurveView");
        }

    }

    /**
     * 值 转 坐标
     * drawWidth / (dataList.length - 1) 为每两点的x轴间隔，
     * y值先减去base变为以0为基准，再按 range / drawHeight 的比例换算为高度。
     */
    public final Point[] computePoints(Integer[] dataList, float drawHeight, float drawWidth, int range, int base) {
        // With one value this divides by zero, but w is then 0, so x still ends up as 0; with an
        // empty array the loop never runs and an empty array is returned.
        float width = drawWidth / (dataList.length - 1);
        Point[] waitPoints = new Point[dataList.length]; //目标点集合
        final int len = dataList.length;
        for (int w = 0; w < dataList.length; w++) {
            // A null element throws on unboxing, and onDraw's catch logs it.
            Integer data = dataList[w];
            int value = data - base;//以0为基准的增值
            //y轴逆序 注意0点
            double ratio = (double) range / drawHeight;//全范围观测值/控制点高度
            float height = (float) (value / ratio);//0基准高度
            // Canvas y grows downward, so the height is taken away from drawHeight. With scores
            // {70, 80, 90}, dpToPx(5) = 10, drawHeight 200 and drawWidth 300: base 60, range 40,
            // ratio 0.2, giving points (0,150), (150,100) and (300,50).
            int y = (int) (drawHeight - height);//距底部距离占位,绘制距离顶部距离
            waitPoints[w] = new Point((int) (w * width), y);
        }
        if (DEBUG && len > 0) {
            StringBuilder builder = MiscUtils.newBuilder("原始  起点:").append(waitPoints[0].x).append("-")
                    .append(waitPoints[0].y).append(" 终点:");
            MiscUtils.appendAndLog(builder.append(waitPoints[len - 1].x).append("-"), waitPoints[len - 1].y,
                    "HalfScoreCurveView");
        }
        return waitPoints;
    }


    /**
     * Every paint starts as a stroke; the end-point methods switch the point paints to FILL before
     * each circle.
     */
    public final void setupPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    public HalfScoreCurveView(Context context) {
        this(context, null);
    }

    public HalfScoreCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        setupPaint(linePaint);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(lineColor);
        pointPaint = new Paint();
        setupPaint(pointPaint);
        pointPaint.setColor(RED_COLOR);
        bigPointPaint = new Paint();
        setupPaint(bigPointPaint);
        bigPointPaint.setColor(ThemeManager3.instance.isDarkMode() ? DARK_COLOR : LIGHT_GRAY_COLOR);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (scores == null || scores.length == 0) {
                return;
            }
            // Colors are read again on every draw, so a theme change shows up on the next
            // invalidate without recreating the view.
            lineColor = getResources().getColor(R.color.ykn_primary_info);
            linePaint.setColor(lineColor);
            bigPointPaint.setColor(ThemeManager3.instance.isDarkMode() ? DARK_COLOR : LIGHT_GRAY_COLOR);
            points = computePoints(scores, drawHeight, drawWidth, valueRange, minValue);
            if (points.length == 0) {
                return;
            }
            drawCurve(canvas);
            // The halo is drawn before the dot so the dot stays visible on top.
            drawEndHalo(canvas);
            Point endPoint = drawEndPoint(canvas);
            // The callback is cast to ScoreCurveListener; one that does not implement it throws
            // ClassCastException, which the catch below logs.
            if (callback != null) {
                ((ScoreCurveListener) callback).onCurveDrawn((int) drawWidth, (int) drawHeight, endPoint, points);
            }
        } catch (Throwable th) {
            Log.e("HalfScoreCurveView", Log.getStackTraceString(th));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int actualHeight = getMeasuredHeight();
        measuredHeight = actualHeight;
        measuredWidth = getMeasuredWidth();
        if (scores == null || scores.length == 0) {
            return;
        }
        List<Integer> mList = Arrays.asList(scores);//所有数据
        // Padding both ends by dpToPx(5) keeps the extreme scores off the top and bottom edges;
        // the padded maximum maps to a y above 0.
        maxValue = Collections.max(mList) + dpToPx(5);//最大值
        minValue = Collections.min(mList) - dpToPx(5);//最小值
        valueRange = maxValue - minValue;//数据范围值
        // The full measured size is drawn on, with no padding taken off.
        drawWidth = measuredWidth;
        drawHeight = actualHeight;
    }

    public interface OnDrawCallback {
    }

    public void setOnDrawCallback(OnDrawCallback callback) {
        this.callback = callback;
    }
}
