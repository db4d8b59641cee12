package app.core.home.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.v2.home.widget.HomeTabBackgroundItemView;

/**
 * The fade-in of a home tab background: from its start the background counts as shown.
 */
public class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final HomeTabBackgroundItemView view;

    public ShowAnimatorListener(HomeTabBackgroundItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.shown = true;
    }
}
