/*
 * Extends the feed loader with a second paging direction. nextLoadingPage counts forward and
 * preLoadingPage counts backward, and before each fetch mLoadingPage is set to one of them; the
 * other methods compare against it to tell which direction is loading. Backward pages are built
 * into components and inserted at the top of the host, forward pages go through the base append,
 * and both post a data_update event. Afterwards, the paging keys captured before the load are
 * written back, so each direction keeps its own session, biz context and more state.
 */
package app.feed.multitab2;

import android.text.TextUtils;

import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.content.event.LoadEventData;
import app.feed.module.FeedModuleLoader;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;

import java.util.List;
import java.util.Map;

public class PagingLoader extends FeedModuleLoader {
    public int pageNo = 0;
    /**
     * A positive value means earlier pages remain; -1 or 0 turns backward loading off. Decremented
     * after each backward load.
     */
    public volatile int preLoadingPage = -1;
    /**
     * Copies the base mLoadingPage at construction and is incremented after each forward load.
     */
    public volatile int nextLoadingPage = mLoadingPage;
    /**
     * The more flag from the last forward response. When non-null it overrides the base
     * hasNextPage.
     */
    public Boolean preHasMore;

    public PagingLoader(IModule module) {
        super(module);
    }

    @Override
    public void clearOnFirstPage(Node result, int pageNo) {
        // Skipped entirely while earlier pages remain, so page 1 clears and resets the list only
        // when backward loading is off.
        if (isPreLoading()) {
            return;
        }
        if (result != null && pageNo == 1) {
            mHost.clearComponents();
            nextLoadingPage = pageNo + 1;
            //reset
            postEvent(new Event("CLEAR_HALF_SCREEN_LIST"));
        }
    }

