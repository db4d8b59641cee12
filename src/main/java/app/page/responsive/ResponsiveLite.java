/*
 * Lighter counterpart that only mirrors a page's layout state from ResponsiveStateManager and
 * writes no state itself. updateState shifts the current value into lastLayoutState and rereads
 * it. onConfigurationChanged then reports the state and whether it changed, so updateState must be
 * called first.
 */
package app.page.responsive;

import android.content.res.Configuration;

import app.fold.page.ResponsivePage;
import app.fold.state.ResponsiveStateManager;
import app.fold.util.DisplayUtils;

public class ResponsiveLite {
    public ResponsivePage page;
    public int layoutState, lastLayoutState;

    public ResponsiveLite(ResponsivePage page) {
        this.page = page;
        // lastLayoutState starts at 0, so a report before any updateState counts as changed
        // whenever layoutState is nonzero.
        layoutState = ResponsiveStateManager.getInstance().getLayoutState(page.getPageActivity());
    }

    public void updateState(){
        // On non-responsive devices both values stay as they were.
        if (DisplayUtils.isResponsiveDevice(page.getPageActivity())) {
            lastLayoutState = layoutState;
            layoutState = ResponsiveStateManager.getInstance().getLayoutState(page.getPageActivity());
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (DisplayUtils.isResponsiveDevice(page.getPageActivity())) {
            boolean changed = lastLayoutState != layoutState;
            page.onResponsiveLayout(newConfig, layoutState, changed);
        }
    }
}
