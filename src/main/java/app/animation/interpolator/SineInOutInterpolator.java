/*
 * Computes (1 - cos(2*pi*input)) / 2, giving 0 at input 0, 0.5 at 0.25, 1 at 0.5 and 0 again at 1.
 */
package app.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 余弦效果：从0升到1再回到0
 */
public class SineInOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (1.0f - (float) Math.cos(input * 2.0f * 1.0f * Math.PI)) * 0.5f;
    }
}
