/*
 * Loads a feed module's pages and turns each response into components on the host module. A
 * successful response is parsed on the page's DOM thread. Page 1 clears the host's old components,
 * then appendNodes builds the new ones and schedules adapter updates on the UI thread.
 * notifyLoadResult then hands a LoadResultTask to the UI thread and calls the callback. The
 * inherited loading state and page counter are shared with LoadResultTask, and loadNextPage and
 * reload both return early while a load is running.
 */
package uc.feed.loader;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;

import app.log3.Logger2;
import com.alibaba.android.vlayout.DelegateAdapter;
import app.media.arch.core.loader.BaseModuleLoader;
import app.core.debug.api.config.DebugConfig;
import app.config.SwitchUtil;
import arch.monitor.ArchAdapters;

import java.util.HashMap;
import java.util.List;

public class FeedModuleLoader2 extends BaseModuleLoader {
    /**
     * The constructor's module cast once so getMsCode can key the parse; a module that is not a
     * UcFeedModule makes the constructor throw ClassCastException.
     */
    public UcFeedModule ucModule;
    public FeedModuleLoader2(IModule module) {
        super(module);
        ucModule = (UcFeedModule) module;
    }

    @Override
    public void handleLoadSuccess(final IResponse response, final int page) {
        // Recorded before parsing so a later failure or result is reported against this page.
        mLoadingPage = page;
        try{
            // If scheduling on the DOM thread itself throws, the outer catch still reports the
            // page with no tail title.
            mHost.getPageContext().runOnDomThreadLocked(new Runnable() {
                @Override
                public void run() {
                    try {
                        Node node = ucModule != null ? DebugModule.parseNodeWithKey(response.getJsonObject(),ucModule.getMsCode()) : DebugModule.parseNodeFromJson(response.getJsonObject());
                        // the first page replaces the existing components
                        if (node != null && page == 1) {
                            mHost.clearComponents();
                        }
                        // appendNodes throws on a null node, which lands in the catch below and
                        // reports the page with no tail title.
                        appendNodes(node, page);
                        String tailTitle = null;
                        try {
                            // Read from the data of the node's last child; an empty child list or
                            // missing data throws and leaves it null, which LoadResultTask treats
                            // as no title.
                            tailTitle = node.getChildren().get(node.getChildren().size() - 1).getData().getString("tailTitle");
                        } catch (Exception e) {
                        }
                        notifyLoadResult(response, page, tailTitle);
                    } catch (Exception e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                        notifyLoadResult(response, page, null);
                    }
                }
            });
        }catch (Exception e){
            notifyLoadResult(response, page, null);
        }

    }

    @Override
    public void handleLoadFailure(IResponse response) {
        // A failure carries no page of its own, so the current mLoadingPage is reported.
        notifyLoadResult(response, mLoadingPage, null);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedModuleLoader","handleLoadFailure "+response.getRetMessage());
        }
    }

    /**
     * Without an adapter yet, the adapters for the children between the old and new child counts
     * are told about all their items. With existing adapter data, only the range past the old size
     * is inserted; for example, 20 items growing to 35 inserts 15 at position 20.
     */
    public void appendNodes(Node node, final int page) {
        DebugModule.throwIllegalStateIfTrue(node == null);
        int type = mHost.getType();
        // A node without a positive id takes the host's id before initProperties reads it.
        if (node.getId() <= 0 && mHost != null && mHost.getId() > 0) {
            node.setId(mHost.getId());
        }

        mHost.initProperties(node);

        // Child count before creation marks where ArchAdapters.getAdapters starts.
        int count = mHost.getChildCount();

        if (mHost instanceof GenericModule) {
            GenericModule genericModule = (GenericModule) mHost;
            // Restores the type read before initProperties, so the parsed node does not change a
            // GenericModule host's type.
            genericModule.setType(type);
        }

        List<DelegateAdapter.Adapter> adapters = null;
        if (mHost.getAdapter() == null) {
            //创建当前模块组件
            mHost.createComponents(mHost.getProperty().getChildren());
            adapters = ArchAdapters.getAdapters(mHost, count, mHost.getChildCount());

            final List<DelegateAdapter.Adapter> adapterLis = adapters;
            mHost.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (DelegateAdapter.Adapter componentAdapter : adapterLis) {
                        componentAdapter.notifyItemRangeInserted(0, componentAdapter.getItemCount());
                    }
                    mHost.getContainer().updateContentAdapter();
                    // The first page also refreshes the whole content adapter because the old
                    // components were cleared.
                    if (page == 1) {
                        mHost.getContainer().getContentAdapter().notifyDataSetChanged();
                    }
                }
            });
        } else if(mHost.getAdapter().getData() != null){
            // Old data size, taken before new components are created, is where the inserted range
            // starts.
            final int start = mHost.getAdapter().getData().size();
            mHost.createComponents(mHost.getProperty().getChildren());
            mHost.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mHost.getAdapter().setItemCount(mHost.getAdapter().getData().size());
                    mHost.getAdapter().notifyItemRangeInserted(start, mHost.getAdapter().getItemCount() - start);
                }
            });
        }

        if (SwitchUtil.isPreAsyncLoadEnabled()) {
            mHost.getPageContext().getPageContainer().preAsyncLoadMVP(mHost.getPageContext().getPageContainer().getCurrentModules());
        }
    }

    /**
     * The result runs later on the UI thread, while the callback runs right away on the calling
     * thread; a callback exception is printed, not rethrown.
     */
    public void notifyLoadResult(IResponse response, int page, String tailTitle) {
        mHost.getPageContext().runOnUIThread(new LoadResultTask(this, response, page, tailTitle));
        try {
            if (mCallback != null)
                mCallback.onResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadNextPage() {
        if (isLoading()) {
            return;
        }
        // Marks the loader busy; LoadResultTask sets it back to 0, or to 3 once every page has
        // loaded.
        mLoadingSate = 1;
        if (mLoadingPage != mStartPage) {
            mLoadingViewManager.onNextPageLoading();
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedModuleLoader","load "+mLoadingPage+", loader is "+this);
        }
        HashMap<String, Object> params = new HashMap<>(4);
        // Only the start page may come from cache: with start page 1, page 1 sends cache=true and
        // page 2 sends cache=false.
        params.put("cache", mLoadingPage == mStartPage);
        params.put("index", mLoadingPage);
        load(params);
    }
    @Override
    public void reload() {
        if (isLoading()) {
            return;
        }
        // reset runs first, so the request is always an uncached page 1.
        reset();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cache", Boolean.FALSE);
        params.put("index", 1);
        load(params);
    }
}
