/*
 * Runs as a task that, when the helper holds a presenter, logs the call and adjusts the detail
 * page's nested scroll. It calls updateNestedScroll(true, true) only while the scroll state is not
 * EXPANDED, then always calls setPlayingState(false, true).
 */
package app.anthology.scroll;

import detail.mainview.layoutcontrol.DetailMainPresenter;

import com.youku.detail.constant.MainViewNestedScrollState;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;

public class NestedScrollDisableTask implements Runnable {
    public final AnthologyActivityHelperProvider.ActivityHelper helperProvider;

    public NestedScrollDisableTask(AnthologyActivityHelperProvider.ActivityHelper activityHelper) {
        this.helperProvider = activityHelper;
    }

    @Override
    public void run() {
        // Without a presenter the task does nothing at all, not even log.
        if (this.helperProvider.cmsPresenter != null) {
            AnthologyActivityHelperProvider.log("disableNestedScroll");
            if (((DetailMainPresenter) this.helperProvider.cmsPresenter).scrollState != MainViewNestedScrollState.EXPANDED) {
                ((DetailMainPresenter) this.helperProvider.cmsPresenter).updateNestedScroll(true, true);
            }
            ((DetailMainPresenter) this.helperProvider.cmsPresenter).setPlayingState(false, true);
        }
    }
}
