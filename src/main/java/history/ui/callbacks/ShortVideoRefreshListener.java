/*
 * Pull-to-refresh handler for the short-video list. Each refresh calls
 * NewShortVideoFragment.refreshData on the stored fragment and passes false as its second
 * argument.
 */
package history.ui.callbacks;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youku.android.youkuhistory.fragment.NewShortVideoFragment;

public class ShortVideoRefreshListener implements OnRefreshListener {
    public final NewShortVideoFragment fragment;

    public ShortVideoRefreshListener(NewShortVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh(RefreshLayout rl) {
        NewShortVideoFragment.refreshData(fragment, false);
    }
}
