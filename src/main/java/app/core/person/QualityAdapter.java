package app.core.person;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.youku.personchannel.PersonChannelFragment;

/**
 * Ends the personal page's follow bar hiding: once its animation is over the bar is gone and may
 * be shown (and hidden) again.
 */
public class QualityAdapter extends AnimatorListenerAdapter {
    public final PersonChannelFragment fragment;

    public QualityAdapter(PersonChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.followBar != null) {
            fragment.followBar.setVisibility(View.GONE);
        }
        fragment.barDisappearing = false;
    }
}
