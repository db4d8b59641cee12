package detail.feed;

import android.os.Looper;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.newdetail.cms.framework.module.DetailModuleValue;

/**
 * A child module of the detail page that pages its own components (DetailChildModule): each
 * answer (ChildResponseListener) adds components, bumps updateCount and ends the refresh.
 */
public class Engine extends GenericModule<DetailModuleValue> {
    /** How many times new components were put on screen. */
    public int updateCount;
    /** A page request is under way. */
    public boolean refreshing;

    public Engine(IContext context, Node node) {
        super(context, node);
    }

    /**
     * Ends the page request: the flag is cleared and the page's loading footer is told, on the
     * main thread.
     */
    public void finishRefresh() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            refreshing = false;
            if (getContainer() != null && getContainer().getPageLoader() != null
                    && getContainer().getPageLoader().getLoadingViewManager() != null) {
                getContainer().getPageLoader().getLoadingViewManager().onLoadNextSuccess();
            }
        } else {
            getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            });
        }
    }
}
