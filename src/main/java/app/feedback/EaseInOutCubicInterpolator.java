/*
 * Cubic ease-in-out curve: the input is doubled, the first half follows 0.5·t³, and the second
 * half mirrors it around the midpoint.
 */
package app.feedback;

import android.animation.TimeInterpolator;

public class EaseInOutCubicInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        float doubled = input * 2.0f;
        if (doubled < 1.0f) {
            return (0.5f * doubled) * doubled * doubled;
        }
        // Example: input 0.75 gives doubled 1.5 and shifted -0.5, so the result is 1 + (-0.125 ×
        // 0.5) = 0.9375.
        float shifted = doubled - 2.0f;
        return 1.0f + ((shifted * shifted) * shifted * 0.5f);
    }
}
