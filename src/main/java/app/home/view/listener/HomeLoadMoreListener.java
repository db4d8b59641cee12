/*
 * Loads the next home feed page on a load-more gesture, or starts the first load when the engine
 * has no page loader yet.
 */
package app.home.view.listener;

import com.youku.laifeng.sdk.home.view.HomeNativeView;
import com.youku.laifeng.sdk.home.view.data.NavigationInfoModel;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class HomeLoadMoreListener implements OnLoadMoreListener {
    public final HomeNativeView view;

    public HomeLoadMoreListener(final HomeNativeView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        final HomeFeedEngine engine = view.feedPanel.engine;
        final NavigationInfoModel navigationInfo = engine.navigationInfo;
        final FeedPageLoader loader = engine.pageLoader;
        if (loader == null) {
            engine.startLoading();
        } else {
            // From pageIndex 0 the next page is 1 at offset 18; pageIndex is advanced before load
            // so load builds that same offset, and nothing changes when hasMore is false.
            final int nextPage = loader.pageIndex + 1;
            final int offset = nextPage * 18;
            if (loader.hasMore) {
                loader.pageIndex = nextPage;
                loader.load(new MaterialResult(engine, loader, navigationInfo, offset));
            }
        }
        // The footer closes after 500 ms on every path.
        refreshLayout.finishLoadMore(500);
    }
}
