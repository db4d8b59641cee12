/*
 * Stores the short-video fragment for HistoryAdapter2 item events; no listener methods are
 * overridden here.
 */
package history.ui.callbacks;

import app.history.adapter.HistoryAdapter2;
import com.youku.android.youkuhistory.fragment.NewShortVideoFragment;

public class ShortVideoPlayHistoryListener implements HistoryAdapter2.ItemListener {
    public final NewShortVideoFragment fragment;

    public ShortVideoPlayHistoryListener(NewShortVideoFragment l) {
        fragment = l;
    }
}
