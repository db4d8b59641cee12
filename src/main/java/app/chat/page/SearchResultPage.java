/*
 * Search result component that builds the search request, reloads with extra parameters and
 * rebuilds the module list when new result nodes arrive. createRequest merges the generated
 * parameters with fixed caller and scene values and then extraParams, and builds the request with
 * MultiRequestBuilder. reloadWithParams replaces extraParams and restarts the loader.
 * updateModules either hands the nodes to ModuleReloadTask on the DOM thread, or trims everything
 * after this component, rebuilds components from the nodes and refreshes every adapter on the UI
 * thread. getAdapter swaps in a layout helper that logs layout exceptions.
 */
package app.chat.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.platform.arch.layout.FeedLayoutHelper;
import app.log3.Logger2;
import app.core.common.api.account.LoginHelper;
import search.request2.MultiRequestBuilder;
import search.util.SearchUtils;
import search.page.SearchPageContainer;
import common.collection.ListUtils;
import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SearchResultPage extends SearchComponent {
    /**
     * The tag uses SearchComponent's simple name, not this class's.
     */
    public static final String TAG2 = SearchComponent.class.getSimpleName();
    /**
     * When true, updateModules passes the list to ModuleReloadTask instead of rebuilding in place;
     * it defaults to false.
     */
    public boolean useDomThread = false;
    /** Set when the next reload refreshes the same search with changed filters. */
    public boolean refresh;

    public SearchResultPage(IContext context, Node node) {
        super(context, node);
    }

    @Override
    public void rebuildComponents(Node node) {
        // Each child of node becomes one component appended at the end of this module, typed by
        // the child node's own type.
        IModule module = getModule();
        List<Node> nodes = node.getChildren();
        if (module instanceof SearchGenericModule) {
            Objects.requireNonNull((SearchGenericModule) module);
            if (nodes == null) {
                nodes = null;
            }
        }
        // A node without children adds nothing.
        if (nodes == null) {
            return;
        }
        for (Node node1 : nodes) {
            ModuleCreateInfo createInfo = new ModuleCreateInfo(getPageContext());
            createInfo.node = node1;
            createInfo.type = node1.getType();
            try {
                ModuleComponent component = module.createComponent(createInfo);
                module.addComponent(module.getChildCount(), component, false);
            } catch (Exception e) {
                Logger2.logErrorWithTag(TAG2, "create component fail");
            }
        }
    }

    @Override
    public IRequest createRequest(Map map) {
        // extraParams are merged last, so they overwrite any same-named value set above, including
        // appCaller and pg.
        Map<String, Object> newParams = generateSearchParams(map);
        if (LoginHelper.isHonorWhite()) {
            newParams.put("appCaller", "honor_white");
            newParams.put("packageType", LoginHelper.isHonorPackage() ? "1" : "0");
        } else {
            newParams.put("appCaller", "youku-search-sdk");
        }
        newParams.put("appScene", "mobile_multi");
        newParams.put("pg", "1");
        newParams.putAll(this.extraParams);
        try {
            if (getPageContext().getFragment() instanceof NewArchSearchResultFragment) {
                NewArchSearchResultFragment fragment = (NewArchSearchResultFragment) getPageContext().getFragment();
                // The request id is a hash of the container's parameters generated from null, not
                // of newParams. A failure here is printed and does not stop the request from being
                // built.
                fragment.setLastRequestId(SearchUtils.computeTrackHash(((SearchResultPageContainer) getPageContext().getPageContainer()).generateSearchParams(null), Boolean.FALSE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in the request field as well as returned.
        request = MultiRequestBuilder.Holder.instance.buildSrp(newParams);
        return request;
    }

    @Override
    public VBaseAdapter getAdapter() {
        VBaseAdapter boundAdapter = super.getAdapter();
        if (boundAdapter != null) {
            FeedLayoutHelper layoutHelper = new FeedLayoutHelper() {
                @Override
                public void b(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutManagerHelper anchorInfo) {
                    try {
                        super.b(recycler, state, anchorInfo);
                    } catch (Exception e) {
                        Logger2.logErrorWithTag(SearchResultPage.TAG2, e.getLocalizedMessage());
                    }
                }
            };
            layoutHelper.layoutListener = new FeedLayoutHelper.LayoutListener() {
                @Override
                public void onViewAttached(View view) {
                }

                @Override
                public void onViewDetached(View view) {
                }
            };
            boundAdapter.setLayoutHelper(layoutHelper);
        }
        return boundAdapter;
    }

    @Override
    public void reloadWithParams(Map<String, Object> map) {
        // The loading event is posted only when both the page context and its event bus exist.
        if (!(this.mPageContext == null || this.mPageContext.getEventBus() == null)) {
            MiscUtils.postEvent("EVENT_NEW_ARCH_SEARCH_RESULT_SHOW_LOADING", this.mPageContext.getEventBus());
        }
        // Replaced, not merged, so parameters from an earlier reload do not carry over into the
        // next createRequest.
        this.extraParams.clear();
        this.extraParams.putAll(map);
        // The loader is reset and then loads its next page; with a null loader only the parameters
        // change.
        if (this.loader != null) {
            this.loader.reset();
            this.loader.loadNextPage();
        }
    }

    @Override
    public void updateModules(final List<Node> list) {
        if (!ListUtils.isEmpty(list)) {
            int i = 0;
            // DOM-thread path: a scroll to the top is posted to the recycler view, and
            // ModuleReloadTask takes the list. None of the in-place steps below run.
            if (this.useDomThread) {
                if (!(list == null || list.size() <= 0 || getPageContext().getFragment() == null || getPageContext().getFragment().getRecyclerView() == null)) {
                    GenericFragment genericFragment = getPageContext().getFragment();
                    if (!(genericFragment == null || genericFragment.getRecyclerView() == null)) {
                        genericFragment.getRecyclerView().post(new ScrollToTopTask(this, genericFragment));
                    }
                }
                getPageContext().runOnDomThreadLocked(new ModuleReloadTask(this, list));
                return;
            }
            IModule module = getModule();
            // Removes components after this one, last first, until this component is last. At
            // index 1 of 4 components, index 3 goes first, then index 2.
            while (module.getComponents().size() > getIndex() + 1) {
                module.removeComponent((ModuleComponent) module.getComponents().get(module.getChildCount() - 1), false);
            }
            // Likewise removes every module after this component's module from the container, last
            // first.
            while (getPageContext().getPageContainer().getChildCount() > module.getIndex() + 1) {
                getPageContext().getPageContainer().removeModule((IModule) getPageContext().getPageContainer().getModules().get(getPageContext().getPageContainer().getChildCount() - 1), false);
            }
            // Node preprocessing runs only when the container is a SearchPageContainer.
            if (getPageContext().getPageContainer() instanceof SearchPageContainer) {
                ((SearchPageContainer) getPageContext().getPageContainer()).handleModuleNodes(list, true);
                if (!(list.get(0) == null || ListUtils.isEmpty(list.get(0).getChildren()) || list.get(0).getChildren().get(0) == null)) {
                    Node node = list.get(0).getChildren().get(0);
                    // 首个子节点类型为 1039 时删除该节点
                    if (node.getType() == 1039) {
                        list.get(0).getChildren().remove(0);
                    }

                    if (this.useDomThread) {
                        Node node2 = list.get(0);
                        if (!(node2 == null || ListUtils.isEmpty(node2.getChildren()))) {
                            Node node1 = node2.getChildren().get(0);
                            if (!(node1 == null || node1.getData() == null)) {
                                JSONObject data = node1.getData();
                                // A missing key and a value of 0 are treated alike.
                                if (data.containsKey("componentTopMargin") && data.getIntValue("componentTopMargin") > 0) {
                                    i = 1;
                                }
                            }
                        }
                        // 首个子节点没有正的 componentTopMargin 时，在最前面插入一个节点
                        if (i == 0) {
                            list.get(0).getChildren().add(0, SearchUtils.createSpaceNode(2, true));
                        }
                    }
                }
            }
            // Each top-level node's children are appended as components to this module, in list
            // order.
            for (Node childAt2 : list) {
                rebuildComponents(childAt2);
            }
            try {
                // The UI step refreshes every component of every module in the container, not only
                // the rebuilt ones, then posts the response event and scrolls to the top.
                getPageContext().runOnUIThreadLocked(new Runnable() {
                    @Override
                    public void run() {
                        for (Object module : getPageContext().getPageContainer().getModules()) {
                            for (Object component : ((IModule) module).getComponents()) {
                                ModuleComponent moduleComponent2 = (ModuleComponent) component;
                                moduleComponent2.getContainer().updateContentAdapter();
                                if (moduleComponent2.getAdapter() != null) {
                                    moduleComponent2.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                        if (!(mPageContext == null || mPageContext.getEventBus() == null)) {
                            MiscUtils.postEvent("kubus://refresh/notification/on_api_response", getPageContext().getEventBus());
                        }
                        getPageContext().getFragment().getRecyclerView().scrollToPosition(0);
                    }
                });
            } catch (Exception e2) {
                // A failure while scheduling is logged under TAG2.
                Logger2.logErrorWithTag(TAG2, e2.getMessage());
            }
        }
    }
}
