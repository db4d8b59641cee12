package app.core.discover.ui.person.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.discover.person.floating.FloatCloseListener;
import com.youku.discover.presentation.sub.person.PersonFloatFragment;

/**
 * The floating layer's close animation: while it runs the fragment counts as animating (a second
 * back press is not taken as another close); at its end the close listener finishes the page.
 */
public class CloseAnimatorListener extends AnimatorListenerAdapter {
    public final PersonFloatFragment fragment;
    public final FloatCloseListener closeListener;

    public CloseAnimatorListener(PersonFloatFragment fragment, FloatCloseListener closeListener) {
        this.fragment = fragment;
        this.closeListener = closeListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        closeListener.onAnimationEnd(null);
    }
}
