package app.core.vip.ui.home.main.page.presenter;

import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;

/**
 * Runs on the DOM thread after a failed first page: shows the bundled page's channel node in its
 * place (as page 1).
 */
public class HotVideoPageView implements Runnable {
    public final VipPagePresenter.VipPageLoader loader;
    public final Node topNode;
    public final IResponse response;

    public HotVideoPageView(VipPagePresenter.VipPageLoader loader, Node topNode, IResponse response) {
        this.loader = loader;
        this.topNode = topNode;
        this.response = response;
    }

    @Override
    public void run() {
        VipPagePresenter.VipPageLoader.applyPageNodes(loader, topNode, 1, response);
    }
}
