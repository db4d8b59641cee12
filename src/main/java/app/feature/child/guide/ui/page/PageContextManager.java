package app.feature.child.guide.ui.page;

import com.youku.arch.v2.core.IContext;

/**
 * Keeps the page context of the child channel page now shown, so guide views (the hanging corner)
 * can route their actions through that page; null while no child page is shown.
 */
public class PageContextManager {

    public static class Holder {
        public static final PageContextManager INSTANCE = new PageContextManager();
    }

    public IContext pageContext;
}
