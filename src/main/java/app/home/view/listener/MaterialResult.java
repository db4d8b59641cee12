package app.home.view.listener;

import com.youku.laifeng.sdk.home.view.MyAttentionView;
import com.youku.laifeng.sdk.home.view.MyHistoryView;
import com.youku.laifeng.sdk.home.view.data.NavigationInfoModel;

import java.util.List;

/**
 * Result of one page of a laifeng home tab's feed: the first page (offset 0) replaces the rows
 * shown, a later one is appended; a page shorter than the page size ends the feed.
 */
public class MaterialResult implements FeedPageLoader.LoadListener {
    public final HomeFeedEngine engine;
    public final FeedPageLoader loader;
    public final NavigationInfoModel navigationInfo;
    public final int offset;

    public MaterialResult(HomeFeedEngine engine, FeedPageLoader loader, NavigationInfoModel navigationInfo, int offset) {
        this.engine = engine;
        this.loader = loader;
        this.navigationInfo = navigationInfo;
        this.offset = offset;
    }

    @Override
    public void onSuccess(String responseData, boolean hasNextPage) {
        // A result for a tab or loader the engine no longer shows is dropped.
        if (engine.pageLoader != loader || engine.navigationInfo != navigationInfo) {
            return;
        }
        List<MyHistoryView.HistoryItem> rows = MyAttentionView.toRows(responseData);
        if (rows == null) {
            onFailure(null);
            return;
        }
        loader.hasMore = hasNextPage && rows.size() >= HomeFeedEngine.PAGE_SIZE;
        if (offset > 0) {
            MyHistoryView.HistoryListAdapter.addData(engine.adapter, rows);
        } else {
            MyHistoryView.HistoryListAdapter.setData(engine.adapter, rows);
        }
        engine.onResult();
    }

    @Override
    public void onFailure(String message) {
        if (engine.pageLoader != loader) {
            return;
        }
        engine.onResult();
    }
}
