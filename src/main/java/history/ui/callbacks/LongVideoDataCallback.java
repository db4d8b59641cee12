/*
 * Receives a page of long-video history from HistoryManager and applies it to
 * NewLongVideoFragment. Page bookkeeping runs on the calling thread: pageNum is taken from the
 * result and hasMore is stored. List and adapter changes are posted to the UI thread. With a
 * network the items are appended to the fragment's dataList; offline, dataList is replaced by the
 * items and a toast says local data is shown. onHistoryFailed undoes the page increment that
 * LongVideoLoadMoreListener made before it queried.
 */
package history.ui.callbacks;

import ad.weex.util.AdHelper;
import app.history.adapter.HistoryAdapter;
import app.history.data.HistoryManager;
import app.playhistory.model.ShortVideoItem;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;
import com.youku.playhistory.data.PlayHistoryInfo;
import app.logging.core.Logger2;
import app.core.net.util.NetworkUtils;
import app.platform.service.api.ui.ToastUtil2;

import java.util.List;

public class LongVideoDataCallback implements HistoryManager.HistoryCallback {
    public final NewLongVideoFragment fragment;

    public LongVideoDataCallback(NewLongVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onHistoryLoaded(final String source, List<PlayHistoryInfo> list, final List<Object> items, final boolean hasMore, int page) {
        int previousPage = fragment.pageNum;
        boolean debug = Logger2.DEBUG;

        // Results that arrive after the activity is no longer valid are dropped, so no UI work is
        // posted to it.
        if (fragment.isActivityInvalid()) {
            return;
        }

        // A page of -1 leaves pageNum as the load-more listener already advanced it; any other
        // value, e.g. 3, overwrites pageNum with 3.
        if (page != -1) {
            fragment.pageNum = page;
        }
        fragment.hasMore = hasMore;

        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
                    fragment.dataList.addAll(items);
                } else {
                    fragment.dataList = items;
                    ToastUtil2.show("无网络，当前加载本地数据");
                }

                AdHelper.dismissLoading();
                // HD image loading is told whether these rows came from the local database, judged
                // by the source string "data_from_db".
                NewLongVideoFragment.loadHdImages(fragment, "data_from_db".equals(source));

                HistoryAdapter adapter = fragment.adapter;
                // The footer is updated with the adapter's item count from before the new items
                // are added, or with 0 when itemList is null.
                if (adapter.footerView != null) {
                    List<Object> itemList = adapter.itemList;
                    adapter.updateFooter(itemList == null ? 0 : itemList.size());
                }
                adapter.dataList.addAll(items);
                // Recomputed from scratch on every load: it ends true only if at least one
                // ShortVideoItem is in the adapter's data, and LongVideoLoadMoreListener passes
                // its negation to the next query.
                adapter.hasMoreFooter = false;
                List<Object> adapterData = adapter.dataList;
                if (adapterData != null) {
                    for (Object item : adapterData) {
                        if (item instanceof ShortVideoItem) {
                            adapter.hasMoreFooter = true;
                            break;
                        }
                    }
                }
                // Items are rebuilt after dataList changes and before notifyDataSetChanged, so the
                // redraw uses the rebuilt items.
                adapter.rebuildItems();
                adapter.notifyDataSetChanged();

                // The hasMore value chosen here decides whether the refresh layout just closes the
                // load-more spinner or marks the list as having no more data.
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
                // pageNum was incremented before the query, so it is stepped back and the next
                // load-more asks for the same page again; the spinner is closed either way.
                fragment.pageNum--;
                fragment.refreshLayout.finishLoadMore();
            }
        });
    }
}
