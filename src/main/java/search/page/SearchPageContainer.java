/*
 * Builds a search page's modules from parsed nodes and issues its requests, on top of the base
 * page container. Before the base class creates modules, handleModuleNodes walks the node list in
 * order. It pairs each node with the last kept node before it and passes both to the subclass's
 * handleModuleNode. On later pages, the pairing continues from the last module already on the
 * page. Request parameters go through the subclass's generateSearchParams, and initProperties
 * copies an engine value from the page property into the fragment's search context.
 */
package search.page;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import search.util.SearchUtils;
import app.dimen.SearchLog;
import app.fold.util.DisplayUtils;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.base.BaseFragment;
import com.renvomex.searchsdk.base.SearchContext;
import com.renvomex.searchsdk.base.model.BaseModelValue;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContainer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SearchPageContainer<C extends SearchContext, M extends BaseModelValue, F extends BaseFragment<C, M>> extends PageContainer<M> {
    public static final String TAG = "a";
    /**
     * Set by createRequest to the latest built request and returned by getRequest; it stays null
     * until the first request is built.
     */
    public IRequest mRequest;
    public final F mFragment;

    public SearchPageContainer(IContext pageContext, F fragment) {
        super(pageContext);
        this.mFragment = fragment;
    }

    private void postEvent(String message) {
        if (getPageContext() != null && getPageContext().getEventBus() != null) {
            MiscUtils.postEvent(message, getPageContext().getEventBus());
        }
    }

    private void processNodeWithAlveNiaHelper(Node node) {
        SearchUtils.processNodeChildren(node);
    }

    /**
     * Nodes are handled first, so nodes dropped as type -1 leave the list before the base class
     * turns it into modules. An exception from either step is logged here and not passed to the
     * caller.
     */
    @Override
    public void createModules(List<Node> nodes) {
        try {
            handleModuleNodes(nodes);
            super.createModules(nodes);
        } catch (Exception e) {
            SearchLog.error(TAG, MiscUtils.buildMessage("create modules error, ").append(e.getMessage()).toString());
        }
    }

    /**
     * The incoming properties are turned into search parameters by the subclass first, and the
     * resulting request is cached for getRequest.
     */
    @Override
    public IRequest createRequest(Map requestParams) {
        mRequest = super.createRequest(generateSearchParams(requestParams));
        return mRequest;
    }

    public abstract Map<String, Object> generateSearchParams(Map properties);

    public IRequest getRequest() {
        return mRequest;
    }

    /**
     * Called once per node, in list order, with the last kept node before it. For the first node,
     * the second argument is the given prevNode, the last existing module's property, or null. The
     * node's type after this call decides whether it is removed.
     */
    public abstract void handleModuleNode(Node node, Node prevNode);

    public void handleModuleNodes(List<Node> nodes) {
        handleModuleNodes(nodes, false);
    }

    /**
     * Base initialisation runs first. The engine is set only if property, its data, the action,
     * its report and trackInfo are all non-null, and the fragment and its search context exist. In
     * that case it is overwritten with trackInfo's engine string; otherwise it is left unchanged.
     */
    @Override
    public void initProperties(Node property) {
        JSONObject component;
        Action action;
        super.initProperties(property);
        if (!(property == null || (component = property.data) == null || (action = component.getObject("action", Action.class)) == null || action.report == null || action.report.trackInfo == null)) {
            if (!(this.mFragment == null || this.mFragment.getSearchContext() == null)) {
                this.mFragment.getSearchContext().engine = action.report.trackInfo.getString("engine");
            }
        }
    }

    /**
     * Acts only on large screens, and only on the first node of the list. That node is dropped
     * when its first module type is 1096 or 1095 and its first child renders as the
     * search_publicity lines component. When this is called from handleModuleNodes, any exception
     * raised here is caught and logged there.
     */
    public void removePublicityNode(List<Node> bricksImpl) {
        if (DisplayUtils.isLargeScreen(DebugConfig.getAppContext()) && bricksImpl != null && bricksImpl.size() > 0) {
            Node node = bricksImpl.get(0);
            if (SearchUtils.getFirstTypeInModule(node) == 1096 || SearchUtils.getFirstTypeInModule(node) == 1095) {
                if ((!TextUtils.isEmpty("search_publicity") && SearchUtils.isComponentLinesRender("search_publicity", node.getChildren().get(0).getRender()))) {
                    bricksImpl.remove(0);
                }
            }
        }
    }

    public void handleModuleNodes(List<Node> pageModels, boolean hasRequestFields) {
        handleModuleNodes(pageModels, null, hasRequestFields);
    }

    /**
     * Publicity removal applies only while loading page 1 or lower. The list is edited in place
     * through its iterator, so callers must pass a mutable list.
     */
    public void handleModuleNodes(List<Node> pageModels, Node prevNode, boolean hasRequestFields) {
        try {
            if (getPageLoader().getLoadingPage() <= 1) {
                removePublicityNode(pageModels);
            }
            Iterator<Node> it = pageModels.iterator();
            Node followingNode = null;
            // With no given predecessor and hasRequestFields false, a later page continues the
            // chain from the property of the last module already created. This links the first new
            // node to the end of the previous page. Otherwise the first node gets prevNode, which
            // may be null.
            if (prevNode == null && !hasRequestFields && getPageLoader().getLoadingPage() > 1 && getModules().size() > 0) {
                prevNode = getModules().get(getModules().size() - 1).getProperty();
            }
            Node followingNode2 = prevNode;
            // Each node is handled together with the last kept node before it; nodes typed -1 are dropped.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // Each pass processes the current predecessor before moving on. Trace for prevNode
                // P and nodes A, B (type -1), C: pass 1 processes P and handles A with P. Pass 2
                // processes P again, handles B with A and removes B. Pass 3 processes A and
                // handles C with A.
                processNodeWithAlveNiaHelper(followingNode2);
                if (followingNode != null) {
                    followingNode2 = followingNode;
                }
                Node followingNode3 = it.next();
                handleModuleNode(followingNode3, followingNode2);
                // Because the type is read after handleModuleNode, the type that call leaves on
                // the node decides removal. A removed node is never used as a predecessor; the
                // previous kept node carries forward instead.
                if (followingNode3.getType() == -1) {
                    it.remove();
                    followingNode3 = followingNode2;
                }
                followingNode = followingNode3;
            }
            // After the loop, the last predecessor and the last kept node are processed, so the
            // final node is covered too. On an empty list these are the starting predecessor and
            // null.
            processNodeWithAlveNiaHelper(followingNode2);
            processNodeWithAlveNiaHelper(followingNode);
        } catch (Exception e) {
            SearchLog.error(TAG, MiscUtils.buildMessage("handle module nodes error, ").append(e.getMessage()).toString());
        }
    }
}
