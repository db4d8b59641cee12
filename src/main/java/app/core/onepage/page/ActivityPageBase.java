package app.core.onepage.page;

import com.youku.onepage.service.core.ProxyManager;

/**
 * A page of the one-page framework, known by its page code: init() makes it findable through
 * ProxyManager under that code, destroy() removes it and its services again.
 */
public abstract class ActivityPageBase {

    public String mPageCode;

    public void init() {
        if (mPageCode != null) {
            ProxyManager.getInstance().registerPage(mPageCode, this);
        }
    }

    public String getPageCode() {
        return mPageCode;
    }

    public void destroy() {
        ProxyManager.getInstance().unregisterPage(mPageCode);
    }
}
