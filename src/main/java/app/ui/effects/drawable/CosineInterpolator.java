/*
 * Maps animation progress f to (1 − cos 12πf)/2, swinging between 0 and 1 six times over the
 * animation.
 */
package app.ui.effects.drawable;

import android.view.animation.BaseInterpolator;

/**
 * 余弦插值器
 */
public class CosineInterpolator extends BaseInterpolator {
    public float getInterpolation(float f) {
        return (float) ((1.0d - Math.cos(f * 12.0f * 3.141592653589793d)) * 0.5d);
    }
}
