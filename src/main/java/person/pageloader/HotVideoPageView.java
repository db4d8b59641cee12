package person.pageloader;

import app.core.arch.page.PageHost;

import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import shared.platform.arch.core.loader.BasePageLoader;

/**
 * Loads a tab of the personal page page by page. An answer is built on the page's DOM thread
 * (see PageLoadSuccessTask): its node is cleaned, the first page's node gives the page its own
 * settings, and the modules are built; a page that came back empty while more follow asks for
 * the next one at once. The end of a load is told on the UI thread.
 */
public class HotVideoPageView extends BasePageLoader {

    public HotVideoPageView(PageHost host) {
        super(host);
    }

    @Override
    public void handleLoadSuccess(IResponse response, int page) {
        mHost.getPageContext().runOnDomThread(new PageLoadSuccessTask(response, this, page));
    }

    /** Drops the children the page cannot show (none, or without a type). */
    public void prepareNode(Node node) {
        if (node == null || node.getChildren() == null) {
            return;
        }
        List<Node> unusable = new ArrayList<>();
        for (Node child : node.getChildren()) {
            if (child == null || child.getType() <= 0) {
                unusable.add(child);
            }
        }
        node.getChildren().removeAll(unusable);
    }

    /** The first page's node carries the page's own settings. */
    public void updateConfig(Node node, int page) {
        if (node != null && page <= mStartPage) {
            mHost.initProperties(node);
        }
    }

    /** Builds the page's modules from the node. */
    public void dispatchNode(Node node, int page) {
        handleNodeData(node, page);
    }

    public void handleNodeData(Node node, int page) {
        renderPage(node, page);
    }

    @Override
    public void handleNodeLoadFinish(Node node, boolean success, int page) {
        handleNodeDataFinish(node, success, page);
    }

    /** Tells the loading views how building a page from a node ended. */
    public void handleNodeDataFinish(Node node, boolean success, int page) {
        super.handleNodeLoadFinish(node, success, page);
    }

    /** The page's name and the node it shows, for reports. */
    public void putTrackArgs(HashMap map) {
        map.put("pageName", mHost.getPageContext().getPageName());
        if (mHost.getProperty() != null && mHost.getProperty().getData() != null) {
            map.put("nodeKey", mHost.getProperty().getData().getString("nodeKey"));
        }
    }

    /** The page number being loaded, for reports. */
    public void putExtraTrackArgs(HashMap map) {
        map.put("pageNo", String.valueOf(mLoadingPage));
    }

    /** A page that came back without content while more pages follow. */
    public boolean shouldLoadNext(Node node, int page) {
        return node != null && node.more && (node.getChildren() == null || node.getChildren().isEmpty());
    }

    /** Asks for the next page when one may be asked for; true when it was. */
    public boolean tryLoadNext() {
        if (!canLoadNextPage()) {
            return false;
        }
        loadNextPage();
        return true;
    }

    @Override
    public void handleLoadFinish(final IResponse response, final boolean success, final int page) {
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                HotVideoPageView.super.handleLoadFinish(response, success, page);
            }
        });
    }
}
