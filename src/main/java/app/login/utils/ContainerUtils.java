package app.login.utils;

import com.youku.arch.v2.core.IContext;

import app.core.arch.page.PageHost;

/** What kind of comment page a page host is. */
public final class ContainerUtils {
    /** Page name of the page that lists the replies of one comment. */
    public static final String REPLY_PAGE = "COMMENT_REPLY";

    private ContainerUtils() {
    }

    /** A null host or page context gives false; the page name must equal REPLY_PAGE. */
    public static boolean isReplyPage(PageHost host) {
        if (host == null) {
            return false;
        }
        IContext context = host.getPageContext();
        return context != null && REPLY_PAGE.equals(context.getPageName());
    }
}
