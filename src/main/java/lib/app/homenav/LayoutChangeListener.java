package lib.app.homenav;

import android.view.View;

import com.youku.homebottomnav.HomeBottomNav;

/**
 * Lays the bottom bar's tabs out again whenever the bar's width changes (rotation, folding,
 * split screen), so each tab keeps its share of the width.
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final HomeBottomNav navBar;

    public LayoutChangeListener(HomeBottomNav navBar) {
        this.navBar = navBar;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    navBar.layoutTabs();
                }
            });
        }
    }
}
