package history.ui.callbacks;

import c.d0.a.b.b.i_2;
import refresh.listener.d_2;
import com.youku.android.youkuhistory.fragment.NewShortVideoFragment;

/**
 * Pull-to-refresh handler for the short-video list; reloads via refreshData with false.
 */
public class ShortVideoRefreshListener implements d_2 {
    public final NewShortVideoFragment fragment;

    public ShortVideoRefreshListener(NewShortVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh(i_2 rl) {
        NewShortVideoFragment.refreshData(fragment, false);
    }
}
