package c.q0.j2.e.player;

import com.youku.live.dago.oneplayback.OnePlaybackMirror;

/**
 * Updates the mirror's player layout and blocks its play control.
 */
public class MirrorStartTask implements Runnable {
    public final OnePlaybackMirror mirror;

    public MirrorStartTask(OnePlaybackMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public void run() {
        // Layout is updated first, then play control is blocked. MirrorStopTask runs the same
        // steps but unblocks.
        mirror.updatePlayerLayout();
        mirror.setPlayControlBlocked(true);
    }
}
