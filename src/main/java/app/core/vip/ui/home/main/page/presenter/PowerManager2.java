package app.core.vip.ui.home.main.page.presenter;

import com.youku.arch.io.IResponse;

/**
 * Runs on the UI thread when the answer holds no node for the channel: the refresh stops and an
 * empty page shows "no data" (type 5).
 */
public class PowerManager2 implements Runnable {
    public final VipPagePresenter.VipPageLoader loader;
    public final IResponse response;

    public PowerManager2(VipPagePresenter.VipPageLoader loader, IResponse response) {
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        loader.mLoadingSate = 3;
        if (loader.pageView instanceof VipPageView) {
            VipPageView pageView = (VipPageView) loader.pageView;
            pageView.finishRefresh();
            if (loader.isEmptyPage()) {
                pageView.showState(5);
            }
        }
    }
}
