/*
 * Keeps a LightSearchResultActivity reference as a ParentView.Listener; no callbacks are
 * overridden here, so the interface's own defaults apply.
 */
package app.search.listeners;

import com.renvomex.searchsdk.new_arch.activities.LightSearchResultActivity;
import com.renvomex.searchsdk.widget.ParentView;

public class LightSearchParentViewListener implements ParentView.Listener {
    public final LightSearchResultActivity activity;

    public LightSearchParentViewListener(LightSearchResultActivity activity) {
        this.activity = activity;
    }
}
