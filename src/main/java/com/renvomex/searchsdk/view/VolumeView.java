/*
 * Animates a set of stroked sine waves whose height eases towards a target level fed by setVolume.
 * Each onDraw draws every line through drawWaves, which styles the shared paint per line with
 * setVolumeInfo and then shifts the phase. After that, amplitude moves a fixed step towards
 * targetVolume, and while animating is set the view invalidates itself to request the next frame.
 * onLayout must run before drawing, because drawWaves uses the width and centre it records;
 * resetVolume snaps both amplitude and target back to the resting level.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class VolumeView extends View {
    /**
     * Horizontal distance in pixels between sampled points on each wave.
     */
    public int step = 1;
    /**
     * Current wave height multiplier, eased towards targetVolume by 0.08 per frame.
     */
    public float amplitude;
    public float centerX;
    public float centerY;
    public float frequency;
    public int height;
    public int lineCount;
    public Path mPath;
    public Paint mPaint;
    public float phase;
    /**
     * Added to phase after each full set of lines, so the waves shift by the same amount every
     * frame.
     */
    public float phaseSpeed;
    public float targetVolume;
    public int width;
    /** The waves move frame by frame until stopAnimation; showing the view again restarts them. */
    public boolean animating = true;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.amplitude = 0.1f;
        this.lineCount = 6;
        this.frequency = 0.1875f;
        // Both start at the negated frequency, so the first frame already has an offset and each
        // later frame moves by that same step.
        this.phaseSpeed = this.frequency * -1.0f;
        this.phase = this.frequency * -1.0f;
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPath = new Path();
        this.targetVolume = 0.1f;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        synchronized (canvas) {
            drawWaves(canvas);
            // Move the amplitude towards the target volume a step per frame
            if (this.amplitude < this.targetVolume) {
                // Min and max clamp the step so the amplitude never overshoots the target; rising
                // from the resting 0.1 to the 1.6 cap takes 19 frames (1.5 / 0.08 = 18.75, with
                // the last step clamped).
                this.amplitude = (float) Math.min(((double) this.amplitude) + 0.08d, (double) this.targetVolume);
            } else if (this.amplitude > this.targetVolume) {
                this.amplitude = (float) Math.max(((double) this.amplitude) - 0.08d, (double) this.targetVolume);
            }
            if (animating) {
                invalidate();
            }
        }
    }

    /** Freezes the waves at their current frame. */
    public void stopAnimation() {
        animating = false;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only restarts when the loop was stopped, so a running loop is not given a second
        // invalidate.
        if (visibility == VISIBLE && !animating) {
            animating = true;
            invalidate();
        }
    }

    // Draws the wave lines, fading towards both horizontal edges, then advances the phase
    public final void drawWaves(Canvas canvas) {
        // Peak displacement from the centre line; for a view 100 px tall, centerY is 50 and maxY
        // is 21.
        float maxY = this.centerY / 2.0f - 4.0f;
        for (int k = 0; k < this.lineCount; k++) {
            int i;
            float progress = 1.0f - ((((float) k) * 1.0f) / 9.0f);
            float n1 = ((progress * 1.5f) - 0.5f) * this.amplitude;
            this.mPath.reset();
            // Runs up to i == width inclusive, so the last point lands on the right edge.
            for (i = 0; i < this.width + this.step; i += this.step) {
                // Parabolic envelope that is 1 at centerX and 0 at both ends, which pins every
                // wave to the centre line at the edges.
                float scaling = 1.0f - ((float) Math.pow((double) ((((float) i) - this.centerX) * (1.0f / this.centerX)), 2.0d));
                if (k == 0 || k == 3) {
                    scaling = -scaling;
                }
                // Across the full width the sine argument advances by 180 × 0.1875 / π ≈ 10.74
                // radians, about 1.7 cycles, whatever the width.
                float y = (((scaling * maxY) * n1) * ((float) Math.sin(i * 180 * this.frequency / (this.width * 3.141592653589793) + this.phase))) + this.centerY;
                if (i == 0) {
                    this.mPath.moveTo((float) i, y);
                } else {
                    this.mPath.lineTo((float) i, y);
                }
            }
            // The paint must be reconfigured before each drawPath, because every line shares
            // mPaint.
            setVolumeInfo(k);
            canvas.drawPath(this.mPath, this.mPaint);
        }
        this.phase += this.phaseSpeed;
    }

    private void setVolumeInfo(int lineIndex) {
        int[] colors;
        float[] positions;
        if (lineIndex == 0) {
            colors = new int[]{Color.parseColor("#00D47CBE"), Color.parseColor("#9AFF4FD5"), Color.parseColor("#FF4D8DFF"), Color.parseColor("#99FF63F0"), Color.parseColor("#00CC7CC4")};
            positions = new float[]{0.0f, 0.14f, 0.5f, 0.86f, 1.0f};
            this.mPaint.setShader(new LinearGradient(0.0f, 0.0f, (float) getWidth(), 2.0f, colors, positions, Shader.TileMode.MIRROR));
            this.mPaint.setAlpha(255);
            this.mPaint.setStrokeWidth(2.0f);
        } else if (lineIndex == 1) {
            colors = new int[]{Color.parseColor("#00D47CBE"), Color.parseColor("#9AFF4FD5"), Color.parseColor("#FF4D8DFF"), Color.parseColor("#99FF63F0"), Color.parseColor("#00CC7CC4")};
            positions = new float[]{0.0f, 0.14f, 0.5f, 0.86f, 1.0f};
            this.mPaint.setShader(new LinearGradient(0.0f, 0.0f, (float) getWidth(), 1.0f, colors, positions, Shader.TileMode.MIRROR));
            this.mPaint.setAlpha(178);
            this.mPaint.setStrokeWidth(1.0f);
        } else if (lineIndex == 2) {
            colors = new int[]{Color.parseColor("#00D47CBE"), Color.parseColor("#9AFF4FD5"), Color.parseColor("#FF4D8DFF"), Color.parseColor("#99FF63F0"), Color.parseColor("#00CC7CC4")};
            positions = new float[]{0.0f, 0.14f, 0.5f, 0.86f, 1.0f};
            this.mPaint.setShader(new LinearGradient(0.0f, 0.0f, (float) getWidth(), 0.5f, colors, positions, Shader.TileMode.MIRROR));
            this.mPaint.setAlpha(102);
            this.mPaint.setStrokeWidth(0.5f);
        } else if (lineIndex == 3) {
            colors = new int[]{Color.parseColor("#00828DFF"), Color.parseColor("#995255FF"), Color.parseColor("#FF15FFFA"), Color.parseColor("#995473FF"), Color.parseColor("#00A9B7F8")};
            positions = new float[]{0.0f, 0.14f, 0.5f, 0.86f, 1.0f};
            this.mPaint.setShader(new LinearGradient(0.0f, 0.0f, (float) getWidth(), 2.0f, colors, positions, Shader.TileMode.MIRROR));
            this.mPaint.setAlpha(255);
            this.mPaint.setStrokeWidth(2.0f);
        } else if (lineIndex == 4) {
            colors = new int[]{Color.parseColor("#00828DFF"), Color.parseColor("#995255FF"), Color.parseColor("#FF15FFFA"), Color.parseColor("#995473FF"), Color.parseColor("#00A9B7F8")};
            positions = new float[]{0.0f, 0.14f, 0.5f, 0.86f, 1.0f};
            this.mPaint.setShader(new LinearGradient(0.0f, 0.0f, (float) getWidth(), 0.8f, colors, positions, Shader.TileMode.MIRROR));
            this.mPaint.setAlpha(178);
            this.mPaint.setStrokeWidth(0.8f);
        } else if (lineIndex == 5) {
            colors = new int[]{Color.parseColor("#00828DFF"), Color.parseColor("#995255FF"), Color.parseColor("#FF15FFFA"), Color.parseColor("#995473FF"), Color.parseColor("#00A9B7F8")};
            positions = new float[]{0.0f, 0.14f, 0.5f, 0.86f, 1.0f};
            this.mPaint.setShader(new LinearGradient(0.0f, 0.0f, (float) getWidth(), 0.5f, colors, positions, Shader.TileMode.MIRROR));
            this.mPaint.setAlpha(102);
            this.mPaint.setStrokeWidth(0.5f);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here for drawWaves, which reads these fields instead of querying the view each
        // frame.
        this.width = getWidth();
        this.height = getHeight();
        this.centerX = this.width / 2.0f;
        this.centerY = this.height / 2.0f;
    }

    public void setVolume(int volume) {
        // Volume is an int, so any value of 2 or more is capped at 1.6. A value not above the
        // current target, including 0 and negatives, picks a random target in [0, 0.5). Otherwise
        // the target becomes the volume itself; since targets set here are never negative, the
        // only such int is 1, and only while the target is below 1.
        if (((float) volume) > 1.6f) {
            this.targetVolume = 1.6f;
        } else if (((float) volume) <= this.targetVolume) {
            this.targetVolume = (float) (Math.random() * 0.5d);
        } else {
            this.targetVolume = (float) volume;
        }
    }

    public void resetVolume() {
        this.targetVolume = 0.1f;
        this.amplitude = 0.1f;
    }
}
