/*
 * Refresh hook for a countdown banner that chooses the refresh event by where the banner lives. A
 * home-page banner posts a scroll-to-top-and-refresh event on the base context's event bus, and
 * any other banner dispatches a page-refresh event through MiscUtils against its own data.
 */
package app.vip.banner.countdown;

import app.common.helpers.MiscUtils;
import app.vip.power.UserActionListener;

import com.youku.kubus.Event;
import com.youku.vip.dsp.component.banner.CountdownBannerPresenter;

public class CountdownRefreshAction implements UserActionListener {
    public final CountdownBannerPresenter presenter;

    public CountdownRefreshAction(CountdownBannerPresenter pres) {
        presenter = pres;
    }

    @Override
    public void onRefresh() {
        if (presenter.isHomePageBanner()) {
            Event evt = new Event("SCROLL_TOP_AND_REFRESH");
            // The event goes to the base context's bus, not the page context's own bus used in the
            // other branch.
            presenter.mData.getPageContext().getBaseContext().getEventBus().post(evt);
        } else {
            Event scrollAndRefreshAll = new Event("delegate_alvenia_refresh_page");
            // The event is dispatched only when the data, its page context and that context's
            // event bus all exist; otherwise the refresh is silently dropped.
            if (presenter.mData != null && presenter.mData.getPageContext() != null &&
                    presenter.mData.getPageContext().getEventBus() != null) {
                MiscUtils.dispatchEvent(presenter.mData, scrollAndRefreshAll);
            }
        }
    }
    /**
     * Nothing to release; the action holds only the presenter reference.
     */
    @Override
    public void onDestroy() {
    }
}
