/*
 * Wraps one showEndPage call, always passing Boolean.TRUE, as a Runnable so it can be posted or
 * scheduled and run later.
 */
package c.q0.j2.e.player;

import com.youku.live.dago.oneplayback.OnePlaybackMirror;

/**
 * Shows the mirror's end page.
 */
public class MirrorFlagTask implements Runnable {
    public final OnePlaybackMirror mirror;

    public MirrorFlagTask(OnePlaybackMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public void run() {
        mirror.showEndPage(Boolean.TRUE);
    }
}
