/*
 * Loads further pages for a LoadMoreComponent: parses each response into a node tree, picks out
 * the component node and appends its children as items to the host. On page 1, a missing or empty
 * component node disables load more and inserts a no-content component. Parsing runs on the DOM
 * thread, and adapter and loading-view updates run on the UI thread. The page counter is set by
 * reset, raised to at least 2 by loadNextPage, taken from the response in handleLoadSuccess and
 * advanced in setLoadingViewState. handleLoadFinish ends every path: it updates the loading view
 * and forwards the response to mCallback.
 */
package com.youku.node.http;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.page.loader.BaseLoader;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.node.component.LoadMoreComponent;

public class LoadMoreComponentLoader extends BaseLoader<ModuleComponent> {
    private static final String TAG = "LoadMoreComponentLoader";
    /**
     * The same object as mHost, kept under its concrete type.
     */
    public LoadMoreComponent mComponent;

    public LoadMoreComponentLoader(LoadMoreComponent host) {
        super(host);
        mComponent = host;
    }

    /**
     * load more之后只需要将新数据添加到组件
     */
    private void addItems(Node node) {
        // Returns when there is no host or no item list.
        if (mHost == null || mHost.getItems() == null || mHost.getItems().size() < 0) {
            return;
        }
        // The start index is taken before insertion and the count after it, so that
        // notifyItemRangeInserted covers only the new children that were actually added.
        // For example, 10 existing children plus 5 new ones gives the range (10, 5).
        final int startIndex = mHost.getChildCount();
        // Each child becomes a ModuleCreateInfo carrying its node and type and is appended at the
        // current end; a child whose creation throws is printed and skipped, so count only covers
        // items that were added.
        for (int i = 0; i < node.getChildren().size(); i++) {
            Node node_sub = node.getChildren().get(i);
            ModuleCreateInfo info = new ModuleCreateInfo<Node>(mHost.getPageContext());
            info.node = node_sub;
            info.type = node_sub.getType();

            try {
                ComponentItem item = mHost.createItem(info);
                mHost.addItem(mHost.getChildCount(), item, false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        final int count = mHost.getChildCount() - startIndex;
        // Adapter changes must happen on the UI thread, so they are posted under the page
        // context's lock.
        mHost.getPageContext().runOnUIThreadLocked(new Runnable() {
            @Override
            public void run() {
                try {

                    // Syncs the adapter's item count with its data before the insert is reported.
                    mHost.getAdapter().setItemCount(mHost.getAdapter().getData().size());

                    RecyclerView.ItemAnimator itemAnimator = mHost.getPageContext().getFragment().getRecyclerView()
                            .getItemAnimator();
                    if (DebugConfig.isEnabled()) {
                        Logger2.logVerbose(TAG, "addItems recycleview getItemAnimator(): " + itemAnimator);
                    }
                    // The animator is detached for the insert and put back in a later post, so the
                    // new rows appear without animation.
                    mHost.getPageContext().getFragment().getRecyclerView().setItemAnimator(null);
                    mHost.getAdapter().notifyItemRangeInserted(startIndex, count);
                    mHost.getPageContext().getFragment().getRecyclerView().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mHost.getPageContext().getFragment().getRecyclerView().setItemAnimator(itemAnimator);
                            } catch (Throwable e) {
                                if (DebugConfig.isEnabled()) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    if (DebugConfig.isEnabled()) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void reset() {
        // 0 is the state setLoadingViewState uses while more pages remain, and 3 when none do.
        mLoadingSate = 0;
        mLoadingPage = mStartPage;
    }

    public boolean hasNext() {
        // Always true; the end of paging is decided by the property's isMore flag in
        // setLoadingViewState.
        return true;
    }

    @Override
    public void loadNextPage() {
        // Page 1 is never requested from here; a counter of 0 or 1 becomes 2.
        if (mLoadingPage <= 1) {
            mLoadingPage = 2;
        }
        super.loadNextPage();
    }

    public void setLoadingViewState(boolean hasContent) {
        // isMore holds rootNode.more, stored during handleLoadSuccess.
        if (mHost.getProperty() != null && mHost.getProperty().isMore()) {
            mLoadingViewManager.onLoadNextSuccess();
            // 成功了才累加页码
            if (hasContent) {
                // For example, page 2 with content moves the counter to 3, while a failure leaves
                // it at 2 so that page is requested again.
                mLoadingPage += 1;
            }
            mLoadingSate = 0;
        } else {
            mLoadingSate = 3;
            mLoadingViewManager.onAllPageLoaded();
        }
    }


    @Override
    public void handleLoadSuccess(final IResponse success, final int page) {
        // The counter follows the page of the response, so later increments build on it.
        mLoadingPage = page;
        try {
            mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mHost instanceof LoadMoreComponent) {
                            ((LoadMoreComponent) mHost).clearNoContent();
                        }
                        // Load more is turned on first and turned off again only on the page-1
                        // no-content paths.
                        mHost.getPageContext().getFragment().getRefreshLayout().setEnableLoadMore(true);
                        JSONObject data = success.getJsonObject();
                        Node map = DebugModule.parseNodeWithKey(data, null);
                        Node rootNode = getItemComponent(map);

                        // The component node must be level 2. On page 1 anything else shows
                        // no-content and disables load more. Every page then finishes the load as
                        // unsuccessful.
                        if (rootNode == null || rootNode.getLevel() != 2) {
                            if (page == 1) {
                                mHost.getPageContext().getFragment().getRefreshLayout().setEnableLoadMore(false);
                                mHost.getProperty().setMore(false);
                                addNoContent();
                            }
                            handleLoadFinish(success, false, page);
                            return;
                        }
                        // The node's more flag later decides between loading further pages and
                        // marking all pages loaded.
                        mHost.getProperty().setMore(rootNode.more);

                        // A component node of type 0 takes its first child's type.
                        if (rootNode.getType() == 0 && rootNode.getChildren() != null
                                && rootNode.getChildren().size() > 0) {
                            rootNode.setType(rootNode.getChildren().get(0).type);
                        }

                        // isSupportLoadMoreComponent returns true, so this applies only to a
                        // page-1 node with no children.
                        if ((rootNode.getChildren() == null || rootNode.getChildren().size() == 0
                                || !isSupportLoadMoreComponent(rootNode)) && page == 1) {
                            mHost.getPageContext().getFragment().getRefreshLayout().setEnableLoadMore(false);
                            mHost.getProperty().setMore(false);
                            addNoContent();
                            handleLoadFinish(success, false, page);
                            return;
                        }

                        if (isSupportLoadMoreComponent(rootNode)) {
                            // Page 1 replaces the existing items; later pages append to them.
                            if (page <= 1) {
                                mHost.clearItems();
                            }
                            if (rootNode.getChildren() != null && rootNode.getChildren().size() > 0) {
                                addItems(rootNode);
                            }
                            // Reported as successful even when a later page had no children, so
                            // the page counter still advances.
                            handleLoadFinish(success, true, page);
                        }
                    } catch (Exception e) {
                        handleLoadFinish(success, false, page);
                    }
                }
            });
        } catch (Exception e) {
            handleLoadFinish(success, false, page);
        }
    }

    private void addNoContent() {
        // Any earlier no-content entry is cleared before a new one is added.
        if (mHost instanceof LoadMoreComponent) {
            ((LoadMoreComponent) mHost).clearNoContent();
        }

        // The component is added 300 ms later through the page handler.
        mHost.getPageContext().getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                addNoContentRunDom();
            }
        }, 300);
    }

