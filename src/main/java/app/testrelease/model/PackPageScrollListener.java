/*
 * Shows the activity's floating tab bar once the first visible row is position 1 or later, so the
 * in-list tab row has scrolled to the top. It hides the bar while position 0 is first visible. It
 * reads the activity's layout manager, tab data, floating view and holder directly, and does
 * nothing while the layout manager is null.
 */
package app.testrelease.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.test.page.TestReleaseActivity;

public class PackPageScrollListener extends RecyclerView.OnScrollListener {
    public final TestReleaseActivity activity;

    public PackPageScrollListener(TestReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.layoutManager != null) {
            int firstVisiblePosition = activity.layoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePosition >= 1) {
                // The visibility checks keep every scroll event from refreshing the tab data. The
                // holder is updated before the bar becomes visible, so it never appears with stale
                // tabs.
                if (activity.floatingTabView.getVisibility() != View.VISIBLE) {
                    activity.floatingTabHolder.update(activity.tabData);
                    activity.floatingTabView.setVisibility(View.VISIBLE);
                }
            } else if (firstVisiblePosition < 1) {
                if (activity.floatingTabView.getVisibility() != View.GONE) {
                    activity.floatingTabView.setVisibility(View.GONE);
                }
            }
        }
    }
}
