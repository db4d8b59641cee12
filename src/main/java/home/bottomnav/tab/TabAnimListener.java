package home.bottomnav.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Told when a tab's selection animation has played: the tab's icon goes back to its state
 * selector, which shows the selected icon.
 */
public class TabAnimListener extends AnimatorListenerAdapter {
    public final BottomNavTab tab;

    public TabAnimListener(BottomNavTab tab) {
        this.tab = tab;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        if (tab.icon != null && tab.iconSelector != null && tab.selected) {
            tab.icon.setImageDrawable(tab.iconSelector);
        }
    }
}
