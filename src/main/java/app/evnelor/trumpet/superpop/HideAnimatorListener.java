package app.evnelor.trumpet.superpop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.youku.evnelor.view.superpop.SuperShockView;

/**
 * Ends the super shock collapse: once the background has faded it is taken out of layout.
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {

    public final SuperShockView view;

    public HideAnimatorListener(SuperShockView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.backgroundView != null) {
            view.backgroundView.setVisibility(View.GONE);
        }
    }
}
