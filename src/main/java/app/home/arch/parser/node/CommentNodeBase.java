package app.home.arch.parser.node;

import app.core.arch.page.PageHost;

import com.youku.arch.v2.core.Node;

import shared.platform.arch.core.loader.BasePageLoader;

/**
 * Page loader of a comment page that works on each page's node once its modules are built
 * (processNode(Node)), e.g. to copy a count from the response into a component already shown.
 */
public abstract class CommentNodeBase extends BasePageLoader {

    public CommentNodeBase(PageHost host) {
        super(host);
    }

    @Override
    public void processNode(Node node, int page) {
        super.processNode(node, page);
        if (node != null) {
            processNode(node);
        }
    }

    /**
     * Loads the first page again. force starts it even while a page is loading; params are the
     * extra request values (none when null).
     */
    public void refresh(boolean force, java.util.Map<String, Object> params) {
        if (!force && isLoading()) {
            return;
        }
        mLoadingPage = mStartPage;
        dispatchRefreshEvent();
        load(params != null ? new java.util.HashMap<String, Object>(params) : new java.util.HashMap<String, Object>());
    }

    /** Called with each page's node after its modules are built; subclasses read what they need. */
    public abstract void processNode(Node node);
}
