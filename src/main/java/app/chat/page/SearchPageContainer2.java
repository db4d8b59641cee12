/*
 * Builds a search result page from batches of module nodes and supplies its request parameters.
 * Each module is passed with its predecessor to SearchUtils.insertSpaceNode, even across batches,
 * using the stored modules list; initProperties clears that list when page 1 loads, so a fresh
 * search starts unlinked. While linking, the first child of type 1051 is remembered, and after the
 * modules are created its raw JSON decides the two-column flag handed to the light result
 * activity. generateSearchParams builds the search URL parameters for a given page, and
 * createRequest stores the built request in lastRequest.
 */
package app.chat.page;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.activities.LightSearchResultActivity;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.domin_object.LightSearchResultPageContainer$1;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContainer;
import com.youku.kubus.Event;

import cms.callback.ResponseListener;
import app.media.arch.core.create.ModuleCreateInfo;
import app.page.callback.PageLoader;
import app.text.expand.SearchUrlBuilder;
import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.fold.util.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPageContainer2<I extends SearchModelValue> extends PageContainer<I> {
    /**
     * The most recent non-empty batch of module nodes; its last entry is the predecessor of the
     * next batch's first module, and null means the next batch starts a new page.
     */
    public List<Node> modules;
    /**
     * The last request built by createRequest.
     */
    public IRequest lastRequest;
    /**
     * True until a child of type 1051 has been found; createModules sets it back to true when a
     * batch arrives with no stored modules.
     */
    public boolean awaitingFirstType = true;
    public Node firstTypeNode = null;

    public SearchPageContainer2(IContext pageContext) {
        super(pageContext);
    }

    @Override
    public void addModule(int newPosition, IModule module, boolean isLazy) {
        super.addModule(newPosition, module, isLazy);
    }

    @Override
    public IModule createModule(ModuleCreateInfo<Node> moduleCreateInfo) throws Exception {
        if (null != moduleCreateInfo) {
            Object moduleNode = moduleCreateInfo.node;
        }

        IModule module = super.createModule(moduleCreateInfo);

        return module;
    }

    @Override
    public void createModules(List<Node> modules) {
        // Example: with a stored batch [A, B] and a new batch [C, D], C is linked to B and D to C;
        // with no stored batch, C is linked to null.
        if (modules != null) {
            for (int i = 0; i < modules.size(); i++) {
                Node node = modules.get(i);
                if (i == 0) {
                    // the first module links to the last module of the previous batch, if there is one
                    if (this.modules == null) {
                        awaitingFirstType = true;
                        linkNode(node, null);
                    } else {
                        linkNode(node, this.modules.get(this.modules.size() - 1));
                    }
                } else {
                    linkNode(node, modules.get(i - 1));
                }
            }
            // An empty batch keeps the previous list, so the next batch still links to the last
            // module seen.
            if (!modules.isEmpty()) {
                this.modules = modules;
            }
        }

        if (!ListUtils.isEmpty(modules)) {
            for (int i = 0; i < modules.size(); i++) {
                SearchUtils.processNodeChildren(modules.get(i));
            }
        }

        super.createModules(modules);

        // Runs only once a type-1051 child has been found; its raw JSON may set isTwoCol, and a
        // wide screen forces two columns whatever the JSON says.
        if (firstTypeNode != null && !awaitingFirstType) {
            JSONObject data = firstTypeNode.getRawJson();
            boolean isTwoCol = false;
            boolean enableSwitchButton = false;
            if (data != null && data.containsKey("isTwoCol")) {
                isTwoCol = data.getBoolean("isTwoCol");
            }

            if (data != null && data.containsKey("hasSwitch")) {
                enableSwitchButton = (data.getBoolean("hasSwitch"));
            }

            Activity activity = getPageContext().getActivity();
            if (activity != null){
                isTwoCol = DisplayUtils.isWideScreen(activity) || isTwoCol;
                if (activity instanceof LightSearchResultActivity){
                    boolean finalIsTwoCol = isTwoCol;
                    // The UI runnable gets the final two-column flag; other activity types get no
                    // layout change here.
                    getPageContext().runOnUIThread(new LightSearchResultPageContainer$1(this, finalIsTwoCol));
                }
            }
        }
        SearchLog.log("createModules");
    }

    @Override
    public IRequest createRequest(Map params) {
        // The URL builder gets the page that the page loader is loading.
        Map map = generateSearchParams(params, true, getPageLoader());
        lastRequest = super.createRequest(map);
        return lastRequest;
    }

    @Override
    public void initProperties(Node node) {
        super.initProperties(node);
        // Page 1 means a new result list, so the stored batch is dropped and the next
        // createModules starts linking from null.
        if (getPageLoader().getLoadingPage() == 1) {
            this.modules = null;
        }
        // Listeners get the container's current property and the node's style through this event
        // every time properties are read.
        Event PropertySyncEvent = new Event("EVENT_MODEL_PROPERTIES_UPDATE");
        Map<String, Object> propertyData = new HashMap<>();
        propertyData.put("EVENT_PARAM_KEY_SEARCH_MODEL", getProperty());
        propertyData.put("EVENT_PARAM_KEY_SEARCH_STYLE", node.getStyle());
        PropertySyncEvent.data = propertyData;
        getPageContext().getEventBus().post(PropertySyncEvent);
    }

    @Override
    public void request(IRequest request, ResponseListener listener) {
        SearchLog.log("soku_tag_1209_AI request called ");
        SearchLog.log("soku_tag_1209_AI request is from result activity ");
        super.request(request, listener);
    }

    public Map<String, Object> generateSearchParams(Map params, boolean isSearch, PageLoader pageLoader) {
        // With no page loader the page number is 0.
        return generateSearchParams(params, isSearch, pageLoader != null ? pageLoader.getLoadingPage() : 0);
    }

    /** The same, for the given page (a component that pages on its own passes its page). */
    public Map<String, Object> generateSearchParams(Map params, boolean isSearch, int loadingPage) {
        SearchTrackUtils.isEnabled = true;
        Map<String, Object> newMap = new HashMap<>();
        if (GlobalConfig2.enabled) {
            if (params != null) {
                newMap.putAll(params);
            }
        }
        // The caller's params map is filled in and returned, or a new map when it is null; keys
        // from the search URL replace entries of the same name, and KEY_QUERY_CHAIN_FROM_VOICE is
        // always set to false, even when building the URL throws.
        if (params == null) {
            params = new HashMap<>();
        }
        try {
            boolean isHideQc = false;
            if (isSearch) {
                // The hide flag is read from NewArchSearchResultActivity only for searches;
                // otherwise it stays false.
                isHideQc = NewArchSearchResultActivity.isHideQc;
            }
            String searchUrl = SearchUrlBuilder.buildSearchUrl(GlobalConfig2.channel, "0", null, null, loadingPage, "0", "0", isHideQc);
            params.putAll(search.api.SearchUrlBuilder.buildParams(searchUrl));
        } catch (Exception e) {
            SearchLog.logError("exception message : " + e.getMessage());
        }
        if (GlobalConfig2.enabled) {
            newMap.putAll(params);
            SearchLog.logParams("generateSearchParams ", params);
        }
        params.put("KEY_QUERY_CHAIN_FROM_VOICE", false);
        return params;
    }

    // remembers the first child of type 1051 among the linked modules, then links the module to its predecessor
    public final void linkNode(Node node, Node lastNode) {
        // Once a type-1051 child has been found, the search is skipped for all later modules, but
        // every module is still linked below.
        if (awaitingFirstType) {
            Node firstType = null;
            String errorMsg = null;
            if (null == node) {
                errorMsg = "null == moduleNode";
            } else if (null == node.getChildren()) {
                errorMsg = "null == moduleNode.getChildren()";
            } else if (node.getChildren().isEmpty()) {
                errorMsg = "(moduleNode.getChildren().isEmpty()";
            } else if (null == node.getChildren().get(0)) {
                errorMsg = "null == moduleNode.getChildren().get(0)";
            }

            // A malformed module only logs a warning; it is still linked, and the search goes on
            // with the next module.
            if (errorMsg == null) {
                for (int j = 0; j < node.getChildren().size(); j++) {
                    Node child = node.getChildren().get(j);
                    if (1051 == child.type) {
                        firstType = child;
                        break;
                    }
                }
            } else {
                SearchLog.logWarning("something is wrong when getFirstTypeInModule:" + errorMsg);
            }

            if (firstType != null) {
                awaitingFirstType = false;
                firstTypeNode = firstType;
            }
        }
        // lastNode is null for the first module of a new page.
        SearchUtils.insertSpaceNode(node, lastNode);
    }
}
