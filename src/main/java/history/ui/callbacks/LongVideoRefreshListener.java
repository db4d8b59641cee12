/*
 * Pull-to-refresh handler for the long-video list. Every refresh calls
 * NewLongVideoFragment.refreshList on the stored fragment and passes false as its second argument.
 */
package history.ui.callbacks;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;

public class LongVideoRefreshListener implements OnRefreshListener {
    public final NewLongVideoFragment fragment;

    public LongVideoRefreshListener(NewLongVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh(RefreshLayout rl) {
        NewLongVideoFragment.refreshList(fragment, false);
    }
}
