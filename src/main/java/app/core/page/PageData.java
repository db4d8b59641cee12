package app.core.page;

import com.youku.arch.v2.core.IContext;

/**
 * What a card knows of the page it is on: the page context (its bundle, event bus and UI thread).
 */
public class PageData {
    public final IContext pageContext;

    public PageData(IContext pageContext) {
        this.pageContext = pageContext;
    }

    public IContext getPageContext() {
        return pageContext;
    }
}
