package app.player.frameanim.logo;

import app.player.frameanim.FrameAnimDrawable;

import com.youku.live.dago.oneplayback.player.plugins.fvv.widget.FVVLogoView;

/**
 * The frame listener of the logo's intro animation: it names the logo view whose animation
 * FrameAnimUpdateListener stops once the intro has played its loops.
 */
public class FvvFrameListener implements FrameAnimDrawable.FrameListener {
    public final FVVLogoView logoView;

    public FvvFrameListener(FVVLogoView logoView) {
        this.logoView = logoView;
    }
}
