/*
 * Draws a half-circle arc whose covered part tracks the offset angle from FVVContentLayout.
 * setProgress maps an angle within plus or minus angleRange/2 to -90..90 degrees and turns that
 * into the arc's start and sweep. onDraw fills a pie slice, or in stroke mode draws a dashed arc
 * coloured by a SweepGradient. Stroke mode, stroke animation and stroke width come from XML
 * attributes read in the constructor, so the paint style is fixed there, and setUseStroke changes
 * only which drawing branch runs.
 */
package com.youku.player2.plugin.fvv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import app.cast.uikit.core.display.util.DisplayUtils;

import com.hihonor.youku.video.R;

public class FVVDrawView extends View {

    // 画笔和弧长RectF
    public Paint paint;

    public RectF bounds;

    // 开始角度和滑过的角度
    public int startAngle = -1;

    /**
     * Start and sweep begin at -1 as unset. The constructor replaces negative values with start 0
     * and sweep 180, the lower half circle.
     */
    public int sweepAngle = -1;

    // 总的角度范围
    public int angleRange = 180;

    // 是否需要绘制边线
    public boolean useStroke = false;

    // 当前progress
    public int progress = 0;

    // 边线的颜色
    public SweepGradient shader;

    // 边线的宽度
    public int strokeWidth;

    public int width = 0;

    public int height = 0;

    public int[] colors = new int[]{0xFFFFFF, 0xFFFFFFFF, 0xFFFFFF, 0xFFFFFF};

    /**
     * SweepGradient needs as many positions as colours, so the two arrays are always replaced
     * together.
     */
    public float[] positions = new float[]{0.0f, 0.25f, 0.5f, 1.0f};

    // 是否支持滑动动画 针对stoke
    public boolean animateStroke = false;

    /**
     * Resets the arc to the full 0 to 180 half circle but leaves progress unchanged, so a
     * following setProgress that scales to the same progress skips the update.
     */
    public void setAngleRange(int angleRange, boolean redraw) {
        this.angleRange = angleRange;
        this.startAngle = 0;
        this.sweepAngle = 180;
        if (this.useStroke) {
            this.colors = new int[]{16777215, -1, 16777215, 16777215};
            this.positions = new float[]{0.0f, 0.25f, 0.5f, 1.0f};
            // The shader needs the width, which is known only after onSizeChanged; before that,
            // onDraw builds it lazily.
            if (this.width > 0) {
                updateShader();
            }
        }
        if (redraw) {
            invalidate();
        }
    }

    public void setProgress(int value) {
        // Scales to plus or minus 90 as value / (angleRange/2) * 90, with an integer half range.
        // For example, value 15 with range 60 gives 15/30*90 = 45. The clamped result is compared
        // first, so values that clamp to the current progress skip the redraw.
        int scaled = this.angleRange != 0 ? (int) (((float) value) * 1.0f / (this.angleRange / 2) * 90.0f) : 0;
        scaled = Math.max(-90, Math.min(90, scaled));
        if (this.progress != scaled) {
            if (this.angleRange != 0) {
                this.progress = (int) (((float) value) * 1.0f / (this.angleRange / 2) * 90.0f);
            } else {
                this.progress = 0;
            }

            if (this.progress > 90) {
                this.progress = 90;
            }
            if (this.progress < -90) {
                this.progress = -90;
            }
            // Positive progress trims the start: 45 gives start 45 and sweep 135. Zero or negative
            // progress trims the end: -45 gives start 0 and sweep 135.
            if (this.progress > 0) {
                this.startAngle = this.progress;
                this.sweepAngle = 180 - this.startAngle;
            } else {
                this.startAngle = 0;
                this.sweepAngle = (this.startAngle + 180) + this.progress;
            }
            // Without an animated stroke only a redraw is needed, and the gradient stays as it is.
            if (!this.useStroke || !this.animateStroke) {
                invalidate();
                return;
            }
            if (this.progress > 0) {
                // Slides the gradient stops by progress/360 of a turn. For example, progress 36
                // puts the first three stops at 0.1, 0.35 and 0.6.
                float start = (((float) this.progress) * 1.0f) / 360.0f;
                float peak = start + 0.25f;
                this.positions = new float[]{start, peak, peak + 0.25f, peak + 0.25f + 0.5f};
                this.colors = new int[]{16777215, -1, 16777215, 16777215};
            } else {
                // Here offset is zero or negative, so an extra stop at 0 keeps the list starting
                // at the origin. The first colour's alpha byte is offset * -255: progress -90
                // gives offset -0.25 and alpha 63.
                float offset = (((float) this.progress) * 1.0f) / 360.0f;
                float peak = offset + 0.25f;
                this.positions = new float[]{0.0f, peak, peak + 0.25f, peak + 0.25f + 0.5f, 1.0f};
                // 起始颜色的透明度随偏移量变化
                this.colors = new int[]{(int) (offset * -255.0f) << 24 | 0xFFFFFF, -1, 16777215, 16777215, 16777215};
            }
            updateShader();
            invalidate();
            return;
        }
    }

