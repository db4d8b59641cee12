package app.core.vip.ui.home.main.page.presenter;

import com.youku.arch.io.IResponse;

/**
 * Runs on the UI thread when the page's modules could not be built: the refresh stops and an empty
 * page shows the data error (type 4).
 */
public class ConnectionHolder implements Runnable {
    public final VipPagePresenter.VipPageLoader loader;
    public final IResponse response;

    public ConnectionHolder(VipPagePresenter.VipPageLoader loader, IResponse response) {
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        loader.mLoadingSate = 0;
        if (loader.pageView instanceof VipPageView) {
            VipPageView pageView = (VipPageView) loader.pageView;
            pageView.finishRefresh();
            if (loader.isEmptyPage()) {
                pageView.showState(4);
            }
        }
    }
}
