/*
 * Posted to the UI thread by parseConfig to switch the close button on the plugin's tip presenter
 * on or off, depending on closeButtonSwitch.
 */
package player.advertise;

import player.tips.leftbottom.callback.LeftBottomInfoTipsPresenter;

public class AdvertiseGuideRunnable implements Runnable {
    public final AdvertiseGuidePlugin presenter;
    public final boolean showInstantly;

    public AdvertiseGuideRunnable(AdvertiseGuidePlugin presenter, boolean showInstantly) {
        this.presenter = presenter;
        this.showInstantly = showInstantly;
    }

    @Override
    public void run() {
        LeftBottomInfoTipsPresenter tipsView = presenter.tipsView;

        if (tipsView != null) {
            tipsView.setCloseButtonEnabled(showInstantly);
        }
    }
}
