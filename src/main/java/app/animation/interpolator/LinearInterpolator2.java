/*
 * Identity interpolation that returns each input unchanged, so progress is linear.
 */
package app.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 线性插值器
 */
public class LinearInterpolator2 implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
