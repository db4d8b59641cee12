/*
 * Bezier easing curve that also sets the panel's centre hole mask alpha to each eased value it
 * returns, so the mask fades in step with the animation.
 */
package app.player.hbr;

import app.animation.interpolator.BezierInterpolator;

public class AlphaInterpolator extends BezierInterpolator {

    private final HbrPluginView panel;

    public AlphaInterpolator(HbrPluginView panel, float v, float v1, float v2, float v3) {
        super(v,v1,v2,v3);
        this.panel = panel;
    }

    @Override
    public float getInterpolation(float v) {
        var alpha = super.getInterpolation(v);
        panel.centerHoleMask.setAlpha(alpha);
        return alpha;
    }
}
