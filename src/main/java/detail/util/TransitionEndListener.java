package detail.util;

import android.transition.Transition;
import android.transition.TransitionSet;

/**
 * Ends a shared-element return to the detail page: the reenter flag is cleared when the
 * transition ends or is cancelled, and this listener removes itself.
 */
public class TransitionEndListener implements Transition.TransitionListener {
    public final PlayerReenterHelper helper;
    /** The page refreshes as a whole for the returning video. */
    public final boolean needBigRefresh;
    public final TransitionSet transitionSet;

    public TransitionEndListener(PlayerReenterHelper helper, boolean needBigRefresh, TransitionSet transitionSet) {
        this.helper = helper;
        this.needBigRefresh = needBigRefresh;
        this.transitionSet = transitionSet;
    }

    private void finish() {
        helper.reentering = false;
        helper.reentered = true;
        transitionSet.removeListener(this);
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
