/*
 * Loads further pages for a staggered component and appends the results to the host's item list.
 * On success, the response is parsed into a node on the DOM thread. Each level-1 child whose type
 * has a view config is rewrapped as a level-3 node under a synthetic level-2 root, then turned
 * into items and inserted without animations through ItemAnimatorRestorer. handleLoadFinish then
 * updates the shared paging state on the UI thread: mLoadingPage, mLoadingSate and the host's
 * "more" flag. An empty result or any exception ends paging, and a failure re-enables loading
 * after a delay.
 */
package app.filter.loader;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.page.loader.BaseLoader;
import layout.rule.RuleRegistry;
import app.core.arch.page.view.ViewTypeSupport;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.node.component.StaggeredComponent;
import app.platform.responsive.config.PipConfig;
import app.pip.state.ResponsiveIntelligence;
import app.config.SwitchUtil;
import c.a.foldscreen.FoldManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public class StaggeredLoadMoreLoader extends BaseLoader<ModuleComponent> {
    public StaggeredComponent component;

    public StaggeredLoadMoreLoader(StaggeredComponent component) {
        super(component);
        this.component = component;
    }

    @Override
    public void reset() {
        // Returns to the idle state and the start page so the next load begins from mStartPage.
        mLoadingSate = 0;
        mLoadingPage = mStartPage;
    }

    public static int getItemType(StaggeredLoadMoreLoader loader, int type, JSONObject data) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LoadMoreComponentLoader", MiscUtils.newBuilder("sjjj StaggeredComponentLoader,getItemType,type:", type, ",thread:").append(Thread.currentThread().getName()).toString());
        }
        // The raw type from the response can be remapped by the registered rules using the
        // component's property and the item's data.
        type = RuleRegistry.resolveCode(type, loader.component.getProperty(), data);
        return type;
    }

    /**
     * 复制支持字段到卡内子项
     */
    public static JSONObject copyItemFields(StaggeredLoadMoreLoader loader, JSONObject from, JSONObject to) {
        if (from != null && from.containsKey("ratio") && to != null) {
            // A target ratio is replaced when it is missing, null, or has no colon; for example
            // "1.5" is overwritten by the source value, while "16:9" is kept.
            if (!to.containsKey("ratio") || to.getString("ratio") == null || !to.getString("ratio").contains(":")) {
                to.put("ratio", from.getString("ratio"));
            }
        }

        if (from != null && from.containsKey("hasReasonAction") && to != null) {
            // hasReasonAction is copied only when the target lacks the key entirely, so an
            // existing value, even a falsy one, wins.
            if (!to.containsKey("hasReasonAction")) {
                MiscUtils.copyValue(from, "hasReasonAction", to, "hasReasonAction");
            }
        }

        return to;
    }

    @Override
    public void handleLoadFailure(IResponse response) {
        // Loading state returns to 0 only after 2000 ms, and the reset event lets listeners
        // restore their load-more UI.
        mHost.getPageContext().getUIHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mLoadingSate = 0;
                MiscUtils.postEvent("RESET_LOADMORE_STATE", mHost.getPageContext().getEventBus());
            }
        }, 2000);
    }

    public void handleLoadFinish(final IResponse response, final boolean loadMore, final int page) {
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!loadMore) {
                    // A call with loadMore false means no further pages, so the host's more flag
                    // is cleared before the state change below.
                    mHost.getProperty().setMore(false);
                }

                if (response != null && response.isSuccess()) {
                    // Only a successful response moves the page counter; the load-more branch then
                    // advances it, so page 2 leaves mLoadingPage at 3.
                    mLoadingPage = page;
                }

                try {
                    mLoadingViewManager = mHost.getContainer().getPageLoader().getLoadingViewManager();
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }

                // State 0 allows another next-page load; state 3 is set together with
                // onAllPageLoaded.
                if (loadMore) {
                    mLoadingViewManager.onLoadNextSuccess();
                    mLoadingPage++;
                    mLoadingSate = 0;
                } else {
                    mLoadingSate = 3;
                    mLoadingViewManager.onAllPageLoaded();
                }

                if (loadMore) {
                    try {
                        Event event = new Event("FEED_LOAD_MORE_SUCCESS");
                        mHost.getPageContext().getEventBus().post(event);
                    } catch (Exception throwable) {
                        if (DebugConfig.isDebug()) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        });

        // The callback runs on the calling thread, not inside the UI-thread task, and receives the
        // response on every path, including empty and failed parses.
        try {
            if (mCallback != null) {
                mCallback.onResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleLoadSuccess(final IResponse response, final int page) {

        // Set before the asynchronous parse, so the counter already reflects this page while the
        // DOM-thread work is pending.
        mLoadingPage = page;

        try {
            mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mHost.getPageContext().getFragment().getRefreshLayout().setEnableLoadMore(true);
                        String msCode = YkKeyCenterConstant.getHomeReqMsCodesRelease();
                        try {
                            // A non-empty "mscode" in the module data overrides the release home
                            // code used to pick the node out of the response.
                            msCode = !TextUtils.isEmpty(component.getModule().getProperty().getData().getString("mscode")) ? component.getModule().getProperty().getData().getString("mscode") : msCode;
                        } catch (Throwable throwable) {
                            if (DebugConfig.isDebug()) {
                                throwable.printStackTrace();
                            }
                        }
                        Node node = DebugModule.parseNodeWithKey(response.getJsonObject(), msCode);
                        if (component != null && component.getModule() != null && component.getModule().getProperty() != null && node != null) {
                            boolean alwaysHasNext = true;
                            try {
                                // When the remote switch reads "0" (its default), the module's
                                // more flag follows the response; "1" or a lookup exception leaves
                                // it unchanged.
                                alwaysHasNext = "1".equals(OrangeConfigImpl.a.a("channel_config", "staggered_always_has_next", "0"));
                            } catch (Throwable throwable) {
                            }
                            if (!alwaysHasNext) {
                                component.getModule().getProperty().more = node.more;
                            }
                        }

                        if (component != null && component.getModule() != null && component.getModule().getProperty() != null && component.getModule().getProperty().getData() != null && node != null && node.getData() != null && node.getData().containsKey("session") && node.getData().getJSONObject("session") != null) {
                            // The response's session object replaces the one stored in the module
                            // data, provided both sides are present.
                            component.getModule().getProperty().getData().put("session", node.getData().getJSONObject("session"));
                        }
                        // Only a level-1 response is restructured; any other level, or no node,
                        // ends paging through the else branch below.
                        if (node != null && node.getLevel() == 1) {
                            JSONObject json = node.getRawJson();
                            JSONArray nodes = new JSONArray();
                            JSONObject rootNode = new JSONObject();
                            rootNode.put("level", 2);
                            rootNode.put("type", 12999);

                            for (int i = 0; i < json.getJSONArray("nodes").size(); i++) {

                                JSONObject loadMoreNode = new JSONObject();
                                loadMoreNode.put("level", 3);

                                JSONObject item = json.getJSONArray("nodes").getJSONObject(i);
                                JSONObject itemConfig = item.getJSONObject("config");
                                JSONObject itemData = item.getJSONObject("data");

                                // The item's config is copied into its data when the data lacks
                                // one, so rule resolution and later parsing can see it.
                                if (itemData != null && itemConfig != null && !itemData.containsKey("config")) {
                                    itemData.put("config", itemConfig);
                                }

                                int itemType = getItemType(StaggeredLoadMoreLoader.this, item.getIntValue("type"), itemData);
                                try {
                                    // Items whose resolved type has no view config are dropped; if
                                    // the config lookup itself throws, the item is kept.
                                    if (ViewTypeSupport.load(mHost.getPageContext().getConfigManager().configs.get("component_config_file")).getConfig(itemType) == null) {
                                        continue;
                                    }
                                } catch (Throwable throwable) {
                                    if (DebugConfig.isDebug()) {
                                        throwable.printStackTrace();
                                    }
                                }
                                loadMoreNode.put("type", itemType);
                                // The new node's children are the grandchildren taken from the
                                // item's first child, which must exist or the whole parse falls to
                                // the exception path.
                                loadMoreNode.put("nodes", item.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes"));

                                JSONObject induceItem = item.getJSONArray("nodes").getJSONObject(0);

                                JSONObject attachLoadNodeDataObj = item.getJSONObject("data");
                                JSONObject induceItemData = induceItem.getJSONObject("data");

                                // copyItemFields returns its target, so the node's data becomes
                                // the first child's data enriched with the item's ratio and
                                // hasReasonAction.
                                attachLoadNodeDataObj = copyItemFields(StaggeredLoadMoreLoader.this, attachLoadNodeDataObj, induceItemData);
                                loadMoreNode.put("data", attachLoadNodeDataObj);

                                loadMoreNode.put("config", item.getJSONObject("config"));
                                JSONObject induceItemLayout = induceItem.getJSONObject("layout");
                                JSONObject lazyItemLayout = json.getJSONArray("nodes").getJSONObject(i).getJSONObject("layout");

                                // When both exist, a copy of the item layout is overlaid with the
                                // first child's keys, stored back on the child and used; otherwise
                                // the child's layout is preferred, and the item's layout is used
                                // only when the child has none.
                                if (induceItemLayout != null && lazyItemLayout != null) {
                                    JSONObject layout = new JSONObject(lazyItemLayout);
                                    layout.putAll(induceItemLayout);
                                    induceItem.put("layout", layout);
                                    induceItemLayout = layout;
                                }

                                if (induceItemLayout != null) {
                                    lazyItemLayout = induceItemLayout;
                                }
                                loadMoreNode.put("layout", lazyItemLayout);

                                nodes.add(loadMoreNode);
                            }
                            rootNode.put("nodes", nodes);
                            rootNode.put("data", new JSONObject());

                            // If every item was filtered out, nothing is inserted and paging is
                            // marked finished.
                            if (nodes.size() > 0) {
                                Node pageNode = DebugModule.buildNodeTree(rootNode);

                                addChildItems(StaggeredLoadMoreLoader.this, pageNode);
                                mHost.getProperty().setMore(node.more);

                                handleLoadFinish(response, true, page);
                                if (SwitchUtil.isPreAsyncLoadEnabled()) {
                                    mHost.getPageContext().getPageContainer().preAsyncLoadMVP(mHost.getPageContext().getPageContainer().getCurrentModules());
                                }
                            } else {
                                // Same as the non-level-1 and exception paths: loadMore false
                                // clears more and sets state 3.
                                handleLoadFinish(response, false, page);
                            }
                        } else {
                            handleLoadFinish(response, false, page);
                        }
                    } catch (Exception e) {
                        handleLoadFinish(response, false, page);
                    }
                }
            });
        } catch (Exception e) {
            handleLoadFinish(response, false, page);
        }
    }

    //添加子项，并在关闭item动画的情况下通知插入
    public static void addChildItems(StaggeredLoadMoreLoader loader, Node node) {
        if (loader.mHost == null || loader.mHost.getItems() == null || loader.mHost.getItems().size() < 0) {
            return;
        }

        // Items are appended after the current children, so the first inserted index equals the
        // old child count.
        int insertPosition = loader.mHost.getChildCount();
        int insertCount = 0;
        for (int i = 0; i < node.getChildren().size(); i++) {
            Node child = node.getChildren().get(i);
            //响应式布局下过滤部分item
            PipConfig pipConfig;
            // In responsive mode, types filtered by the fold manager's config are skipped and not
            // counted.
            if (ResponsiveIntelligence.isResponsiveSupported() && (pipConfig = FoldManager.getInstance().pipConfig) != null && pipConfig.isFiltered(child.type)) {
                continue;
            }

            ModuleCreateInfo info =
                    new ModuleCreateInfo(
                            loader.mHost.getPageContext());
            info.node = child;
            info.type = child.getType();

            try {
                ComponentItem item = loader.mHost.createItem(info);
                // Each item goes to the current end; a failure in creating or adding an item skips
                // only that child, so insertCount counts successes only, for example 4 children
                // with 1 filtered and 1 failing give a count of 2.
                loader.mHost.addItem(loader.mHost.getChildCount(), item, false);
                insertCount++;

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Runs on the UI thread so the adapter update and animator swap happen there after all
        // items are added.
        loader.mHost.getPageContext().runOnUIThreadLocked(new ItemAnimatorRestorer(loader, insertPosition, insertCount));
    }

    @Override
    public void loadNextPage() {
        // Page 1 and below are treated as already loaded, so next-page loading starts from page 2
        // or later.
        if (mLoadingPage <= 1) {
            mLoadingPage = 2;
        }
        super.loadNextPage();
    }
}
