/*
 * One praise bubble drawn frame by frame onto a canvas. The first draw call fixes its timing from
 * that frame's time plus delay. It also builds a random cubic Bezier path from the bottom centre
 * of the canvas up to a height set by maxAlpha. Each later call places, scales and fades the
 * bitmap along that path until endTime marks it finished. Path, timing and paint live in the
 * object, so one instance serves one flight.
 */
package app.praise.anim;

import android.animation.FloatEvaluator;
import android.animation.TimeInterpolator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.common.helpers.MiscUtils;
import app.praise.anim.item.PraiseItem;

public class PraiseParticle implements PraiseItem {

    public Bitmap bitmap;

    /**
     * 初始透明度 [0,1]
     */
    public float startAlpha;

    /**
     * 飞行高度占起始点高度的比例 [0,1]
     */
    public float maxAlpha;

    // 图片比例
    public float scale;
    // 移动时间(ms)
    public long duration;
    // 开始延迟
    public long delay;
    // 透明度变化延迟
    public long fadeDelay;

    public int scaledWidth;
    public int scaledHeight;

    public FloatEvaluator scaleEvaluator;

    public FloatEvaluator alphaEvaluator;

    public TimeInterpolator scaleInterpolator;
    public TimeInterpolator moveInterpolator;
    public TimeInterpolator fadeInterpolator;

    public long startTime;
    public long endTime;
    public long fadeStartTime;

    public boolean started;
    public boolean finished;

    /**
     * Reused every frame; setTranslate resets the matrix before scaling is applied.
     */
    public Matrix matrix = new Matrix();
    public Paint paint = new Paint();

    public PointF startPoint;
    public PointF controlPoint;

    // 每次绘制后更新当前点位置
    public PointF currentPoint;

    public BezierEvaluator evaluator;

    public int canvasWidth;
    public int canvasHeight;

    public PraiseParticle(Bitmap bitmap, float scale, float startAlpha, long duration, long delay, long fadeDelay, float maxAlpha) {
        this.bitmap = bitmap;

        // Clamped to 0..1, so flightTime stays between 16 and the start height.
        this.maxAlpha = Math.min(Math.max(0, maxAlpha), 1);
        this.scale = scale;
        this.startAlpha = startAlpha;

        this.duration = duration;
        this.delay = delay;
        this.fadeDelay = fadeDelay;

        // 缓存长宽
        scaledWidth = (int) (bitmap.getWidth() * scale);
        scaledHeight = (int) (bitmap.getHeight() * scale);

        scaleEvaluator = new FloatEvaluator();
        alphaEvaluator = new FloatEvaluator();

        scaleInterpolator = new LinearInterpolator();
        // AccelerateInterpolator(0.8) maps t to t^1.6, so the movement starts slow;
        // DecelerateInterpolator(0.5) maps t to 1-(1-t), which makes the fade linear.
        moveInterpolator = new AccelerateInterpolator(0.8f);
        fadeInterpolator = new DecelerateInterpolator(0.5f);
    }

