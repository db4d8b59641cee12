/*
 * Lets the mirror's enter transition wait until the player's video view is about to draw its first
 * frame, then stops listening.
 */
package c.q0.j2.e.player;

import android.view.ViewTreeObserver;

import com.youku.live.dago.oneplayback.OnePlaybackMirror;

/**
 * Removes itself from the player's video view and starts the postponed enter transition.
 */
public class MirrorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final OnePlaybackMirror mirror;

    public MirrorPreDrawListener(OnePlaybackMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public boolean onPreDraw() {
        try {
            // A null player holder, player or video view throws here; the catch below logs it, and
            // the transition is then not started.
            mirror.playerHolder.player.getVideoView().getViewTreeObserver().removeOnPreDrawListener(this);
            mirror.activity.startPostponedEnterTransition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
