/*
 * Deferred task that binds one AdvItem to a BannerVideoCardAdPresenter2 by calling
 * bindAdItem(item, false) when run; a null item makes the run do nothing.
 */
package ad.banner.presenter;

import com.youku.oneadsdk.model.AdvItem;

public class DelayedAdRunnable implements Runnable {

    public final BannerVideoCardAdPresenter2 presenter;

    public final AdvItem adItem;

    public DelayedAdRunnable(BannerVideoCardAdPresenter2 adPresenter, AdvItem adItem) {
        this.presenter = adPresenter;
        this.adItem = adItem;
    }

    @Override
    public void run() {
        if (adItem == null) {
            return;
        }
        presenter.bindAdItem(adItem, false);
    }
}
