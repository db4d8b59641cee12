/*
 * Loads feed pages into a module's list. On a successful response it parses the JSON into a node
 * tree on the DOM thread, walks down to a level-1 node, and copies its more flag and session into
 * the module property. It then builds components for that node's children, appends their items to
 * the module adapter's data and notifies the list of the inserted range on the UI thread. Every
 * outcome ends in handleLoadFinish, which updates the page counter, loading state and loading view
 * on the UI thread, then passes the response to the callback. Failures and parse errors finish
 * with loadMore false, which shows all pages as loaded.
 */
package uc.feed.loader;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import c.a.foldscreen.FoldManager;
import app.log3.Logger2;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import app.media.arch.core.create.ModuleCreateInfo;
import app.zalnorix.item.GenericItem;
import app.core.arch.page.loader.BaseLoader;
import component.cache.ComponentConfigCache;
import app.main.arch.v2.tools.NodePreprocessor;
import app.main.cms.type.FeedTypeChecker;
import app.alvenia.layout.SingleLayoutComponent;
import app.core.debug.api.config.DebugConfig;
import app.platform.responsive.config.PipConfig;
import app.pip.state.ResponsiveIntelligence;
import app.config.SwitchUtil;
import app.common.helpers.MiscUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.config.ComponentConfigBean;

import java.util.HashMap;
import java.util.List;

public class FeedModuleLoader extends BaseLoader<IModule> {

    /**
     * Typed reference to the host module, giving access to its adapter, component list, child
     * state, component configs and hasNext without casting mHost.
     */
    public UcCircleModule circleModule;

    public FeedModuleLoader(UcCircleModule module) {
        super(module);
        this.circleModule = module;
    }

