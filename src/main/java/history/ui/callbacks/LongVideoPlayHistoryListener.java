/*
 * Stores the long-video fragment for HistoryAdapter item events; no listener methods are
 * overridden here.
 */
package history.ui.callbacks;

import app.history.adapter.HistoryAdapter;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;

public class LongVideoPlayHistoryListener implements HistoryAdapter.ItemListener {
    public final NewLongVideoFragment fragment;

    public LongVideoPlayHistoryListener(NewLongVideoFragment l) {
        fragment = l;
    }
}
