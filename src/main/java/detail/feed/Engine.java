package detail.feed;

import android.os.Looper;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.newdetail.cms.framework.module.DetailModuleValue;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.util.HashMap;
import java.util.Map;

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

    /**
     * Asks for the next page of this module while it has more and no request is under way (its
     * answer goes to ChildResponseListener, which appends the components and ends the refresh).
     * The request goes with the page's params, the module's session as nextSession and its scene
     * ("component_paging" without one). Returns true while a page is being fetched.
     */
    @Override
    public boolean loadMore() {
        if (refreshing) {
            return true;
        }
        if (!hasNext()) {
            return false;
        }
        if (getRequestBuilder() == null) {
            Object pageParams = getPageContext().getBundle().get("pageParams");
            if (!(pageParams instanceof DetailPageParams)) {
                return false;
            }
            setRequestBuilder(new DetailPageDataRequestBuilder((DetailPageParams) pageParams).setAllowIgnoreHistParam(true));
        }
        refreshing = true;
        // The first page comes with the page itself; each page put on screen since counts one more.
        String pageIndex = Integer.toString(updateCount + 2);
        Map<String, Object> params = new HashMap<>(4);
        params.put("nextSession", mProperty.getSession());
        String scene = mProperty.getScene();
        params.put("scene", scene != null ? scene : "component_paging");
        params.put("pageNo", pageIndex);
        request(createRequest(params), new ChildResponseListener(this, pageIndex));
        return true;
    }
}
