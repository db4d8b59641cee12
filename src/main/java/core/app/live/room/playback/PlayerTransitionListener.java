package core.app.live.room.playback;

import android.transition.Transition;

import com.youku.live.dago.oneplayback.OnePlaybackMirror;

import core.app.transition.shared.SharedElementStore;

/**
 * Ends the seamless player transition into a live room: once the shared player view has arrived
 * (or the transition was cancelled), the published "livePlayerView" is dropped from the shared
 * element store and the player is laid out for the room.
 */
public class PlayerTransitionListener implements Transition.TransitionListener {
    public final OnePlaybackMirror mirror;

    public PlayerTransitionListener(OnePlaybackMirror mirror) {
        this.mirror = mirror;
    }

    private void finish(Transition transition) {
        transition.removeListener(this);
        SharedElementStore.getInstance().elements.remove("livePlayerView");
        mirror.relayout();
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        finish(transition);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        finish(transition);
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
