/*
 * A detail-page feed module that counts which page has loaded, adds session and scene fields to
 * each request, and pages either inside a component or through the module loader. After components
 * are built, each one is linked to the one after it. On the first load, the first card can get a
 * top margin of 18. A request goes out only when the bundle's page params carry at least one of
 * the show, video, playlist or scg ids. A successful response moves loadedPage to the loader's
 * loading page. Messages reach every component first and then the base module.
 */
package detail.feed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.detail.dto.DetailBaseComponentValue;
import com.youku.newdetail.cms.framework.IDetailProperty;
import com.youku.newdetail.cms.framework.module.DetailModuleLoader;
import com.youku.newdetail.cms.framework.module.DetailModuleValue;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.detail.anim.MarkRenderer;
import app.logging.core.Logger2;
import cms.callback.ResponseListener;
import app.core.arch.item.ComponentItem;
import app.core.bean.detail.DetailComponentBean;
import app.core.arch.model.ModuleComponent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DetailPageModule extends GenericModule<DetailModuleValue> {
    /**
     * Last page number confirmed as loaded. It starts at 1 when the node has children and
     * otherwise stays 0. It rises only on a successful response, and putSessionInfo and loadMore
     * compare against it.
     */
    public int loadedPage;

    public DetailPageModule(IContext context, Node node) {
        super(context, node);
        if (node != null && node.getChildren() != null && !node.getChildren().isEmpty()) {
            loadedPage = 1;
        } else {
            Logger2.logErrorWithTag("DetailModule", "error error node == null || node.getChildren() == null");
        }
        // A request builder is set here only when the bundle value is a DetailPageParams. loadMore
        // treats a null builder as having no next page.
        Object pageParamsObj = getPageContext().getBundle().get("pageParams");
        if (pageParamsObj instanceof DetailPageParams) {
            DetailPageParams pageParams = (DetailPageParams) pageParamsObj;
            setRequestBuilder(new DetailPageDataRequestBuilder(pageParams).setAllowIgnoreHistParam(true));
        }
    }

    @Override
    public void initLoader() {
        mModuleLoader = new DetailModuleLoader(this);
    }

    @Override
    public IRequest createRequest(Map args) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DetailModule", "createRequest() - config:" + JSON.toJSONString(args));
        }
        putSessionInfo(args);
        return super.createRequest(args);
    }

    /**
     * Chooses the session key by comparing the requested page with loadedPage. For example, with
     * loadedPage 1, an "index" of 2 adds nextSession, while an index of 1, or no index at all,
     * adds refreshSession.
     */
    public void putSessionInfo(final Map args) {
        int pageNo = loadedPage;
        if (args.containsKey("index")) {
            // The "index" value must be an Integer, because it is cast and then unboxed.
            final Integer indexInteger = (Integer) args.get("index");
            pageNo = indexInteger;
        }
        IDetailProperty property = getProperty();
        final String session = property.getSession();
        // A null session adds neither key; a null scene leaves "scene" out.
        if (session != null) {
            if (pageNo > loadedPage) {
                args.put("nextSession", session);
            } else {
                args.put("refreshSession", session);
            }
        }
        final String scene = property.getScene();
        if (scene != null) {
            args.put("scene", scene);
        }
    }

    @Override
    public void createComponents(List<Node> components) {
        super.createComponents(components);
        // Linking errors are caught and printed, so the components that super has already created
        // stay in place.
        try {
            if (mComponents != null && mComponents.size() > 0) {
                for (int i = 0; i < mComponents.size(); i++) {
                    ModuleComponent component = mComponents.get(i);
                    int nextIndex = i + 1;
                    // Each component is linked to its successor, and the last one to null. For
                    // example, with 3 components the links are 0→1, 1→2 and 2→null.
                    MarkRenderer.linkComponents(component, nextIndex > mComponents.size() - 1 ? null : mComponents.get(nextIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<VBaseAdapter> getAdapters() {
        List<VBaseAdapter> adapters = super.getAdapters();
        try {
            if (mIndex == 0) { //只修改首次卡片间距
                if (adapters != null && adapters.size() > 0 && adapters.get(0) != null && adapters.get(0).getData() != null) {
                    List componentItems = adapters.get(0).getData();
                    if (componentItems.size() > 0 && componentItems.get(0) instanceof ComponentItem) {
                        ModuleComponent component = ((ComponentItem) componentItems.get(0)).getComponent();
                        if (component != null && component.getProperty() instanceof DetailBaseComponentValue) {
                            // The margin of 18 is written to the bean only when the base data is a
                            // DetailComponentBean. The "componentTopMargin" extra is put whenever
                            // this condition holds.
                            if (MarkRenderer.needsTopMargin(component) && !MarkRenderer.isAtTail(component)) {
                                Object baseData = ((DetailBaseComponentValue) component.getProperty()).getBaseComponentData();
                                if (baseData instanceof DetailComponentBean) {
                                    ((DetailComponentBean) baseData).setTopMargin(18);
                                }
                                MarkRenderer.putExtra(component, "componentTopMargin", 18);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapters;
    }

    @Override
    public boolean hasNext() {
        boolean hasNext = super.hasNext();
        // Records a paging event on every call without changing the result from super.
        DebugConfig.trackPaging();
        return hasNext;
    }

    @Override
    public boolean loadMore() {
        boolean more;
        if (!mComponents.isEmpty()) {
            // The last component gets the first chance to page within itself (as in GenericModule);
            // if it does, no module page is requested.
            ModuleComponent detailComponent = (ModuleComponent) MiscUtils.getItem(mComponents, 1);
            // When the component reports that it loaded more, the method returns true at once and
            // no module page is requested.
            boolean loadMore = detailComponent.loadMore();
            if (loadMore) {
                DebugConfig.trackPaging();
                return true;
            }
        }
        boolean canLoadNextPage = mModuleLoader.canLoadNextPage();
        // Calling this class's hasNext here also records a paging event.
        boolean hasNext = hasNext() && getRequestBuilder() != null;
        if (canLoadNextPage && hasNext) {
            DebugConfig.trackPaging();
            // Makes sure the loader asks for a page after loadedPage. For example, with loadedPage
            // 2 and loading page 2, the loading page becomes 3. A loading page that is already 3
            // is left alone.
            if (mModuleLoader.getLoadingPage() <= loadedPage) {
                mModuleLoader.setLoadingPage(loadedPage + 1);
            }
            mModuleLoader.loadNextPage();
            more = true;
        } else {
            more = false;
        }
        return more;
    }

    @Override
    public void request(IRequest request, final ResponseListener listener) {
        DetailPageParams pageParams = (DetailPageParams) getPageContext().getBundle().get("pageParams");
        // Without page params, or without any of the four ids, the request is dropped and the
        // listener is never called.
        if (pageParams == null) {
            return;
        }
        if (!TextUtils.isEmpty(pageParams.showId) || !TextUtils.isEmpty(pageParams.videoId) || !TextUtils.isEmpty(pageParams.playlistId)
                || !TextUtils.isEmpty(pageParams.scgId)) {
            //do nothing
        } else {
            return;
        }
        super.request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                if (response.isSuccess()) {
                    // On failure loadedPage keeps its old value, so the loader's loading page
                    // stays ahead of it for the next loadMore.
                    loadedPage = mModuleLoader.getLoadingPage();
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("DetailModule", "onResponse() - updated loaded page No:" + loadedPage);
                    }
                }
                // The caller's listener runs for success and failure alike, after loadedPage has
                // been updated.
                listener.onResponse(response);
            }
        });
    }

    @Override
    public boolean onMessage(String action, Map<String, Object> data) {
        //将该消息传递给所有组件
        CopyOnWriteArrayList<ModuleComponent> components = new CopyOnWriteArrayList<>(getComponents());
        // Iterates over a snapshot copy, so a component that changes the module's list while
        // handling the message does not disturb the loop.
        if (!components.isEmpty()) {
            for (ModuleComponent component : components) {
                component.onMessage(action, data);
            }
        }
        // The return values of the components are ignored; only the base module's result is
        // returned.
        return super.onMessage(action, data);
    }
}
