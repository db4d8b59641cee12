package app.core.refresh;

import com.youku.widget.YKSwipeRefreshLayout;

/** Ends the refresh animation of a pull-to-refresh container. */
public class AvatarEditView implements Runnable {
    public final YKSwipeRefreshLayout refreshLayout;

    public AvatarEditView(YKSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        refreshLayout.setRefreshing(false);
    }
}