    @Override
    public void handleLoadFailure(final IResponse response) {
        // Passes loadMore false, so the UI-thread step always takes the all-pages-loaded branch.
        // The current mLoadingPage is passed as the page, so the counter is not moved.
        handleLoadFinish(response, false, mLoadingPage);

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedModuleLoader",
                    MiscUtils.newBuilder("handleLoadFailure ").append(response.getRetMessage()).toString());
        }
    }

    /**
     * Loading state is updated in a posted runnable, while the callback is invoked directly on the
     * calling thread afterwards. The callback is therefore not ordered after the state change.
     */
    public void handleLoadFinish(final IResponse response, final boolean loadMore, final int page) {
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!loadMore) {
                    mHost.getProperty().setMore(false);
                }

                // The counter only adopts the given page on a successful response; a null or
                // failed response leaves it as it was.
                if (response != null && response.isSuccess()) {
                    mLoadingPage = page;
                }

                try {
                    // The loading view manager is fetched again on every finish; if the lookup
                    // throws, the previously stored manager is used.
                    mLoadingViewManager = mHost.getContainer().getPageLoader().getLoadingViewManager();
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
                // Example: success for page 2 with loadMore true and hasNext true shows
                // next-success and leaves mLoadingPage at 3 with state 0. Any false value gives
                // state 3 and the all-loaded view.
                if (!loadMore || !circleModule.hasNext()) {
                    mLoadingSate = 3;
                    mLoadingViewManager.onAllPageLoaded();
                } else {
                    mLoadingViewManager.onLoadNextSuccess();
                    mLoadingPage++;
                    mLoadingSate = 0;
                }
            }
        });

        // Exceptions from the callback are caught here. Without this catch, a throw during
        // handleLoadSuccess would reach its catch block and finish the same response a second time
        // with loadMore false.
        try {
            if (mCallback != null) {
                mCallback.onResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates components for the child nodes of a loaded page, appends their items to the
     * module's adapter data and notifies the list of the inserted range.
     */
    public void createComponents(Node node, int index) {
        DebugModule.checkThread(false);
        // Size taken before any append; together with the size after the loop it gives the
        // inserted range. Example: 10 items before and 4 appended gives
        // notifyItemRangeInserted(10, 4).
        final int lastSize = mHost.getAdapter().getData().size();
        List<Node> childrenNodes = node.getChildren();

        // The label must match the one passed to endCodeSegment below so the two calls pair up.
        DebugModule.startCodeSegment(FeedModuleLoader.class.getSimpleName() + " " + this + " createComponents");
        if (childrenNodes != null) {
            try {
                // If preprocessing throws, the error is printed and creation continues with the
                // children as they are.
                NodePreprocessor.process(false, childrenNodes, this.circleModule);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Items are appended to this raw list right away; the list view is only told about
            // them later, on the UI thread.
            List children = circleModule.adapter.getData();
            for (int i = 0; i < childrenNodes.size(); ++i) {
                Node childNode = childrenNodes.get(i);
                ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo(mHost.getPageContext());
                moduleCreateInfo.type = childNode.getType();
                moduleCreateInfo.enabled = true;
                moduleCreateInfo.node = childNode;

                // Any Exception while handling one child is logged and that child is skipped,
                // except in debug builds, where it is rethrown and ends the loop.
                try {
                    // Skip component types hidden on this device.
                    if (ResponsiveIntelligence.isResponsiveSupported()) {
                        PipConfig responsiveConfig = FoldManager.getInstance().honorFeature;
                        if (responsiveConfig != null && responsiveConfig.isFiltered(childNode.getType())) {
                            continue;
                        }
                    }

                    // If the config lookup itself throws, the child is not skipped and creation
                    // goes on.
                    try {
                        // Skip types that are neither supported nor configured in the component config file.
                        if (!FeedTypeChecker.isSupported(childNode.getType())
                                && ComponentConfigCache.getInstance().getComponentsByType(DebugConfig.getAppContext(), mHost.getPageContext().getConfigManager().configs.get("component_config_file"))
                                .get(childNode.getType()) == null) {
                            continue;
                        }
                    } catch (Throwable e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }

                    // Fills a missing parent id from the host property. Example: parent id 0 and
                    // property id 42 sets the parent id to 42; a parent id above 0 is kept.
                    if (moduleCreateInfo.node != null && ((Node)moduleCreateInfo.node).getParent() != null && ((Node)moduleCreateInfo.node).getParent().getId() <= 0L && mHost.getProperty() != null && mHost.getProperty().getId() > 0L) {
                        ((Node)moduleCreateInfo.node).getParent().setId(mHost.getProperty().getId());
                    }

                    // Each component is registered, the child index is marked dirty and child
                    // state is notified before onAdd, and only then are its items added to the
                    // list.
                    ModuleComponent component = mHost.createComponent(moduleCreateInfo);
                    circleModule.mComponents.add(component);
                    circleModule.mChildIndexUpdater.dirty = true;
                    if (circleModule.mChildState != null) {
                        circleModule.mChildState.onChildrenChanged();
                    }
                    component.onAdd();
                    // A single-layout component adds only its first item. Otherwise the layout
                    // type from the component config decides. With no config map, no bean or no
                    // layout, the component is registered but adds no list items.
                    if (component instanceof SingleLayoutComponent) {
                        children.add(component.getItems().get(0));
                    } else if (this.circleModule.componentConfigs != null) {
                        ComponentConfigBean.ComponentBean componentBean = circleModule.componentConfigs.get(component.getType());
                        if (componentBean != null && componentBean.getLayout() != null) {
                            switch(componentBean.getLayout().getLayoutType()) {
                                case "list":
                                    ComponentItem cellItem = new GenericItem<>(this.circleModule.getPageContext());
                                    cellItem.setComponent(component);
                                    // A list layout wraps the whole component in one item whose
                                    // type is the component type shifted left 16 bits; type 5
                                    // gives 327680.
                                    cellItem.setType(component.getType() << 16);
                                    children.add(cellItem);
                                    break;
                                case "grid":
                                    children.addAll(component.getItems());
                                    break;
                                default:
                                    children.add(component.getItems().get(0));
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.logErrorWithTag("UcCircleModule_UcCircleModuleLoader",
                            MiscUtils.buildExceptionMessage(e, MiscUtils.newBuilder("createComponent exception ")));
                    if (DebugConfig.isDebug()) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        DebugModule.endCodeSegment(FeedModuleLoader.class.getSimpleName() + " " + this + " createComponents");
        // Computed on the calling thread once the loop has finished, so it covers every appended
        // item, including all items of grid components.
        final int insertedCount = mHost.getAdapter().getData().size() - lastSize;
        mHost.getPageContext().runOnUIThreadLocked(new Runnable() {
            @Override
            public void run() {
                try {
                    // With null children nothing is notified, and the adapter's item count is not
                    // updated either.
                    if (mHost.getAdapter() != null && mHost.getAdapter().getData() != null && node.children != null) {
                        mHost.getAdapter().setItemCount(mHost.getAdapter().getData().size());
                        // The animator is saved and removed so the range insertion is applied
                        // without animation. It is restored in a posted runnable, which runs after
                        // the notification has been handled.
                        final RecyclerView.ItemAnimator itemAnimator = mHost.getPageContext().getFragment().getRecyclerView().getItemAnimator();
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("UcCircleModule_UcCircleModuleLoader", "addItems recycleview getItemAnimator(): " + itemAnimator);
                        }

                        mHost.getPageContext().getFragment().getRecyclerView().setItemAnimator(null);
                        mHost.getAdapter().notifyItemRangeInserted(lastSize, insertedCount);
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("UcCircleModule_UcCircleModuleLoader", "notifyItemRangeInserted lastSize:" + lastSize + ",nodeSize:" + node.children.size() + ",index:" + index);
                        }

                        mHost.getPageContext().getFragment().getRecyclerView().post(new Runnable() {
                            public void run() {
                                try {
                                    mHost.getPageContext().getFragment().getRecyclerView().setItemAnimator(itemAnimator);
                                } catch (Throwable e) {
                                    if (DebugConfig.isDebug()) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void handleLoadSuccess(final IResponse response, final int page) {
        // The counter is set before the DOM-thread work starts, so it already holds the page while
        // parsing is pending.
        mLoadingPage = page;
        try {
            mHost.getPageContext().runOnDomThreadLocked(new Runnable() {
                public void run() {
                    try {
                        mHost.getPageContext().getFragment().getRefreshLayout().setEnableLoadMore(true);
                        Node filteredNode = null;
                        // A non-empty parse key on the module selects the keyed parse; otherwise
                        // the whole response JSON is parsed.
                        if (circleModule != null && !TextUtils.isEmpty(circleModule.getParseKey())) {
                            filteredNode = DebugModule.parseNodeWithKey(response.getJsonObject(), circleModule.getParseKey());
                        } else {
                            filteredNode = DebugModule.parseNodeFromJson(response.getJsonObject());
                        }

                        // Follows the first child at each level until a level-1 node is reached. A
                        // tree without one throws in this loop, and the catch below then finishes
                        // with loadMore false.
                        while (filteredNode.level != 1) {
                            filteredNode = filteredNode.getChildren().get(0);
                        }

                        int level = filteredNode.getLevel();
                        if (circleModule != null && circleModule.getProperty() != null) {
                            circleModule.getProperty().more = filteredNode.more;
                        }
                        // Session is copied only when the property data exists and the parsed node
                        // carries a non-null session object.
                        if (circleModule != null && circleModule.getProperty() != null && circleModule.getProperty().getData() != null
                                && filteredNode.getData() != null && filteredNode.getData().containsKey("session") && filteredNode.getData().getJSONObject("session") != null) {
                            circleModule.getProperty().getData().put("session", filteredNode.getData().getJSONObject("session"));
                        }
                        // A level-1 node finishes with loadMore true, so hasNext decides between
                        // the next-page and all-loaded states.
                        if (level == 1) {
                            FeedModuleLoader.this.createComponents(filteredNode, page);
                            FeedModuleLoader.this.handleLoadFinish(response, true, page);
                            if (SwitchUtil.isPreAsyncLoadEnabled()) {
                                mHost.getPageContext().getPageContainer().preAsyncLoadMVP(mHost.getPageContext().getPageContainer().getCurrentModules());
                            }
                        } else {
                            FeedModuleLoader.this.handleLoadFinish(response, false, page);
                        }
                    } catch (Exception e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }

                        FeedModuleLoader.this.handleLoadFinish(response, false, page);
                    }

                }
            });
        } catch (Exception e) {
            // Covers the case where scheduling on the DOM thread itself throws.
            this.handleLoadFinish(response, false, page);
        }
    }

    @Override
    public void loadNextPage() {
        // When the counter is still at page 1 or lower and the property holds more than one child,
        // the next request starts from page 2. Example: counter 1 and 3 children sets it to 2
        // before the base class loads.
        if (mLoadingPage <= 1 && this.circleModule.getProperty() != null) {
            if (this.circleModule.getProperty().children != null && this.circleModule.getProperty().children.size() > 1) {
                mLoadingPage = 2;
            }
        }

        super.loadNextPage();
    }

    @Override
    public void reload() {
        // Ignored while a load is in progress; otherwise state is reset and a load starts with a
        // map filled by putEntries.
        if (!this.isLoading()) {
            this.reset();
            HashMap<String, Object> cacheMap = new HashMap<>();
            MiscUtils.putEntries(cacheMap, "cache", Boolean.FALSE, 1, "index");
            this.load(cacheMap);
        }
    }
}
