/*
 * Draws a progress indicator either as a ring (mode 1) or as 120 dashes rotated around the centre
 * (mode 2), filled in proportion to progress. onBoundsChange must run before draw. It clamps the
 * shorter side to the configured sizes, picks a padding tier, and derives the stroke width and the
 * arc rectangle that draw uses. State changes resolve the active and track colours from optional
 * ColorStateLists and invalidate only when one of them changed.
 */
package uikit.progress.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.hihonor.youku.video.R;

public class LoadingProgressDrawable extends Drawable {
    public Rect bounds;
    public RectF arcBounds;
    public Paint dashPaint;
    /**
     * 1 selects the ring and 2 the dashes; any other value draws nothing.
     */
    public int mode;
    public ColorStateList activeColorList;
    public ColorStateList trackColorList;
    public int activeColor;
    public int trackColor;
    /**
     * Fraction of a full turn: 0.25 gives 90 degrees in ring mode or 30 active dashes in dash
     * mode.
     */
    public float progress;
    public Paint ringPaint;
    public int lineLength;
    public int lineOffset;
    public int strokeWidth;
    public Drawable centerDrawable;
    /**
     * Stays 0 unless all three size tiers loaded as positive values.
     */
    public int padding;
    public int minSize;
    public int middleSize;
    public int maxSize;
    public int minPadding;
    public int middlePadding;
    public int maxPadding;

    public LoadingProgressDrawable(Context context) {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);

        arcBounds = new RectF();

        // Without a context the size tiers stay 0, so onBoundsChange skips clamping and padding.
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        minSize = res.getDimensionPixelOffset(R.dimen.min_progress_size);
        middleSize = res.getDimensionPixelOffset(R.dimen.middle_progress_size);
        maxSize = res.getDimensionPixelOffset(R.dimen.max_progress_size);
        minPadding = res.getDimensionPixelOffset(R.dimen.min_progress_padding);
        middlePadding = res.getDimensionPixelOffset(R.dimen.middle_progress_padding);
        maxPadding = res.getDimensionPixelOffset(R.dimen.max_progress_padding);
    }

    public final boolean updateColors() {
        int[] state = getState();
        boolean changed = false;

        if (activeColorList != null) {
            // The current colour is passed as the fallback, so a state the list does not cover
            // leaves the colour unchanged.
            int color = activeColorList.getColorForState(state, activeColor);
            if (color != activeColor) {
                activeColor = color;
                changed = true;
            }
        }
        if (trackColorList != null) {
            int color = trackColorList.getColorForState(state, trackColor);
            if (color != trackColor) {
                trackColor = color;
                changed = true;
            }
        }
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    @Override
    public boolean onStateChange(int[] state) {
        return updateColors();
    }

    @Override
    public void draw(Canvas canvas) {
        if (arcBounds == null) {
            return;
        }
        // Save and restore keep the rotations made in dash mode from affecting later drawing on
        // the same canvas.
        canvas.save();
        switch (mode) {
            // Ring: track arc plus progress arc.
            case 1: {
                float start = (float) 0;
                float end = (float) 360;
                if (ringPaint != null) {
                    if (centerDrawable != null) {
                        // The centre drawable receives the last bounds recorded by onBoundsChange.
                        centerDrawable.setBounds(bounds);
                        centerDrawable.draw(canvas);
                    }
                    // Example: progress 0.25 gives progressAngle 90, so the track starts at 0
                    // degrees and sweeps 270. The progress arc runs from -90, the top, to 0, so
                    // together the two arcs cover the full circle.
                    float progressAngle = 360 * progress;
                    start += -90 + progressAngle;
                    end -= progressAngle;
                    // Track.
                    ringPaint.setColor(trackColor);
                    canvas.drawArc(arcBounds, start, end, false, ringPaint);
                    // Progress.
                    ringPaint.setColor(activeColor);
                    canvas.drawArc(arcBounds, -90, progressAngle, false, ringPaint);
                }
                break;
            }
            // Dashes rotated around the centre.
            case 2: {
                if (dashPaint != null) {
                    // COUNT is 120, so each step rotates 3 degrees; dash rounds progress times
                    // 120, so 0.5 gives 60 active dashes.
                    final int COUNT = (int) (120 * 1.0f);
                    final float angle = 360.0f / COUNT;
                    int dash = Math.round((float) COUNT * progress);
                    float x = (arcBounds.left + arcBounds.right) / 2;
                    float y = (arcBounds.top + arcBounds.bottom) / 2;
                    for (int i = 0; i < COUNT; i++) {
                        int color;
                        color = i < dash ? activeColor : trackColor;
                        dashPaint.setColor(color);
                        // Each dash is a vertical segment at the centre x, running from
                        // lineOffset/2 down to lineOffset/2 plus lineLength, measured from the
                        // canvas top; the rotation about the centre spreads the copies around the
                        // circle.
                        canvas.drawLine(x,
                                lineLength + lineOffset * 0.5f,
                                x,
                                lineOffset * 0.5f,
                                dashPaint);
                        canvas.rotate(angle, x, y);
                    }
                }
                break;
            }
        }
        canvas.restore();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The rectangle is kept as given, not copied.
        this.bounds = bounds;
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        int size = Math.min(width, height);

        // Example with min 24, middle 36 and max 48: a 30-pixel side uses middlePadding, 20 is
        // raised to 24 and uses minPadding, and 60 is lowered to 48 and uses maxPadding.
        if (minSize > 0 && maxSize > 0 && middleSize > 0) {
            if (size < minSize) {
                size = minSize;
            }
            if (size > maxSize) {
                size = maxSize;
            }
            if (size == minSize) {
                padding = minPadding;
            } else if (size > minSize && size <= middleSize) {
                padding = middlePadding;
            } else {
                padding = maxPadding;
            }
        }

        float diameter = size - padding * 2.0f;
        // The stroke is 9% of the diameter; a diameter of 40 gives 3.6, rounded to 4.
        strokeWidth = Math.round(diameter * 0.09f);
        ringPaint.setStrokeWidth(strokeWidth);

        // The centre comes from width and height alone, without adding bounds.left or bounds.top.
        float cx = width / 2.0f;
        float cy = height / 2.0f;
        float radius = diameter / 2.0f;
        // Insetting by half the stroke keeps the stroked arc within the diameter, because a stroke
        // extends half its width on each side of the path.
        float d = strokeWidth / 2.0f;
        arcBounds.left = cx - radius + d;
        arcBounds.top = cy - radius + d;
        arcBounds.right = cx + radius - d;
        arcBounds.bottom = cy + radius - d;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
