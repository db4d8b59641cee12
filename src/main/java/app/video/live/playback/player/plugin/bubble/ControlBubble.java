package app.video.live.playback.player.plugin.bubble;

import android.view.View;

/**
 * A guide bubble shown over the live full-screen controls (the 50 fps tip): its root view, once
 * its stub is inflated (hidden again when the controls hide) and the arrow
 * pointing at its anchor.
 */
public class ControlBubble {
    /** The bubble's inflated layout; null until its stub is inflated. */
    public View rootView;
    /** The arrow under the bubble, coloured like its background. */
    public View upIconView;

    public ControlBubble() {
    }
}
