package app.core.vip.ui.home.main.page.presenter;

import com.youku.arch.io.IResponse;

/**
 * Runs on the UI thread when the first page failed and no bundled page exists either: the refresh
 * stops and the page shows the network error (type 2) so a tap can retry.
 */
public class AvatarEditCallback implements Runnable {
    public final VipPagePresenter.VipPageLoader loader;
    public final IResponse response;

    public AvatarEditCallback(VipPagePresenter.VipPageLoader loader, IResponse response) {
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        if (loader.pageView instanceof VipPageView) {
            VipPageView pageView = (VipPageView) loader.pageView;
            pageView.finishRefresh();
            pageView.showState(2);
        }
    }
}