    /**
     * Builds a level-2 component of type 14992 with empty data and one level-3 child of the same
     * type, turns it into a node tree and appends it at the end of the host's module.
     */
    private void addNoContentRunDom() {
        try {
            JSONObject noContentNode = new JSONObject();
            noContentNode.put("type", 14992);
            noContentNode.put("level", 3);

            JSONArray componentnodeChildren = new JSONArray();
            componentnodeChildren.add(noContentNode);
            ModuleCreateInfo info = new ModuleCreateInfo<Node>(mHost.getPageContext());

            JSONObject componentNode = new JSONObject();
            componentNode.put("type", 14992);
            componentNode.put("level", 2);
            componentNode.put("nodes", componentnodeChildren);
            componentNode.put("data", new JSONObject());

            info.node = DebugModule.buildNodeTree(componentNode);
            info.type = 14992;

            ModuleComponent component = mHost.getModule().createComponent(info);
            mHost.getModule().addComponent(mHost.getModule().getChildCount(), component, true);
        } catch (Throwable e) {
            if (DebugConfig.isEnabled()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleLoadFailure(IResponse failure) {
        // A failure while the counter is 1 takes the same no-content path as an empty first page.
        if (mLoadingPage == 1) {
            mHost.getPageContext().getFragment().getRefreshLayout().setEnableLoadMore(false);
            mHost.getProperty().setMore(false);
            addNoContent();
        }
        handleLoadFinish(failure, false, mLoadingPage);

    }

    public void handleLoadFinish(final IResponse response, final boolean success, final int page) {
        // The loading view is updated on the UI thread, while the callback runs right away on the
        // calling thread, so it can run before that update.
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetches the current loading view manager; if the lookup throws, the previous
                    // one is kept.
                    mLoadingViewManager = mHost.getContainer().getPageLoader().getLoadingViewManager();
                } catch (Throwable e) {
                    if (DebugConfig.isEnabled()) {
                        e.printStackTrace();
                    }
                }
                setLoadingViewState(success);
            }
        });
        try {
            if (mCallback != null) {
                mCallback.onResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSupportLoadMoreComponent(Node node) {
        // Always true, so callers never reject a node here.
        return true;
    }

    /**
     * Expects a level -1 root and uses its first child. It removes one container, the first one in
     * order that has type 15008 or holds a component of type 14058, then returns the first child
     * of the first remaining container, or that first child itself if there is none. For example,
     * containers [A of type 15008, B holding C] leave B first, and C is returned. A node that is
     * not level -1 or has no children comes back unchanged, and an exception returns null.
     */
    private Node getItemComponent(Node node) {
        try {
            if (node != null && node.getLevel() == -1 && node.getChildren() != null
                    && node.getChildren().size() > 0) {
                Node rootNode = node.getChildren().get(0);
                if (rootNode != null && rootNode.getChildren() != null && rootNode.getChildren().size() > 0) {
                    containers:
                    for (int i = 0; i < rootNode.getChildren().size(); i++) {
                        Node container = rootNode.getChildren().get(i);
                        if (container != null && container.getType() == 15008) {
                            // Removing inside the loop is allowed because the loop exits right
                            // after.
                            rootNode.getChildren().remove(i);
                            break;
                        }
                        if (container != null && container.getChildren() != null && container.getChildren().size() > 0) {
                            for (int j = 0; j < container.getChildren().size(); j++) {
                                Node component = container.getChildren().get(j);
                                if (component != null && component.getType() == 14058) {
                                    rootNode.getChildren().remove(i);
                                    break containers;
                                }
                            }
                        }
                    }
                }

                if (rootNode != null && rootNode.getChildren() != null && rootNode.getChildren().size() > 0
                        && rootNode.getChildren().get(0) != null) {
                    Node itemNode = rootNode.getChildren().get(0);
                    if (itemNode != null && itemNode.getChildren() != null && itemNode.getChildren().size() > 0) {
                        return itemNode.getChildren().get(0);
                    }
                }
                return rootNode;
            }
        } catch (Throwable e) {
            if (DebugConfig.isEnabled()) {
                e.printStackTrace();
            }
            node = null;
        }
        return node;
    }

}
