/*
 * View for VipPageRefreshPresenter: triggers a scroll-to-top refresh and exposes the page's event
 * bus.
 */
package vip.home.page.refresh;

import app.vip.mvp.contract.BundleViewCallback;

import com.youku.kubus.EventBus;

/**
 * 页面刷新相关功能
 */
public interface PageRefresher extends BundleViewCallback {

    void scrollToTopAndRefresh();

    EventBus getEventBus();
}
