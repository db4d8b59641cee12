/*
 * Page container that chains module nodes across loaded pages and builds search request
 * parameters. createModules links each incoming module node to the one before it through
 * linkModuleNode. The first node is linked to the last node of the previous batch, kept in
 * lastNodes. While firstTypePending is set, linkModuleNode also looks for a child of type 1051.
 * initProperties clears lastNodes when page 1 is loading and posts the new property and style on
 * the event bus. createRequest stores the request built from buildSearchParams.
 */
package app.chat.page;

import androidx.fragment.app.Fragment;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.activities.NewArchSecondaryActivity;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSecondaryFragment;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContainer;
import com.youku.kubus.Event;

import app.text.expand.SearchUrlBuilder;
import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;
import cms.callback.ResponseListener;
import app.media.arch.core.create.ModuleCreateInfo;
import app.page.callback.PageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPageContainer<I extends SearchModelValue> extends PageContainer<I> {
    /**
     * Most recent non-empty batch of module nodes; its last entry is linked to the first node of
     * the next batch. initProperties clears it on page 1.
     */
    public List<Node> lastNodes;
    public IRequest request;
    /**
     * True until a module holding a type-1051 child has been seen; set back to true whenever a
     * batch starts with no previous nodes.
     */
    public boolean firstTypePending = true;

    public SearchPageContainer(IContext i) {
        super(i);
    }

    @Override
    public void addModule(int index, IModule iModel, boolean notify) {
        super.addModule(index, iModel, notify);
    }

    @Override
    public IModule createModule(ModuleCreateInfo<Node> moduleInfo) throws Exception {
        if (moduleInfo != null) {
            Object node = moduleInfo.node;
        }
        return super.createModule(moduleInfo);
    }

    @Override
    public void createModules(List<Node> nodes) {
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                Node node = nodes.get(i);
                if (i == 0) {
                    List<Node> previousNodes = this.lastNodes;
                    if (previousNodes == null) {
                        this.firstTypePending = true;
                        linkModuleNode(node, null);
                    } else {
                        // The first new module follows the last module of the previous page
                        linkModuleNode(node, previousNodes.get(previousNodes.size() - 1));
                    }
                } else {
                    linkModuleNode(node, nodes.get(i - 1));
                }
            }
            // An empty batch keeps the old lastNodes, so the next batch still links to the last
            // real node.
            if (!nodes.isEmpty()) {
                this.lastNodes = nodes;
            }
        }
        super.createModules(nodes);
    }

    @Override
    public IRequest createRequest(Map map) {
        this.request = super.createRequest(buildSearchParams(map, true, getPageLoader()));
        return this.request;
    }

    @Override
    public void initProperties(final Node node) {
        super.initProperties(node);
        // Clearing here makes a later createModules call start a fresh chain with a null previous
        // node.
        if (getPageLoader().getLoadingPage() == 1) {
            this.lastNodes = null;
        }
        Event event = new Event("EVENT_MODEL_PROPERTIES_UPDATE");
        Map hashMap = new HashMap();
        hashMap.put("EVENT_PARAM_KEY_SEARCH_MODEL", getProperty());
        hashMap.put("EVENT_PARAM_KEY_SEARCH_STYLE", node.getStyle());
        event.data = hashMap;
        // Listeners receive the property and the node's style under fixed keys.
        getPageContext().getEventBus().post(event);
        final Fragment fragment = getPageContext().getFragment();
        if (fragment instanceof NewArchSecondaryFragment) {
            getPageContext().runOnUIThreadLocked(new Runnable() {
                @Override
                public void run() {
                    // The fragment is checked on the UI thread because it may no longer be added
                    // by the time the queued step runs.
                    if (fragment.isAdded()) {
                        ((NewArchSecondaryFragment) fragment).onPropertiesInitialed((SearchModelValue) SearchPageContainer.this.getProperty());
                    }
                }
            });
        }
    }

    @Override
    public void request(IRequest iRequest, ResponseListener responseListener) {
        super.request(iRequest, responseListener);
    }

    public Map<String, Object> buildSearchParams(Map params, boolean z, PageLoader pageLoader) {
        // The page index comes from the loader's current loading page.
        return buildSearchParams(params, z, pageLoader != null ? pageLoader.getLoadingPage() : 0);
    }

    /** The same, for the given page (a component that pages on its own passes its page). */
    public Map<String, Object> buildSearchParams(Map params, boolean z, int loadingPage) {
        // Sets the global tracking flag, then fills and returns the given map, or a new map when
        // it is null. URL-derived parameters come first; if building them fails, the failure is
        // logged and they are left out. The voice flag is then set to false, and scheme parameters
        // from a NewArchSecondaryActivity are added last, overriding any earlier keys.
        SearchTrackUtils.isEnabled = true;
        String searchUrl;
        if (params == null) {
            params = new HashMap();
        }
        try {
            // The hide flag is read from NewArchSearchResultActivity only when z is true.
            boolean noQc = z ? NewArchSearchResultActivity.isHideQc : false;
            // With no loader the page index is 0.
            searchUrl = SearchUrlBuilder.buildSearchUrl(GlobalConfig2.channel, "0", null, null, loadingPage, "0", "0", noQc);
            params.putAll(search.api.SearchUrlBuilder.buildParams(searchUrl));
        } catch (Exception e) {
            SearchLog.logError("exception message : " + e.getMessage());
        }
        if (GlobalConfig2.enabled) {
            SearchLog.logDebug("generateSearchParams ", params);
        }
        Map schemeParameters;
        // Set after the URL parameters, so it overrides a matching key from them; scheme
        // parameters can still replace it.
        params.put("KEY_QUERY_CHAIN_FROM_VOICE", Boolean.valueOf(false));
        if (getPageContext().getActivity() instanceof NewArchSecondaryActivity) {
            schemeParameters = ((NewArchSecondaryActivity) getPageContext().getActivity()).getSchemeParameters();
        } else {
            schemeParameters = new HashMap();
        }
        params.putAll(schemeParameters);
        return params;
    }

    public final void linkModuleNode(Node moduleNode, Node node) {
        // Once a type-1051 child is found, later calls skip the scan until createModules resets
        // the flag.
        if (this.firstTypePending) {
            Node firstTypeNode = null;
            String errorMessage = null;
            if (moduleNode == null) {
                errorMessage = "null == moduleNode";
            } else if (moduleNode.getChildren() == null) {
                errorMessage = "null == moduleNode.getChildren()";
            } else if (moduleNode.getChildren().isEmpty()) {
                errorMessage = "(moduleNode.getChildren().isEmpty()";
            } else if (moduleNode.getChildren().get(0) == null) {
                errorMessage = "null == moduleNode.getChildren().get(0)";
            }
            // A non-null errorMessage means a guard failed. The scan runs only when the children list is
            // non-empty and its first entry is not null.
            if (errorMessage == null) {
                // Look for the first child of type 1051
                int i = 0;
                while (i < moduleNode.getChildren().size()) {
                    Node child = moduleNode.getChildren().get(i);
                    if (1051 == child.type) {
                        firstTypeNode = child;
                        break;
                    }
                    i++;
                }
            } else {
                SearchLog.logWarning("something is wrong when getFirstTypeInModule:" + errorMessage);
            }
            if (firstTypeNode != null) {
                this.firstTypePending = false;
            }
        }
        // Spacing is inserted for every link, whether or not the scan ran.
        SearchUtils.insertSpaceNode(moduleNode, node);
    }
}
