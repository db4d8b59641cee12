package c.q0.j2.e.player;

import com.youku.live.dago.oneplayback.OnePlaybackMirror;

/**
 * Requests the record info for the mirror's current language code.
 */
public class MirrorRefreshTask implements Runnable {
    public final OnePlaybackMirror mirror;

    public MirrorRefreshTask(OnePlaybackMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public void run() {
        // The live id is read when the task runs, not when it is built, so later changes
        // apply.
        OnePlaybackMirror.requestRecordInfo(mirror, mirror.state.liveId);
    }
}