    @Override
    public void appendComponents(Node result, int pageNo) {
        // Captures the paging state before the response replaces the property, so it can be
        // restored below.
        JSONObject oldData = mHost.getProperty().getData();
        boolean oldMore = mHost.getProperty().more;
        Map<String, String> oldExtend;
        if (mHost.getProperty() instanceof BasicModuleValue) {
            oldExtend = ((BasicModuleValue) mHost.getProperty()).extend;
        } else {
            oldExtend = null;
        }
        Event event = new Event("kubus://halfscreen/data_update");
        // Backward load: the result becomes the host's property, keeping its type, and its
        // children are inserted at index 0 from last to first. Example: children A, B, C are
        // inserted as C, then B, then A, giving A, B, C above the old items.
        if (pageNo == preLoadingPage) {
            DebugModule.throwIllegalStateIfTrue(result == null);
            int type = mHost.getType();
            mHost.initProperties(result);
            if (mHost instanceof GenericModule) {
                ((GenericModule) mHost).setType(type);
            }
            // Reaching page 1 backward leaves nothing earlier, so the title is handled and its
            // status is pushed out.
            if (pageNo == 1) {
                if (mHost instanceof HalfScreenModule) {
                    ((HalfScreenModule) mHost).handleTitleComponentBase();
                    ((HalfScreenModule) mHost).titleStatus = Boolean.TRUE;
                    ((HalfScreenModule) mHost).sendTitleStatusEvent();
                }
            }
            List<Node> children = mHost.getProperty().getChildren();
            if (children != null && !children.isEmpty()) {
                for (int i = children.size() - 1; i >= 0; i--) {
                    Node child = children.get(i);
                    if (child != null) {
                        ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo(mHost.getPageContext());
                        moduleCreateInfo.node = child;
                        moduleCreateInfo.type = child.getType();
                        try {
                            ModuleComponent component = mHost.createComponent(moduleCreateInfo);
                            mHost.addComponent(0, component, true);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }
            postEvent(new Event("kubus://refresh/notification/pre_page_loaded"));
            // The second flag is true while the loaded backward page is above 1.
            event.data = new LoadEventData(result, preLoadingPage > 1, true);
        } else {
            super.appendComponents(result, pageNo);
            event.data = new LoadEventData(result, isPreLoading(), false);
        }
        postEvent(event);
        // Restoration runs only when the old data held a Boolean preMore.
        if (oldData.getBoolean("preMore") != null) {
            Node curProperty = mHost.getProperty();
            if (curProperty != null) {
                BasicModuleValue value = curProperty instanceof BasicModuleValue ? ((BasicModuleValue) curProperty) : null;
                JSONObject curData = curProperty.getData();
                // Matching counters mean a backward load just finished.
                boolean isForward = preLoadingPage == mLoadingPage;
                //加载上一页时恢复原有的分页参数
                if (isForward) {
                    // The new property describes earlier pages, so the saved forward more, extend,
                    // session and biz context are put back. An empty old session or biz context
                    // leaves the new value in place.
                    curProperty.more = oldMore;
                    if (value != null) {
                        value.extend = oldExtend;
                    }
                    curData.put("extend", oldData.getJSONObject("extend"));

                    String oldSession = oldData.getString("session");
                    if (!TextUtils.isEmpty(oldSession)) {
                        curData.put("session", oldSession);
                        if (value != null) {
                            value.session = oldSession;
                        }
                    }
                    String oldBizContext = oldData.getString("bizContext");
                    if (!TextUtils.isEmpty(oldBizContext)) {
                        curData.put("bizContext", oldBizContext);
                        if (value != null) {
                            value.bizContext = oldBizContext;
                        }
                    }
                }
                //保留原有的上一页分页参数
                else {
                    // Copies the saved pre* keys, when present, into the new data so that backward
                    // state survives the replacement.
                    String oldSession = oldData.getString("preSession");
                    if (!TextUtils.isEmpty(oldSession)) {
                        curData.put("preSession", oldSession);
                    }
                    String oldBizContext = oldData.getString("preBizContext");
                    if (!TextUtils.isEmpty(oldBizContext)) {
                        curData.put("preBizContext", oldBizContext);
                    }
                    Boolean oldHasMore = oldData.getBoolean("preMore");
                    if (oldHasMore != null) {
                        curData.put("preMore", oldHasMore);
                    }
                }
                curProperty.setData(curData);
            }
        }
    }

    @Override
    public void finishLoad(IResponse response, boolean hasModule, int pageNo, String uri) {
        Boolean hasMore = null;
        try {
            // Any missing level in the nested response throws, and the flag then stays null.
            if (response != null) {
                hasMore = response
                        .getJsonObject()
                        .getJSONObject("data")
                        .getJSONObject("2019071900")
                        .getJSONObject("data")
                        .getBoolean("more");
            }
        } catch (Exception e) {
        }
        // Only forward responses update preHasMore.
        if (pageNo != preLoadingPage) {
            this.preHasMore = hasMore;
        }
        super.finishLoad(response, hasModule, pageNo, uri);
    }

    @Override
    public void updateLoadingState(boolean success, String uri) {
        // Moves whichever counter matched the page just loaded. Example: with pre 2, next 4 and
        // loading 2, pre becomes 1.
        if (mLoadingPage == preLoadingPage) {
            preLoadingPage--;
        } else if (mLoadingPage == nextLoadingPage) {
            nextLoadingPage++;
        }
        super.updateLoadingState(success, uri);
    }

    public boolean canLoadMore() {
        // Allowed only in loading states 0 or 2, and only while earlier pages remain.
        if (mLoadingSate == 0 || mLoadingSate == 2) {
            return isPreLoading();
        }
        return false;
    }

    public boolean isPreLoading() {
        return preLoadingPage > 0;
    }

    public void loadPreviousPage() {
        if (canLoadMore()) {
            // Points the base loader at the backward page, then reuses the base fetch path.
            mLoadingPage = preLoadingPage;
            super.loadNextPage();
        }
    }

    @Override
    public boolean hasNextPage() {
        // Falls back to the base rule until a forward response has reported its more flag.
        if (preHasMore != null) {
            return preHasMore;
        } else {
            return super.hasNextPage();
        }
    }

    public final void postEvent(Event event) {
        // The event is dropped silently when the host, page context or bus is missing.
        if (mHost != null
                && mHost.getPageContext() != null
                && mHost.getPageContext().getEventBus() != null) {
            mHost.getPageContext().getEventBus().post(event);
        }
    }

    @Override
    public void loadNextPage() {
        // Forward loads stop once hasNextPage is false; otherwise the fetch targets the forward
        // counter.
        if (!hasNextPage()) {
            return;
        }
        mLoadingPage = nextLoadingPage;
        super.loadNextPage();
    }
}
