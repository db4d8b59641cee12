/*
 * Handles the more button of the V4 ad card in one of two ways, chosen by the customMore config
 * value. When the value is "1", a card-more-click event is sent through the presenter's service.
 * Otherwise AdStatsReporter.handleMoreClick is called with an AdShadowInflateCallback for the same
 * presenter.
 */
package app.zalmerex.ad.listeners;

import android.view.View;

import app.feed.ad.report.menu.util.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.log3.ConfigLookup;

import com.alibaba.vase.v2.petals.zalmerex.ad.presenter.SmartV4AdPresenter;
import com.alibaba.vase.v2.petals.zalmerex.ad.view.SmartV4AdView;

public class AdMoreClickListener implements View.OnClickListener {
    private final SmartV4AdPresenter presenter;

    public AdMoreClickListener(SmartV4AdPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        if (this.presenter.mView != null && this.presenter.mView.getSubInfoPreRender() != null) {
            // Only the exact string "1" selects the custom path; any other value, including null,
            // falls through to AdStatsReporter.
            if ("1".equals(ConfigLookup.getConfigString(presenter.mData, "customMore"))) {
                // On the custom path, a missing service or missing data means the click is dropped
                // without any event.
                if (this.presenter.mService != null && this.presenter.mData != null) {
                    MiscUtils.sendServiceEvent(this.presenter.mService, "kubus://feed/card_more_click");
                }
            } else {
                AdStatsReporter.handleMoreClick(this.presenter.mView.getRenderView(), this.presenter.mView.getSubInfoPreRender(),
                        this.presenter.mData, new AdShadowInflateCallback(presenter), null);
            }
        }
    }
}
