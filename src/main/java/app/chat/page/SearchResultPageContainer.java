package app.chat.page;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.domin_object.ZalmeRexComponent;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.renvomex.searchsdk.new_arch.search_context.ResultPageSearchContext;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.arch.model.ModuleComponent;
import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;
import app.media.arch.core.create.ModuleCreateInfo;
import app.page.callback.PageLoader;
import app.text.expand.SearchUrlBuilder;
import search.page.SearchPageContainer;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

/**
 * Page container of the search result page. Requests carry the search URL parameters plus the
 * extra parameters that filters, tabs and rank changes add.
 */
public class SearchResultPageContainer extends SearchPageContainer<ResultPageSearchContext, SearchModelValue, NewArchSearchResultFragment> {
    /** Added to every request after the URL parameters; cleared when a new search starts. */
    public final Map<String, Object> extraParams = new HashMap<>();

    public SearchResultPageContainer(IContext pageContext) {
        this(pageContext, null);
    }

    public SearchResultPageContainer(IContext pageContext, NewArchSearchResultFragment fragment) {
        super(pageContext, fragment);
    }

    public void addExtraParams(Map<String, Object> params) {
        if (params != null) {
            extraParams.putAll(params);
        }
    }

    @Override
    public Map<String, Object> generateSearchParams(Map map) {
        Map<String, Object> params = buildSearchParams(map, true, getPageLoader());
        params.putAll(extraParams);
        return params;
    }

    /**
     * Adds the search URL's parameters for the loader's page to the caller's map (a new map when
     * null). A failure while building the URL is only logged.
     */
    public Map<String, Object> buildSearchParams(Map params, boolean isSearch, PageLoader pageLoader) {
        SearchTrackUtils.isEnabled = true;
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        try {
            boolean hideQc = isSearch && NewArchSearchResultActivity.isHideQc;
            String searchUrl = SearchUrlBuilder.buildSearchUrl(GlobalConfig2.channel, "0", null, null, pageLoader != null ? pageLoader.getLoadingPage() : 0, "0", "0", hideQc);
            params.putAll(search.api.SearchUrlBuilder.buildParams(searchUrl));
        } catch (Exception e) {
            SearchLog.logError("exception message : " + e.getMessage());
        }
        params.put("KEY_QUERY_CHAIN_FROM_VOICE", Boolean.FALSE);
        return params;
    }

    /** Puts the spacing node in front of each module, as the module before it asks. */
    @Override
    public void handleModuleNode(Node moduleNode, Node prevNode) {
        SearchUtils.insertSpaceNode(moduleNode, prevNode);
    }

    public static void removeModuleWithFlag(SearchResultPageContainer page, IModule module, boolean notify) {
        page.removeModule(module, notify);
    }

    /** Builds the module for the node at this index, or null when it cannot be built. */
    public static IModule findModule(SearchResultPageContainer page, int index, List nodes) {
        if (nodes == null || index < 0 || index >= nodes.size()) {
            return null;
        }
        Node node = (Node) nodes.get(index);
        ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(page.getPageContext());
        info.node = node;
        info.type = node.getType();
        try {
            return page.createModule(info);
        } catch (Exception e) {
            SearchLog.logError("create module fail : " + e.getMessage());
            return null;
        }
    }

    /** Components that load their own data are never reused for a new response. */
    public static boolean isSpecialComponent(SearchResultPageContainer page, ModuleComponent component) {
        return component instanceof SearchComponent || component instanceof ZalmeRexComponent;
    }

    /** Puts the new module in place of the old one and records it for the adapter refresh. */
    public static void replaceModuleAt(SearchResultPageContainer page, int index, List changed, IModule newModule, IModule oldModule) {
        if (newModule == null || newModule == oldModule) {
            return;
        }
        page.replaceModule(index, newModule);
        changed.add(newModule);
    }

    public static void createModulesSuper(SearchResultPageContainer page, List<Node> nodes) {
        page.createModules(nodes);
    }

    /** Module nodes held back until a ChatUpdateRunnable runs; createPendingModules builds them. */
    public final List<Node> pendingNodes = new java.util.ArrayList<>();

    /** Creates the modules of the nodes held back so far, in their order, and forgets them. */
    public static void createPendingModules(SearchResultPageContainer page) {
        if (page.pendingNodes.isEmpty()) {
            return;
        }
        List<Node> nodes = new java.util.ArrayList<>(page.pendingNodes);
        page.pendingNodes.clear();
        page.createModules(nodes);
    }
}
