package app.core.arch.page.support;

import com.youku.arch.v2.core.IContext;

/**
 * Routes page events of a page context to its page container.
 */
public class PageEventDispatcher {

    public final IContext pageContext;

    public PageEventDispatcher(IContext pageContext) {
        this.pageContext = pageContext;
    }
}
