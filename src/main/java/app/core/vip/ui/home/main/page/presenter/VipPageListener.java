package app.core.vip.ui.home.main.page.presenter;

import app.vip.mvp.contract.BundleViewCallback;

/**
 * 页面视图回调
 *
 */
public interface VipPageListener extends BundleViewCallback {

}
