package c.q0.j2.e.player;

import com.youku.live.dago.oneplayback.OnePlaybackMirror;

/**
 * Updates the mirror's player layout and unblocks its play control.
 */
public class MirrorStopTask implements Runnable {
    public final OnePlaybackMirror mirror;

    public MirrorStopTask(OnePlaybackMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public void run() {
        // Same steps as MirrorStartTask: layout update first, then play control is unblocked.
        mirror.updatePlayerLayout();
        mirror.setPlayControlBlocked(false);
    }
}
