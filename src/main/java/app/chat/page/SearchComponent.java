/*
 * Component that fetches its own search results and rebuilds the components that follow it inside
 * its module. createRequest merges container-derived search parameters with fixed keys and the
 * caller's extraParams, then stores the built request; request() sends that stored request through
 * the page container when one exists. On success the nested loader parses the response on the DOM
 * thread and passes the module nodes to updateModules, which rebuilds from the first one.
 * Separately, on the UI thread, it schedules an exposure event and reports loading success.
 */
package app.chat.page;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;

import app.text.expand.SearchUrlBuilder;
import search.request2.MultiRequestBuilder;
import search.util.SearchUtils;
import app.dimen.ConfigLoader;
import common.collection.ListUtils;
import cms.callback.ResponseListener;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.page.loader.BaseLoader;
import app.log3.Logger2;
import app.core.common.api.account.LoginHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchComponent extends GenericComponent {
    public static String TAG = "f0";
    /**
     * Last request built by createRequest. When a page container is present, request() sends this
     * instead of its argument, so createRequest must have run first.
     */
    public IRequest request;
    /**
     * Copied last in createRequest, so these override any key set before them. reloadWithParams
     * replaces the whole map.
     */
    public final Map<String, Object> extraParams = new HashMap();
    public SearchComponentLoader loader;

    public static class SearchComponentLoader extends BaseLoader<SearchComponent> {
        public static String TAG = "f0$b";

        public SearchComponentLoader(SearchComponent pageData) {
            super(pageData);
        }

        @Override
        public void handleLoadSuccess(final IResponse iResponse, int i) {
            try {
                this.mHost.getPageContext().runOnDomThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Node moduleNode = DebugModule.parseNodeFromJson(iResponse.getJsonObject());
                            // When the top node has children, the container is prepared before and
                            // after the rebuild. Only the first child becomes the module node,
                            // because updateModules ignores the rest.
                            if (!ListUtils.isEmpty(moduleNode.getChildren())) {
                                if (SearchComponentLoader.this.mHost.getContainer() != null) {
                                    SearchComponentLoader.this.mHost.getContainer().beforeDOMCreate(moduleNode.getChildren(), SearchComponentLoader.this.mHost);
                                    SearchComponentLoader.this.mHost.getContainer().initProperties(moduleNode);
                                }
                                SearchComponentLoader.this.mHost.updateModules(moduleNode.getChildren());
                                if (SearchComponentLoader.this.mHost.getContainer() != null) {
                                    SearchComponentLoader.this.mHost.getContainer().afterDOMCreate(SearchComponentLoader.this.mHost.getItems(), SearchComponentLoader.this.mHost);
                                }
                            } else if (ConfigLoader.showEmptyResult) {
                                // Show a "no result" placeholder module
                                JSONObject object = JSON.parseObject("{\"nodes\":[{\"nodes\":[{\"data\":{\"noResultText\":\"\u4ec0\u4e48\u90fd\u6ca1\u6709\u627e\u5230\u554aTT\uff0c\u6362\u4e2a\u9009\u9879\u8bd5\u8bd5\u5427\uff5e\uff5e\",\"errorType\":3},\"level\":3,\"more\":false,\"style\":[{\"type\":0}],\"id\":0,\"type\":1096}],\"level\":2,\"more\":false,\"style\":[{\"type\":0}],\"render\":[{\"type\":\"alvenia\",\"url\":\"youku://alvenia?templateId=search_component_1036&templateVersion=0.0.1&bizId=yk-search\"}],\"type\":1096}],\"level\":1,\"more\":false,\"style\":[{\"type\":0}],\"type\":0}");
                                SearchComponent pageData = SearchComponentLoader.this.mHost;
                                // The fixed tree becomes a node carrying the container's property;
                                // as with a real result, only this single node reaches
                                // rebuildComponents.
                                pageData.updateModules(Arrays.asList(new Node[]{DebugModule.buildNode(pageData.getContainer().getProperty(), object)}));
                            } else {
                                // With neither results nor a placeholder, only a log entry is
                                // written and the existing components stay as they are.
                                Logger2.logErrorWithTag(SearchComponentLoader.TAG, "level 0 node is empty");
                            }
                        } catch (Exception e) {
                            Logger2.logErrorWithTag(SearchComponentLoader.TAG, e.getMessage());
                        }
                    }
                });
            } catch (Exception e) {
                Logger2.logErrorWithTag(TAG, e.getMessage());
            }
            if (this.mHost != null && this.mHost.getPageContext() != null) {
                this.mHost.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The exposure event fires one second later through a Handler created on
                        // the UI thread, and it checks the host, context and event bus again at
                        // that time.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (SearchComponentLoader.this.mHost != null && SearchComponentLoader.this.mHost.getPageContext() != null && SearchComponentLoader.this.mHost.getPageContext().getEventBus() != null) {
                                    SearchComponentLoader.this.mHost.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                                }
                            }
                        }, 1000);
                        // Each link in the chain to the loading view manager is null-checked; if
                        // any link is missing, the success report is skipped.
                        if (SearchComponentLoader.this.mHost != null && SearchComponentLoader.this.mHost.getPageContext() != null && SearchComponentLoader.this.mHost.getPageContext().getPageContainer() != null && SearchComponentLoader.this.mHost.getPageContext().getPageContainer().getPageLoader() != null && SearchComponentLoader.this.mHost.getPageContext().getPageContainer().getPageLoader().getLoadingViewManager() != null) {
                            SearchComponentLoader.this.mHost.getPageContext().getPageContainer().getPageLoader().getLoadingViewManager().onLoadNextSuccess();
                        }
                    }
                });
            }
        }
    }

    public SearchComponent(IContext iContext, Node node) {
        super(iContext, node);
        this.loader = new SearchComponentLoader(this);
        setRequestBuilder(MultiRequestBuilder.Holder.instance);
    }

    /**
     * Keeps the components up to and including this one and rebuilds everything after it from the
     * node's children. Example: five components and index 1 remove the last three; each child is
     * then appended at the end, so the new ones take positions 2 onward. A child whose creation
     * throws is logged and left out. The adapters are then refreshed on the UI thread.
     */
    public void rebuildComponents(Node node) {
        IModule module = getModule();
        while (module.getComponents().size() > getIndex() + 1) {
            module.removeComponent((ModuleComponent) module.getComponents().get(module.getChildCount() - 1), false);
        }
        SearchUtils.processNodeChildren(node);
        List<Node> children = node.getChildren();
        if (module instanceof SearchGenericModule) {
            SearchGenericModule genericModule = (SearchGenericModule) module;
            if (children == null) {
                children = Collections.emptyList();
            }
        }
        for (Node node2 : children) {
            ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo(getPageContext());
            moduleCreateInfo.node = node2;
            moduleCreateInfo.type = node2.getType();
            try {
                ModuleComponent component = module.createComponent(moduleCreateInfo);
                module.addComponent(module.getChildCount(), component);
            } catch (Exception e) {
                Logger2.logErrorWithTag(TAG, "create component fail");
            }
        }
        try {
            getPageContext().runOnUIThreadLocked(new Runnable() {
                @Override
                public void run() {
                    // The content adapter is updated before each component adapter in the module
                    // is notified; null components and null adapters are skipped.
                    SearchComponent.this.getContainer().updateContentAdapter();
                    for (int i = 0; i < SearchComponent.this.getModule().getComponents().size(); i++) {
                        ModuleComponent moduleComponent = (ModuleComponent) SearchComponent.this.getModule().getComponents().get(i);
                        if (moduleComponent != null && moduleComponent.getAdapter() != null) {
                            moduleComponent.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Logger2.logError(e.getMessage());
        }
    }

    @Override
    public IRequest createRequest(Map map) {
        Map<String, Object> searchParams = generateSearchParams(map);
        String str = "appScene";
        if (LoginHelper.isHonorWhite()) {
            searchParams.put("appCaller", "honor_white");
            if (LoginHelper.isHonorPackage()) {
                searchParams.put("packageType", "1");
            } else {
                searchParams.put("packageType", "0");
            }
        } else {
            searchParams.put("appCaller", "youku-search-sdk");
        }
        searchParams.put(str, "show_big_home");
        searchParams.put("searchType", Integer.valueOf(4));
        searchParams.put("pg", "1");
        searchParams.putAll(this.extraParams);
        this.request = MultiRequestBuilder.Holder.instance.buildSrp(searchParams);
        return this.request;
    }

    /**
     * When the page container is a SearchResultPageContainer, its own parameters are used.
     * Otherwise a page named search_one_node_page gets parameters parsed from a default search
     * URL. Any other case, including a missing context or container, gets an empty map. The map
     * argument is used only in the delegating branch.
     */
    public Map<String, Object> generateSearchParams(Map map) {
        if (getPageContext() == null || getPageContext().getPageContainer() == null || !(getPageContext().getPageContainer() instanceof SearchResultPageContainer)) {
            if (getPageContext() != null && "search_one_node_page".equals(getPageContext().getPageName())) {
                String searchUrl = SearchUrlBuilder.buildSearchUrl(null, null, null, null, 0, null, null, false);
                HashMap<String, Object> params = new HashMap<>();
                params.putAll(search.api.SearchUrlBuilder.buildParams(searchUrl));
                return params;
            }
            return new HashMap<>();
        }
        return ((SearchResultPageContainer) getPageContext().getPageContainer()).generateSearchParams(map);
    }

    /**
     * extraParams is cleared and refilled before the loader is reset, so any request that
     * createRequest builds afterwards carries only the new values. The given map is copied, not
     * kept. With no loader, nothing is loaded.
     */
    public void reloadWithParams(Map<String, Object> map) {
        this.extraParams.clear();
        this.extraParams.putAll(map);
        if (this.loader != null) {
            this.loader.reset();
            this.loader.loadNextPage();
        }
    }

    @Override
    public void request(IRequest iRequest, ResponseListener responseListener) {
        if (getPageContext() == null || getPageContext().getPageContainer() == null) {
            super.request(iRequest, responseListener);
        } else {
            getPageContext().getPageContainer().request(this.request, responseListener);
        }
    }

    /**
     * Only the first node of a non-empty list is used; a null or empty list leaves the components
     * unchanged.
     */
    public void updateModules(List<Node> list) {
        if (list != null && list.size() > 0) {
            Node moduleNode = list.get(0);
            rebuildComponents(moduleNode);
        }
    }
}
