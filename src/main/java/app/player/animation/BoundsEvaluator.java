/*
 * Interpolates Bounds for Android animators, moving each field from start to end by fraction t,
 * truncated to int.
 */
package app.player.animation;

import android.animation.TypeEvaluator;

/**
 * p = p0 + (p1 - p0) * t
 */
public class BoundsEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        Bounds bounds0 = startValue != null && startValue instanceof Bounds ? (Bounds) startValue : null;
        Bounds bounds1 = endValue != null && endValue instanceof Bounds ? (Bounds) endValue : null;
        // Null or non-Bounds input returns null rather than throwing.
        if (bounds0 == null || bounds1 == null) {
            return null;
        }
        // For example, left 10 to 30 at t = 0.5 gives 20 * 0.5 + 10 = 20.
        int left = (int) ((bounds1.left - bounds0.left) * t + bounds0.left);
        int top = (int) ((bounds1.top - bounds0.top) * t + bounds0.top);
        int width = (int) ((bounds1.width - bounds0.width) * t + bounds0.width);
        int height = (int) ((bounds1.height - bounds0.height) * t + bounds0.height);
        return new Bounds(left, top, width, height);
    }
}
