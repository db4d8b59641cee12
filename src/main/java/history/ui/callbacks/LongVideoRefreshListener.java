package history.ui.callbacks;

import c.d0.a.b.b.i_2;
import refresh.listener.d_2;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;

/**
 * Pull-to-refresh handler for the long-video list; reloads via refreshList with false.
 */
public class LongVideoRefreshListener implements d_2 {
    public final NewLongVideoFragment fragment;

    public LongVideoRefreshListener(NewLongVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh(i_2 rl) {
        NewLongVideoFragment.refreshList(fragment, false);
    }
}
