/*
 * On the end of the show animation it is attached to, clears the refresh header's scroll-hidden
 * mark and resets the shared static tabScrolled flag, so the tab bar counts as fully shown.
 */
package app.home.feed.refreshguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.v2.home.page.delegate.HomeTabFragmentConentViewDelegate;

public class HomeTabShowEndListener  extends AnimatorListenerAdapter {
    public final HomeTabFragmentConentViewDelegate delegate;
    public HomeTabShowEndListener(HomeTabFragmentConentViewDelegate delegate){
        this.delegate=delegate;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        //布局设置滚动隐藏状态
        delegate.refreshHeader.setScrollHidden(false);
        HomeTabFragmentConentViewDelegate.tabScrolled = false;
    }
}
