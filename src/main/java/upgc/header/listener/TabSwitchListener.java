/*
 * Handles the result of the delete-feedback dialog for a header presenter. Confirming dialog type
 * 1 removes the current component on the DOM thread. Confirming type 3 or 4 records a top flag on
 * the feed item and posts a scroll-to-top-and-refresh event; cancelled results and other types do
 * nothing.
 */
package upgc.header.listener;

import app.core.arch.model.ModuleComponent;
import app.common.helpers.MiscUtils;
import app.monitor.popup.DeleteFeedbackHelper;

import com.alibaba.vase.v2.petals.upgccommonheader.presenter.UPGCCommonHeaderPresenter;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;

import java.util.HashMap;

public class TabSwitchListener implements DeleteFeedbackHelper.DeleteFeedbackCallback {
    public final UPGCCommonHeaderPresenter presenter;

    public TabSwitchListener(UPGCCommonHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean confirmed, int dialogType) {
        // Removal is only scheduled here, through RefreshRunnable, so it runs later on the page's
        // DOM thread instead of inside this callback.
        if (confirmed && dialogType == 1) {
            UPGCCommonHeaderPresenter m = presenter;
            ModuleComponent currentfollowcomponent = m.mData.getComponent();
            currentfollowcomponent.getPageContext().runOnDomThread(new RefreshRunnable(m, currentfollowcomponent));
        } else if (confirmed && (dialogType == 3 || dialogType == 4)) {
            // Type 3 stores true and type 4 stores false.
            boolean isTop = dialogType == 3;
            if (presenter.mData != null && presenter.mData.getProperty() != null) {
                FeedItemValue feedItemValue = presenter.mData.getProperty();
                if (feedItemValue != null) {
                    // extraExtend is created lazily so that an item without extras still gets the
                    // flag.
                    if (feedItemValue.extraExtend == null) {
                        feedItemValue.extraExtend = new HashMap<>();
                    }
                    feedItemValue.extraExtend.put("isTop", isTop);
                }
                // The event is posted only when a page context with an event bus exists; otherwise
                // only the flag is updated.
                if (presenter.mData.getPageContext() != null && presenter.mData.getPageContext().getEventBus() != null) {
                    Event bridgeEvent = new Event("scroll_top_and_refresh");
                    MiscUtils.postEvent(presenter.mData, bridgeEvent);
                }
            }
        }
    }

}
