/*
 * On the end of the hide animation it is attached to, sets the shared static tabScrolled flag
 * true, marking the tab bar as moved away.
 */
package app.home.feed.refreshguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.v2.home.page.delegate.HomeTabFragmentConentViewDelegate;

public class HomeTabHideEndListener extends AnimatorListenerAdapter {
    public HomeTabHideEndListener(HomeTabFragmentConentViewDelegate delegate){

    }
    @Override
    public void onAnimationEnd(Animator animation) {
        HomeTabFragmentConentViewDelegate.tabScrolled = true;
    }

}
