/*
 * Loads pages of a feed module into its host module and keeps the list adapters and the loading
 * footer in step. handleLoadSuccess runs on the DOM thread under the page lock. There it parses
 * the response into a Node, posts a next-page-loaded event, clears components when page 1 arrives,
 * appends the new components and calls finishLoad. finishLoad posts the page index and footer
 * update to the UI thread but calls mCallback directly. mLoadingPage and mLoadingSate are state
 * shared with BaseModuleLoader, and reload resets that state before calling load().
 */
package app.feed.module;

import android.util.Log;

import com.alibaba.android.vlayout.DelegateAdapter;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.config.SwitchUtil;
import app.log3.Logger2;
import arch.monitor.ArchAdapters;
import app.media.arch.core.loader.BaseModuleLoader;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FeedModuleLoader extends BaseModuleLoader {

    /**
     * Set only when the host is a FeedModule; when it is null, handleLoadSuccess parses the whole
     * response JSON instead of parsing under a node key.
     */
    public FeedModule feedModule;

    public FeedModuleLoader(IModule host) {
        super(host);
        if (host instanceof FeedModule) {
            feedModule = (FeedModule) host;
        }
    }

    /**
     * Only a non-null node on page 1 wipes the existing components, so a refresh replaces the list
     * while later pages add to it.
     */
    public void clearOnFirstPage(Node node, int pageIndex) {
        // 第一页时，清空原所有组件
        if (node != null) {
            if (pageIndex == 1) {
                mHost.clearComponents();
            }
        }
    }

    /**
     * Adds the node's children as components, then reports the inserted rows on the UI thread.
     * With no module adapter yet, every adapter for the children from preCount up is notified over
     * its full range. With an adapter whose data is non-null, only rows past the old data size are
     * reported. If the adapter exists but its data is null, no components are created.
     */
    public void appendComponents(Node node, final int pageIndex) {
        // The code below dereferences node at once, so a null node must be rejected here.
        DebugModule.throwIllegalStateIfTrue(node == null);
        // The type is read before initProperties and written back after it, so parsing the new
        // node cannot change a GenericModule host's type.
        final int type = mHost.getType();
        // A node without a positive id takes the host's id.
        if (node.getId() <= 0 && mHost != null && mHost.getId() > 0) {
            node.setId(mHost.getId());
        }
        mHost.initProperties(node);
        // preCount is the child count before createComponents; getAdapters receives the range from
        // preCount to the new count.
        int preCount = mHost.getChildCount();
        if (mHost instanceof GenericModule<?>) {
            ((GenericModule<?>) mHost).setType(type);
        }
        if (mHost.getAdapter() == null) {
            mHost.createComponents(mHost.getProperty().getChildren());
            final List<DelegateAdapter.Adapter> adapters = ArchAdapters.getAdapters(mHost, preCount, mHost.getChildCount());
            mHost.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Iterator iterator = adapters.iterator();
                    while (iterator.hasNext()) {
                        DelegateAdapter.Adapter adapter = (DelegateAdapter.Adapter) iterator.next();
                        adapter.notifyItemRangeInserted(0, adapter.getItemCount());
                    }
                    mHost.getContainer().updateContentAdapter();
                    // 强制刷新一下底部
                    if (pageIndex == 1) {
                        mHost.getContainer().getContentAdapter().notifyDataSetChanged();
                    }

                }
            });
        } else if (mHost.getAdapter().getData() != null) {
            // Captured before createComponents adds rows; e.g. 20 existing rows plus 10 new ones
            // give setItemCount(30) and notifyItemRangeInserted(20, 10).
            final int count = mHost.getAdapter().getData().size();
            mHost.createComponents(mHost.getProperty().getChildren());
            mHost.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mHost.getAdapter()
                            .setItemCount(mHost.getAdapter().getData().size());
                    mHost.getAdapter()
                            .notifyItemRangeInserted(count, mHost.getAdapter().getItemCount() - count);
                }
            });
        }
        // 预加载feed流信息流卡片MVP
        if (SwitchUtil.isPreAsyncLoadEnabled()) {
            // Preloads for all current modules of the page container, not just this host.
            mHost.getPageContext().getPageContainer()
                    .preAsyncLoadMVP(mHost.getPageContext().getPageContainer().getCurrentModules());
        }
    }

    /**
     * success=false ends in the base class's handleLoadFailure via super, which keeps this class's
     * override from calling finishLoad again. The callback may run before the posted UI update,
     * and exceptions from it are printed and dropped.
     */
    public void finishLoad(final IResponse response, final boolean success, final int pageIndex, final String tailTitle) {
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // A successful response moves mLoadingPage to pageIndex. With a next page,
                // updateLoadingState then increments it, so after page 3 loads the loader points
                // at page 4.
                if (response != null && response.isSuccess()) {
                    mLoadingPage = pageIndex;
                }
                // 设置停止状态
                if (success) {
                    updateLoadingState(mHost.getChildCount() > 0, tailTitle);
                } else {
                    // A failed page keeps its index so the next load retries it.
                    FeedModuleLoader.super.handleLoadFailure(response);
                }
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

    /**
     * With a next page, the footer shows success, the page index advances and mLoadingSate goes to
     * 0. Otherwise mLoadingSate becomes 3 and the all-loaded footer is shown, with the tail title
     * when one exists.
     */
    public void updateLoadingState(boolean paging, String tailTitle) {
        if (hasNextPage()) {
            mLoadingViewManager.onLoadNextSuccess();
            mLoadingPage++;
            mLoadingSate = 0;
            return;
        }
        mLoadingSate = 3;
        if (tailTitle == null) {
            mLoadingViewManager.onAllPageLoaded();
        } else {
            mLoadingViewManager.onAllPageLoaded(tailTitle);
        }

    }

    @Override
    public void handleLoadFailure(IResponse response) {
        // Goes through finishLoad so the state change happens on the UI thread. In debug builds
        // the log line dereferences response.
        finishLoad(response, false, mLoadingPage, null);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedModuleLoader", MiscUtils.builderOf("handleLoadFailure ").append(response.getRetMessage()).toString());
        }
    }

    @Override
    public void handleLoadSuccess(final IResponse response, final int pageIndex) {
        // Set before the DOM-thread work is queued, so the index reflects the page in flight even
        // if parsing later fails.
        mLoadingPage = pageIndex;
        try {
            // An Exception raised while scheduling or inside the task ends in finishLoad with
            // success=false, so the footer leaves the loading state.
            mHost.getPageContext().runOnDomThreadLocked(new Runnable() {
                @Override
                public void run() {
                    try {
                        Node result = null;
                        if (FeedModuleLoader.this.feedModule != null) {
                            result = DebugModule.parseNodeWithKey(response.getJsonObject(),
                                    FeedModuleLoader.this.feedModule.getNodeKey());
                        } else {
                            result = DebugModule.parseNodeFromJson(response.getJsonObject());
                        }
                        // Posted before any component changes, so subscribers get the parsed node,
                        // which may be null, with the module, which may also be null, and the page
                        // index.
                        Event event = new Event("kubus://youku/home/feed_module/next_page_loaded");
                        HashMap<String, Object> data = new HashMap<String, Object>();
                        data.put("module", FeedModuleLoader.this.feedModule);
                        data.put("node", result);
                        data.put("index", pageIndex);
                        event.data = data;
                        mHost.getPageContext().getEventBus().post(event);
                        Log.e("FeedAdDelegate", "after post FEED_MODULE_EVENT_NEXT_PAGE_LOADED");

                        // 请求到第一页
                        clearOnFirstPage(result, pageIndex);

                        // 添加组建
                        appendComponents(result, pageIndex);
                        // Read from the last child's data; empty children or missing data leave
                        // null, and updateLoadingState then shows the footer without a title.
                        String tailTitle = null;
                        try {
                            tailTitle = result.getChildren().get(result.getChildren().size() - 1).getData().getString("tailTitle");
                        } catch (Exception e) {
                        }
                        finishLoad(response, true, pageIndex, tailTitle);
                    } catch (Exception exception) {
                        if (DebugConfig.isDebug()) {
                            exception.printStackTrace();
                        }
                        finishLoad(response, false, pageIndex, null);
                    }
                }
            });
        } catch (Exception exception) {
            finishLoad(response, false, pageIndex, null);
        }
    }

    @Override
    public void reload() {
        // Ignored while a load is in progress.
        if (!isLoading()) {
            reset();
            HashMap<String, Object> extParams = new HashMap<>();
            MiscUtils.putEntries(extParams, "cache", Boolean.valueOf(false), 1, "index");
            load(extParams);
        }
    }
}
