/*
 * Handles load-more for the long-video list by advancing pageNum and querying HistoryManager for
 * that page. The result goes to a new LongVideoDataCallback, which corrects pageNum or rolls it
 * back on failure.
 */
package history.ui.callbacks;

import app.history.data.HistoryManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;
import upload.core.util.AdUtils2;

public class LongVideoLoadMoreListener implements OnLoadMoreListener {
    public final NewLongVideoFragment fragment;

    public LongVideoLoadMoreListener(NewLongVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the query. The third argument is true, and the fourth is the negation
        // of the adapter's hasMoreFooter.
        int page = ++fragment.pageNum;

        HistoryManager.instance.queryHistory(fragment.activity,
                page,
                true,
                !fragment.adapter.hasMoreFooter,
                new LongVideoDataCallback(fragment));

        AdUtils2.reportSceneEvents(fragment.pageNum);
    }
}
