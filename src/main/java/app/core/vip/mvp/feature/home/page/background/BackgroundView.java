/*
 * Receives the background chosen by BackgroundPresenter: an image URL or an int color.
 */
package app.core.vip.mvp.feature.home.page.background;

import app.vip.mvp.contract.BundleViewCallback;

/**
 * 刷新背景
 */
public interface BackgroundView extends BundleViewCallback {

    void setBgImage2(String refreshImage);

    void setBgColor2(int refreshBgColor);
}