    public final void updateShader() {
        // The gradient is centred at the top middle of the view (width/2, 0), not at the arc's
        // centre.
        this.shader = new SweepGradient(((float) this.width) / 2.0f, 0.0f, this.colors, this.positions);
    }

    public FVVDrawView(Context context) {
        this(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The bounds cover the whole view, so the arc follows the ellipse inscribed in it.
        this.bounds.set(0.0f, 0.0f, (float) this.width, (float) this.height);
        // Fill mode draws a pie slice through the centre; stroke mode draws only the dashed
        // outline.
        if (!this.useStroke) {
            canvas.drawArc(this.bounds, (float) this.startAngle, (float) this.sweepAngle, true, this.paint);
        } else if (this.shader != null) {
            this.paint.setShader(this.shader);
            canvas.drawArc(this.bounds, (float) this.startAngle, (float) this.sweepAngle, false, this.paint);
        } else if (this.shader == null) {
            updateShader();
            if (this.shader != null) {
                this.paint.setShader(this.shader);
                canvas.drawArc(this.bounds, (float) this.startAngle, (float) this.sweepAngle, false, this.paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.width = width;
        this.height = height;
    }

    public void setUseStroke(boolean useStroke) {
        this.useStroke = useStroke;
    }

    public FVVDrawView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public FVVDrawView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.FVVDrawView);
        this.useStroke = obtainStyledAttributes.getBoolean(R.styleable.FVVDrawView_stoke, false);
        this.animateStroke = obtainStyledAttributes.getBoolean(R.styleable.FVVDrawView_stokeAnimate, false);
        // Stroke width defaults to 3 dp.
        this.strokeWidth = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.FVVDrawView_stokeWidth, (int) DisplayUtils.dp2px(3.0f));
        obtainStyledAttributes.recycle();
        if (!this.useStroke) {
            this.paint = new Paint();
            this.paint.setColor(-1);
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.FILL);
        } else {
            this.paint = new Paint();
            this.paint.setColor(-1);
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth((float) this.strokeWidth);
            // Dashes of 3 dp alternate with gaps of 15 dp.
            int dashPx = (int) DisplayUtils.dp2px(3.0f);
            int gapPx = (int) DisplayUtils.dp2px(15.0f);
            float dash = (float) dashPx;
            float gap = (float) gapPx;
            this.paint.setPathEffect(new DashPathEffect(new float[]{dash, gap, dash, gap}, 0.0f));
        }
        this.bounds = new RectF();
        // Replaces the -1 field defaults with the full half circle.
        if (this.startAngle < 0) {
            this.startAngle = 0;
        }
        if (this.sweepAngle < 0) {
            this.sweepAngle = 180;
        }
    }
}
