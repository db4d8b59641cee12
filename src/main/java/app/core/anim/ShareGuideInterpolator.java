package app.core.anim;

import android.view.animation.Interpolator;

/** The share guide's pulse: eases in and out (a sine curve) over each half cycle. */
public class ShareGuideInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) ((1 - Math.cos(input * Math.PI)) / 2);
    }
}
