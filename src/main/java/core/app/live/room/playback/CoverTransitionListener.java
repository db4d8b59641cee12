package core.app.live.room.playback;

import android.transition.Transition;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.live.dago.oneplayback.OnePlaybackMirror;

import core.app.transition.shared.SharedElementStore;

/**
 * Ends the cover transition into a live room: the full-size cover image put over the player for
 * the shared-element transition is taken off again (and out of the shared element store) once
 * the transition ended or was cancelled.
 */
public class CoverTransitionListener implements Transition.TransitionListener {
    public final OnePlaybackMirror mirror;
    public final ImageView imageView;
    public final Transition transition;

    public CoverTransitionListener(OnePlaybackMirror mirror, ImageView imageView, Transition transition) {
        this.mirror = mirror;
        this.imageView = imageView;
        this.transition = transition;
    }

    private void finish() {
        transition.removeListener(this);
        SharedElementStore.getInstance().elements.remove("liveCover");
        if (imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        finish();
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        finish();
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
