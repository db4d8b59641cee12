package app.core.vip.ui.home.main.page.presenter;

import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;

/**
 * Runs on the UI thread once a page's modules are created: the page becomes the loader's root
 * (first page), the list shows and stops refreshing, and the loader moves on (or marks the end).
 */
public class QualityAdapter implements Runnable {
    public final VipPagePresenter.VipPageLoader loader;
    public final int pageIndex;
    public final IResponse response;
    public final Node data;

    public QualityAdapter(VipPagePresenter.VipPageLoader loader, int pageIndex, IResponse response, Node data) {
        this.loader = loader;
        this.pageIndex = pageIndex;
        this.response = response;
        this.data = data;
    }

    @Override
    public void run() {
        if (pageIndex <= loader.mStartPage) {
            loader.rootNode = data;
        }
        if (loader.pageView instanceof VipPageView) {
            VipPageView pageView = (VipPageView) loader.pageView;
            pageView.showContent();
            pageView.finishRefresh();
            if (pageView.fragment != null) {
                pageView.fragment.setNoMore(!loader.hasNextPage());
            }
        }
        loader.mLoadingSate = loader.hasNextPage() ? 0 : 3;
        if (loader.hasNextPage()) {
            loader.setLoadingPage(pageIndex + 1);
        }
    }
}
