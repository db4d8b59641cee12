/*
 * Finishes the hosting activity when the close animation ends, setting the fragment's isAnimating
 * flag first; start and repeat events do nothing.
 */
package app.discover.person.floating;

import android.view.animation.Animation;

import com.youku.discover.presentation.sub.person.PersonFloatFragment;

public class FloatCloseListener implements Animation.AnimationListener {
    public final PersonFloatFragment fragment;

    public FloatCloseListener(PersonFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.isAnimating = true;
        // A fragment already detached from its activity returns null here, and then nothing is
        // finished.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
