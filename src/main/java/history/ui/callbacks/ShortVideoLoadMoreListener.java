/*
 * Handles load-more for the short-video list. It advances pageNumber, queries HistoryManager for
 * that page with both flag arguments false, and hands the result to a new ShortVideoDataCallback,
 * which corrects the page or rolls it back on failure. The new page number is then reported
 * through AdUtils2.reportSceneEvents.
 */
package history.ui.callbacks;

import app.history.data.HistoryManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youku.android.youkuhistory.fragment.NewShortVideoFragment;
import upload.core.util.AdUtils2;

public class ShortVideoLoadMoreListener implements OnLoadMoreListener {
    public final NewShortVideoFragment fragment;

    public ShortVideoLoadMoreListener(NewShortVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        int page = ++fragment.pageNumber;
        HistoryManager.instance.queryHistory(fragment.activity,
                page,
                false,
                false,
                new ShortVideoDataCallback(fragment));

        AdUtils2.reportSceneEvents(fragment.pageNumber);
    }
}
