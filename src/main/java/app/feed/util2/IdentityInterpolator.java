/*
 * Returns its input unchanged, which gives linear timing.
 */
package app.feed.util2;

import android.animation.TimeInterpolator;

public final class IdentityInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
