/*
 * Bezier easing curve that, on each interpolation step, also applies the computed value as the
 * alpha of the host container's content view.
 */
package player.sports.fps.ui.fade;

import app.animation.interpolator.BezierInterpolator;

public class AlphaInterpolator extends BezierInterpolator {

    public final FadeContainer host;

    public AlphaInterpolator(FadeContainer host, float controlX0, float controlY0, float controlX1, float controlY1) {
        super(controlX0, controlY0, controlX1, controlY1);
        this.host = host;
    }

    @Override
    public float getInterpolation(float input) {
        float output = super.getInterpolation(input);
        host.contentView.setAlpha(output);
        return output;
    }

}
