/*
 * Applies a page of short-video history from HistoryManager to NewShortVideoFragment. On the
 * calling thread it updates pageNumber and hasMoreData and appends the normal videos it filters
 * out of the page to normalVideoList, creating that list if needed. On the UI thread it appends to
 * historyList, or replaces it when offline, then loads HD videos and pushes the whole page into
 * HistoryAdapter2. onHistoryFailed rolls back the page increment made by
 * ShortVideoLoadMoreListener.
 */
package history.ui.callbacks;

import ad.weex.util.AdHelper;
import app.history.adapter.HistoryAdapter2;
import app.history.data.HistoryManager;
import com.youku.android.youkuhistory.fragment.NewShortVideoFragment;
import com.youku.playhistory.data.PlayHistoryInfo;
import app.logging.core.Logger2;
import app.core.net.util.NetworkUtils;
import app.platform.service.api.ui.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoDataCallback implements HistoryManager.HistoryCallback {
    public final NewShortVideoFragment fragment;

    public ShortVideoDataCallback(NewShortVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onHistoryLoaded(final String source, final List<PlayHistoryInfo> list, List<Object> items, final boolean hasMore, int page) {
        int previousPage = fragment.pageNumber;
        boolean debug = Logger2.DEBUG;

        // Results that arrive after the activity is no longer valid are dropped before any state
        // changes.
        if (fragment.isActivityInvalid()) {
            return;
        }

        // A page of -1 keeps the value the load-more listener set; any other value, e.g. 2,
        // replaces pageNumber.
        if (page != -1) {
            fragment.pageNumber = page;
        }
        fragment.hasMoreData = hasMore;

        // 过滤普通视频
        if (fragment.normalVideoList == null) {
            fragment.normalVideoList = new ArrayList<>();
        }

        // The filter runs on the raw page, and normalVideoList accumulates across pages rather
        // than being reset here.
        List<PlayHistoryInfo> videoList = fragment.filterNormalVideos(list);
        fragment.normalVideoList.addAll(videoList);

        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
                    fragment.historyList.addAll(list);
                } else {
                    // Offline, the loaded page replaces historyList instead of being added to it,
                    // and a toast says local data is shown.
                    fragment.historyList = list;
                    ToastUtil2.show("无网络，当前加载本地数据");
                }

                // filteredHistoryList holds this page's normal videos only until the clear()
                // below, so it is empty after this run.
                fragment.filteredHistoryList.addAll(fragment.filterNormalVideos(list));

                AdHelper.dismissLoading();

                // HD loading is told whether the page came from the local database, judged by the
                // source string "data_from_db".
                NewShortVideoFragment.loadHdVideos(fragment, "data_from_db".equals(source));

                HistoryAdapter2 adapter = fragment.adapter;
                // The footer gets the adapter's item count from before this page is added, or 0
                // when itemList is null.
                if (adapter.footerView != null) {
                    List<PlayHistoryInfo> itemList = adapter.itemList;
                    adapter.updateFooter(itemList == null ? 0 : itemList.size());
                }
                // The adapter receives every item of the page, not only the filtered normal
                // videos, and is rebuilt before it is told to redraw.
                adapter.dataList.addAll(list);
                adapter.rebuildItems();
                adapter.notifyDataSetChanged();

                fragment.filteredHistoryList.clear();

                // hasMore decides between closing the spinner and marking the list as having no
                // more data.
                if (hasMore) {
                    fragment.refreshLayout.finishLoadMore();
                } else {
                    fragment.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void onHistoryFailed(String tag, String code, String message) {
        boolean debug = Logger2.DEBUG;

        if (fragment.isActivityInvalid()) {
            return;
        }

        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // pageNumber was incremented before the query, so stepping it back makes the next
                // load-more request the same page again.
                fragment.pageNumber--;
                fragment.refreshLayout.finishLoadMore();
            }
        });
    }
}
