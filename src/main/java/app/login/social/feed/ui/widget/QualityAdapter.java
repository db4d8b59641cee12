package app.login.social.feed.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ends a popup's dismiss animation: the popup is taken off its parent (the window's decor view)
 * once the animation is over or cancelled.
 */
public class QualityAdapter extends AnimatorListenerAdapter {
    public final View popup;

    public QualityAdapter(View popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        remove();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        remove();
    }

    private void remove() {
        if (popup.getParent() instanceof ViewGroup) {
            ((ViewGroup) popup.getParent()).removeView(popup);
        }
    }
}