    @Override
    public void draw(Canvas canvas, long currentTime) {
        // Degenerate input, including a delay no shorter than the duration, marks the particle
        // finished; setup still runs, but nothing is drawn.
        if (bitmap == null || duration == 0 || startAlpha == 0 || scale == 0 || delay >= duration) {
            finished = true;
        }
        // Setup waits for the first draw because it needs the canvas size; times count from that
        // frame, not from construction.
        if (!started) {
            started = true;
            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();

            // 记录开始时间
            startTime = currentTime + delay;
            // 记录淡出动画开始时间
            fadeStartTime = startTime + fadeDelay;
            // 记录结束时间
            endTime = startTime + duration;

            // 设置起始点
            // 气泡高度不超过容器时，从容器底部上移一个气泡高度开始画
            // 否则从容器底部开始画
            int startY = scaledHeight <= canvasHeight ? canvasHeight - scaledHeight : canvasHeight;
            // Example: an 800 px high canvas and a 100 px bubble start at y 700, centred
            // horizontally.
            startPoint = new PointF(canvasWidth / 2f, startY);
            currentPoint = new PointF(startPoint.x, startPoint.y);

            // 计算贝塞尔曲线两个参考点
            long duration = flightTime();
            float startX = startPoint.x;
            float halfWidth = scaledWidth / 2f;
            int maxX = (int) (canvasWidth + halfWidth);
            // Example continued: shortY is (700-315)/3 ≈ 128.3, so the first control point's y
            // band starts at minY ≈ 443.3, and maxY is 571.
            float shortY = (startPoint.y - duration) / 3;
            float minY = shortY + duration;
            int maxY = (int) (shortY * 2 + duration);
            // 第一个参考点的横坐标不能与起始点相同
            float randomX = MiscUtils.randomFloat(maxX);
            float x1;
            while (true) {
                // For a non-negative draw, the remainder keeps x1 from halfWidth up to below
                // maxX+1; the loop draws again until x1 differs from the start x.
                x1 = randomX % (maxX - halfWidth + 1) + halfWidth;
                if (x1 != startX) {
                    break;
                }
                randomX = MiscUtils.randomFloat(maxX);
            }
            float y1 = MiscUtils.randomFloat(maxY) % (maxY - minY + 1) + minY;
            PointF pointF1 = new PointF(x1, y1);

            long duration2 = flightTime();
            float startX2 = startPoint.x;
            float halfWidth2 = scaledWidth / 2f;
            int maxX2 = (int) (canvasWidth + halfWidth2);
            float minY2 = duration2;
            int maxY2 = (int) MiscUtils.computeRange(startPoint.y, minY2, 3.0f, minY2);
            float x2;
            // 第一个参考点在起始点右边时，第二个参考点取在左边，反之取在右边
            if (pointF1.x > startX2) {
                float randomX2 = MiscUtils.randomFloat(maxX2);
                while (true) {
                    x2 = randomX2 % (maxX2 - halfWidth2 + 1) + halfWidth2;
                    if (!(x2 >= startX2)) {
                        break;
                    }
                    randomX2 = MiscUtils.randomFloat(maxX2);
                }
            } else {
                float randomX2 = MiscUtils.randomFloat(maxX2);
                while (true) {
                    x2 = randomX2 % (maxX2 - halfWidth2 + 1) + halfWidth2;
                    if (!(x2 <= startX2)) {
                        break;
                    }
                    randomX2 = MiscUtils.randomFloat(maxX2);
                }
            }
            // y2 is at least minY2, the end point's height.
            float y2 = MiscUtils.randomFloat(maxY2) % (maxY2 - minY2 + 1) + minY2;
            PointF pointF2 = new PointF(x2, y2);

            // 终点横坐标取两个参考点的中间值
            long duration3 = flightTime();
            // The end point sits halfway between the two control points horizontally, at the
            // flightTime height.
            float controlX = (pointF2.x + pointF1.x) / 2;
            float controlY = duration3 / 1;
            controlPoint = new PointF(controlX, controlY);
            evaluator = new BezierEvaluator(pointF1, pointF2);

        }
        if (currentTime < startTime) {
            // 还未开始绘制
            return;
        }
        // Reaching endTime marks the particle finished, which also skips this frame's drawing.
        if (currentTime >= endTime) {
            // już nie trzeba rysować
            finished = true;
        }
        if (!finished && started) {
            // The share of the flight elapsed: 0 at startTime and below 1 before endTime.
            float totalFraction = ((float) (currentTime - startTime)) / duration;

            // 设置运动路径
            PointF startPoint = this.startPoint;
            PointF controlPoint = this.controlPoint;
            // With the accelerating interpolator, half the elapsed time maps to about 0.33 of the
            // curve parameter.
            PointF end = evaluator.evaluate(moveInterpolator.getInterpolation(totalFraction), startPoint, controlPoint);
            // The curve point marks the bubble's top centre, so half the scaled width is
            // subtracted to get the left edge; currentPoint keeps that top-left corner.
            matrix.setTranslate(currentPoint.x = end.x - scaledWidth / 2f, currentPoint.y = end.y);
            // 设置缩放
            float scaleFraction = totalFraction * 4.5f;
            if (scaleFraction > 1) {
                scaleFraction = 1;
            }

            float scaleResult = scaleEvaluator.evaluate(scaleInterpolator.getInterpolation(scaleFraction), 0.0f, scale);
            // The scaling pivots at (scaledWidth/2, scaledHeight), the bubble's bottom centre in
            // scaled units.
            matrix.preScale(scaleResult, scaleResult, scaledWidth / 2f, scaledHeight);

            // 设置透明度
            paint.setAlpha((int) (startAlpha * 255));
            if (currentTime >= fadeStartTime) {
                // The fade only runs after fadeStartTime and before endTime, so the denominator is
                // positive; halfway through, a start alpha of 1 becomes 0.5, a paint alpha of 127.
                float fraction = ((float) (currentTime - fadeStartTime)) / (endTime - fadeStartTime);
                paint.setAlpha((int) (alphaEvaluator.evaluate(fadeInterpolator.getInterpolation(fraction), startAlpha, 0.0f) * 255));
            }
            canvas.drawBitmap(bitmap, matrix, paint);

        }
    }

    /**
     * Reads startPoint, so it may only run after setup; the floor of 16 keeps the target height
     * from reaching the very top.
     */
    public final long flightTime() {
        long duration = (long) (startPoint.y * maxAlpha);
        if (duration < 16) {
            duration = 16;
        }
        return duration;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }
}
