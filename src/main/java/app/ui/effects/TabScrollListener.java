/*
 * Centers a tab of a tab layout on screen after the tab's first layout pass, then schedules the
 * layout's scrollChecker and unregisters.
 */
package app.ui.effects;

import android.view.View;
import android.view.ViewTreeObserver;

import com.youku.resource.widget.YKTabLayout;

public class TabScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final YKTabLayout tabLayout;
    public final View tabView;

    public TabScrollListener(YKTabLayout tabLayout, View tabView) {
        this.tabLayout = tabLayout;
        this.tabView = tabView;
    }

    @Override
    public void onGlobalLayout() {
        int w = this.tabLayout.screenWidth;
        int w2 = this.tabView.getWidth();
        // Example: screenWidth 1080, tab width 200 and left 900 give 900 - 440 = 460, which puts
        // the tab's midpoint at mid-screen.
        int iViewLeft = this.tabView.getLeft() - ((w - w2) / 2);
        this.tabLayout.smoothScrollTo(iViewLeft, 0);
        YKTabLayout yKTabLayout = this.tabLayout;
        yKTabLayout.handler.postDelayed(yKTabLayout.scrollChecker, 50L);

        this.tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
