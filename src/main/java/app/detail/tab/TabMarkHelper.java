/*
 * Adjusts the padding of a tab's container around its red dot, and holds a main-thread Handler and
 * a list of TabAutoDisappearTask objects. TabAutoDisappearTask casts its listener to this class to
 * reach tabLayout and updateTabMark. updateTabMark adds one red-dot width of right padding to the
 * tab view's parent when the dot is visible. hideRedDot takes that width back out, clamped at
 * zero.
 */
package app.detail.tab;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.view.layout.DetailTabLayout;

import java.util.ArrayList;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.detail.activity.ActivityData2;

public final class TabMarkHelper implements TabAutoDisappearTask.TabDisappearListener {
    public DetailTabLayout tabLayout;
    public Handler handler;
    public ArrayList<TabAutoDisappearTask> pendingTasks;
    public ActivityData2 detailContext;

    public TabMarkHelper(DetailTabLayout tabLayout, ActivityData2 detailContext) {
        this.tabLayout = tabLayout;
        // The Handler is tied to the main looper, so anything posted through it runs on the UI
        // thread. The task list starts with room for two.
        this.pendingTasks = new ArrayList<>(2);
        this.handler = new Handler(Looper.getMainLooper());
        this.detailContext = detailContext;
    }

    // gives back the room updateTabMark made for a visible red dot that is about to be hidden
    public final void hideRedDot(View tabView, View redDotView) {
        // Does nothing for a null or non-visible dot, or when the tab view's parent is not a View.
        // For example, a right padding of 30 px with a 12 px dot becomes 18 px, while 8 px clamps
        // to 0 instead of going negative.
        if (redDotView != null && redDotView.getVisibility() == View.VISIBLE && tabView.getParent() instanceof View) {
            View parent = (View) tabView.getParent();
            int right = parent.getPaddingRight()
                    - redDotView.getResources().getDimensionPixelOffset(R.dimen.detail_tab_red_dot_size);
            parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), Math.max(0, right),
                    parent.getPaddingBottom());
        }
    }

    // widens the tab's parent on the right so a visible red dot has room
    public final void updateTabMark(View tabView, View redDotView) {
        // Each call made while the dot is visible adds another dot width. For example, a right
        // padding of 10 px with a 12 px dot becomes 22 px.
        if (redDotView.getVisibility() == View.VISIBLE) {
            View parent = (View) tabView.getParent();
            int left = parent.getPaddingLeft();
            int top = parent.getPaddingTop();
            int right = parent.getPaddingRight();
            int bottom = parent.getPaddingBottom();
            if (DebugConfig.isDebug()) {
                MiscUtils.logIntPair("updateTabMark: left = ", left, ",right = ", right, "TabDisappearHelper");
            }

            parent.setPadding(left, top,
                    redDotView.getResources().getDimensionPixelOffset(R.dimen.detail_tab_red_dot_size) + right,
                    bottom);
        }
    }

}
