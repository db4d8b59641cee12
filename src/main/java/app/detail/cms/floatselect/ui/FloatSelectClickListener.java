/*
 * Handles a tap on one tab of the floating bar. The holder's callback leads back to the bar
 * controller through the view, and the page's CMS fragment is told to scroll to the recommend
 * list. The tab switch itself runs later as a FloatSelectScrollTask on the controller's
 * main-thread handler, carrying the tapped tab's data.
 */
package app.detail.cms.floatselect.ui;

import android.view.View;

import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.util.CommonUtil;

import com.youku.newdetail.cms.card.floatselect.DetailFloatSelectAdapter;
import com.youku.newdetail.data.dto.DetailSelectTabData;

public class FloatSelectClickListener implements View.OnClickListener {
    public final DetailFloatSelectAdapter.SelectFloatViewHolder holder;

    public final DetailSelectTabData tabData;

    public FloatSelectClickListener(DetailFloatSelectAdapter.SelectFloatViewHolder holder, DetailSelectTabData tabData) {
        this.holder = holder;
        this.tabData = tabData;
    }

    @Override
    public void onClick(View v) {
        DetailFloatSelectAdapter.SelectCallback selectCallback = holder.callback;
        if (selectCallback != null) {
            DetailSelectTabData tabData = this.tabData;
            // The callback must be a FloatSelectViewCallback. Its view field is the only route
            // back to the controller.
            FloatSelectViewCallback callback = (FloatSelectViewCallback) selectCallback;
            // Taps rejected by the shared throttle are dropped with no scroll and no switch.
            if (CommonUtil.passesDefaultThrottle()) {
                FloatSelectBarController barController = callback.view.controller;
                if (barController != null) {
                    ActivityData2 pageContext = barController.pageContext;
                    // Each link from page data to CMS fragment is checked in turn, and any null
                    // ends the click silently.
                    if (pageContext != null && pageContext.getPresenterProvider() != null) {
                        DetailPageComponents detailPageComponents = (DetailPageComponents) barController.pageContext.getPresenterProvider();
                        if (detailPageComponents.getPlaybackController() != null) {
                            ActivityStateController activityStateController = (ActivityStateController)
                                    ((DetailPageComponents) barController.pageContext.getPresenterProvider()).getPlaybackController();
                            if (activityStateController.cmsFragment != null) {
                                // Scroll to the recommend list first, then switch the tab once scrolling has started
                                ((ActivityStateController) ((DetailPageComponents) barController.pageContext.getPresenterProvider()).getPlaybackController())
                                        .cmsFragment.scrollToNewRecommendPosition(true);
                                // The delay is 300 ms. The task reads controller.presenter only
                                // when it runs, so a presenter cleared in the meantime makes the
                                // switch a no-op.
                                barController.handler.postDelayed(new FloatSelectScrollTask(barController, tabData), 300L);
                            }
                        }
                    }
                }
            }
        }
    }
}
