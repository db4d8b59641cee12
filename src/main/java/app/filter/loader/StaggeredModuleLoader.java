/*
 * Turns a loaded page of feed data into components and adapter rows for a staggered feed module,
 * and tracks paging state for load-more. handleLoadSuccess runs on the page's DOM thread, picks
 * the parse key, and updates the module's more flag and session. For a level-1 node it calls
 * createComponents, which appends items to the host adapter's data list and then notifies the
 * RecyclerView from the UI thread. handleLoadFinish and handleLoadFailure share mLoadingPage and
 * mLoadingSate with the base loader: state 0 allows the next request and 3 marks all pages loaded.
 */
package app.filter.loader;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import c.a.foldscreen.FoldManager;
import app.common.helpers.MiscUtils;
import app.media.arch.ChildState;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.main.arch.core.factory.ComponentFactory;
import app.media.arch.core.create.ModuleCreateInfo;
import app.zalnorix.item.GenericItem;
import app.core.arch.page.loader.BaseLoader;
import app.core.arch.page.view.ViewTypeSupport;
import app.log3.Logger2;
import app.feed.module.StaggeredFeedModule2;
import app.config.SwitchUtil;
import app.platform.responsive.config.PipConfig;
import app.pip.state.ResponsiveIntelligence;
import app.core.debug.api.config.DebugConfig;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.config.ComponentConfigBean;
import com.youku.kubus.Event;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.List;

public class StaggeredModuleLoader extends app.media.arch.core.loader.BaseModuleLoader {

    /**
     * Typed reference to the same module passed to the base class, so its staggered-specific
     * fields (component list, child index updater, child state, layout configs) can be reached
     * without casting.
     */
    public StaggeredFeedModule2 module;

    public StaggeredModuleLoader(StaggeredFeedModule2 module) {
        super(module);
        this.module = module;
    }


    /**
     * Builds one component per child of node, appends that component's rows to the adapter's
     * shared data list, and then schedules a single range-insert notification on the UI thread.
     * The index argument is only logged. A child is skipped when the responsive config disables
     * its type or when no view-type info exists for it. A failure inside one child is logged and
     * rethrown in debug builds; otherwise the loop moves on to the next child.
     */
    public void createComponents(final Node node, final int index){
        DebugModule.throwIllegalStateIfTrue(false);
        //排版数据传入模块的adapter
        int lastSize = mHost.getAdapter().getData().size();
        List<Node> children = node.getChildren();
        DebugModule.startCodeSegment(StaggeredModuleLoader.class.getSimpleName()+" "+this+" createComponents");
        if(children!=null){
            try {
                // Registration failures are swallowed so creation is still attempted for every
                // child.
                ComponentFactory.registerComponents(false,children,module);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Rows are added straight into the adapter's backing list on this thread; the adapter
            // is only told about them later, from the UI runnable.
            List items = mHost.getAdapter().getData();
            for(int i=0;i<children.size();i++){
                final Node node1 = children.get(i);
                final ModuleCreateInfo info = new ModuleCreateInfo(mHost.getPageContext());
                info.type = node1.getType();
                info.enabled = true;
                info.node = node1;
                try{
                    boolean yes = false;
                    //响应式布局下跳过被禁用的组件
                    ResponsiveIntelligence sManager=(ResponsiveIntelligence) null;
                    if (sManager.isResponsiveSupported()) {
                        PipConfig mPipConfig=((FoldManager)null).getInstance().honorFeature;
                        if (mPipConfig!=null &&mPipConfig.isDisabled(node1.getType()))
                            yes = true;
                    }
                    if(yes)continue;
                    //组件的ViewType没有配置时跳过该组件
                    yes = false;
                    try {
                        // If loading the config or looking up the view type throws, yes stays
                        // false, so this check does not skip the child and creation is still
                        // attempted.
                        yes = ((ViewTypeSupport)null).loadConfig(mHost.getPageContext().getConfigManager().configs.get("component_config_file")).getViewTypeInfo(mHost.getPageContext(), node1.getType()) == null;
                    }catch (Throwable e){
                        if (((DebugConfig)null).isDebug()){
                            e.printStackTrace();
                        }
                    }
                    if(yes)continue;
                    // A parent node without a positive id takes the host module's property id;
                    // nothing changes when the host id is also 0 or less.
                    if(info.node!=null && ((Node) info.node).getParent()!=null && ((Node) info.node).getParent().getId()<=0 && mHost.getProperty()!=null && mHost.getProperty().getId()>0){
                        ((Node) info.node).getParent().setId(mHost.getProperty().getId());
                    }
                    ModuleComponent com= mHost.createComponent(info);
                    //把组件加入模块
                    module.mComponents.add(com);
                    // Marks the child index cache stale because a component was appended; the
                    // child state listener, when set, is notified right after.
                    module.mChildIndexUpdater.dirty = true;
                    ChildState childState = module.mChildState;
                    if (childState != null) {
                        childState.onChildrenChanged();
                    }
                    com.onAdd();
                    //按布局类型把组件的条目加入adapter数据
                    SparseArray<ComponentConfigBean.ComponentBean> dataList = this.module.layoutConfigs;
                    // A component whose type has no layout config entry, or whose entry has no
                    // layout, is still added to the module but contributes no adapter rows.
                    if(dataList != null) {
                        ComponentConfigBean.ComponentBean bean=dataList.get(com.getType());
                        if(bean != null && bean.getLayout()!=null) {
                            String layoutType = bean.getLayout().getLayoutType();
                            // "list" adds one header row bound to the component, "grid" adds every
                            // item the component holds, and any other layout type adds only its
                            // first item.
                            switch (layoutType){
                                case "list"://动态布局行头可以绑定到ViewType
                                    ComponentItem item = new GenericItem(this.module.getPageContext());
                                    item.setComponent(com);
                                    // The header row's view type is the component type shifted
                                    // left 16 bits, e.g. type 5 becomes 327680.
                                    item.setType(com.getType()<<16);
                                    items.add(item);
                                    break;
                                case "grid":
                                    items.addAll(com.getItems());
                                    break;
                                default:
                                    items.add(com.getItems().get(0));
                            }
                        }
                    }

                }catch (Exception e){
                    Logger2.logErrorWithTag("StaggeredModuleLoader", ((MiscUtils) null).formatException(e, ((MiscUtils) null).toStringBuilder("createComponent exception ")));
                    if (((DebugConfig)null).isDebug()){
                        throw new RuntimeException(e);
                    }
                }

            }
        }
        DebugModule.endCodeSegment(StaggeredModuleLoader.class.getSimpleName()+" "+this+" createComponents");
        // Counts only the rows added by this call; e.g. 10 rows before and 14 after gives 4, so
        // the notification covers positions 10 to 13.
        final int insertedCount = mHost.getAdapter().getData().size() - lastSize;
        mHost.getPageContext().runOnUIThreadLocked(new Runnable() {
            @Override
            public void run() {
                try{
                    // Re-checked on the UI thread because the adapter, its data or the children
                    // may be gone by the time this runs.
                    if(mHost.getAdapter()!=null && mHost.getAdapter().getData()!=null && node.children!=null){
                        // Syncs the adapter's item count with the backing list before notifying,
                        // so the inserted range matches the data already appended.
                        mHost.getAdapter().setItemCount(mHost.getAdapter().getData().size());
                        final RecyclerView.ItemAnimator itemAnimator = mHost.getPageContext().getFragment().getRecyclerView().getItemAnimator();

                        if (((DebugConfig)null).isDebug()) {
                            Logger2.logVerbose("StaggeredModuleLoader", "addItems recycleview getItemAnimator(): " + itemAnimator);
                        }
                        // The item animator is removed so this batch is inserted without
                        // animation. It is put back in a posted runnable, that is, after the
                        // current UI message has finished.
                        mHost.getPageContext().getFragment().getRecyclerView().setItemAnimator(null);
                        mHost.getAdapter().notifyItemRangeInserted(lastSize,insertedCount);
                        if (((DebugConfig)null).isDebug()) {
                            Logger2.logVerbose("StaggeredModuleLoader", "notifyItemRangeInserted lastSize:"+lastSize+",nodeSize:"+node.children.size()+",index:"+index);
                        }
                        mHost.getPageContext().getFragment().getRecyclerView().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mHost.getPageContext().getFragment().getRecyclerView().setItemAnimator(itemAnimator);
                                }catch (Throwable e){
                                    if (((DebugConfig)null).isDebug())e.printStackTrace();
                                }
                            }
                        });
                    }
                }catch (Throwable e){
                    if (((DebugConfig)null).isDebug())e.printStackTrace();
                }

            }
        });

    }


    /**
     * True only when the host fragment's class has the simple name "HomeTabFragmentNewArch"; any
     * null along the chain gives false.
     */
    public final boolean isHomeTabFragment(){
        return mHost != null && mHost.getPageContext() != null && mHost.getPageContext().getFragment()!=null && mHost.getPageContext().getFragment().getClass() != null && "HomeTabFragmentNewArch".equals(mHost.getPageContext().getFragment().getClass().getSimpleName());
    }

    /**
     * Records the requested page at once, then parses and applies the response on the DOM thread.
     * Every path ends in handleLoadFinish. hasMore is true only when a level-1 node was parsed and
     * its components were created. It is false when the node is missing or has another level, or
     * when any step throws, including scheduling the runnable itself.
     */
    @Override
    public void handleLoadSuccess(final IResponse result, final int page) {

        mLoadingPage = page;

        try {
            mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {

                    try{
                        mHost.getPageContext().getFragment().getRefreshLayout().setEnableLoadMore(true);
                        Node node = null;
                        // The parse key defaults to the release code constant and is replaced by a
                        // non-empty "mscode" string from the module's data; an error while reading
                        // that string keeps the default.
                        String homeReqMsCodesRelease = YkKeyCenterConstant.getHomeReqMsCodesRelease();
                        try {
                            if (!TextUtils.isEmpty(module.getProperty().getData().getString("mscode"))) {
                                homeReqMsCodesRelease = module.getProperty().getData().getString("mscode");
                            }
                        }catch (Throwable e){
                            if (((DebugConfig)null).isDebug())e.printStackTrace();
                        }
                        node = DebugModule.parseNodeWithKey(result.getJsonObject(), homeReqMsCodesRelease);
                        if( module!=null && module.getProperty()!=null && node!=null){
                            // When overrideMore is true the module keeps its current more flag
                            // instead of taking node.more. The home tab always overrides. Other
                            // fragments override only when the "staggered_always_has_next" value
                            // under "channel_config" equals "1" (default "0"). A lookup error also
                            // overrides.
                            boolean overrideMore;
                            try {
                                if(!isHomeTabFragment()){
                                    String alwaysHaveNext = OrangeConfigImpl.a.a("channel_config", "staggered_always_has_next", "0");
                                    overrideMore = "1".equals(alwaysHaveNext);
                                } else {
                                    overrideMore = true;
                                }
                            } catch (Throwable e) {
                                overrideMore = true;
                            }
                            if(!overrideMore) {
                                module.getProperty().more = node.more;
                            }
                        }
                        // The session is copied only when the module data, the node data and its
                        // session object are all present; otherwise the module's existing session
                        // stays.
                        if( module!=null && module.getProperty()!=null && module.getProperty().getData()!=null && node!=null && node.getData()!=null && node.getData().containsKey("session") && node.getData().getJSONObject("session")!=null){
                            module.getProperty().getData().put("session",node.getData().getJSONObject("session"));
                        }


                        if(node!=null && node.getLevel() == 1){
                            createComponents(node, page);
                            handleLoadFinish(result, true, page);
                            // After components are created, MVP preloading starts for the
                            // container's current modules when the pre-async switch is on.
                            if (SwitchUtil.isPreAsyncLoadEnabled()) {
                                mHost.getPageContext().getPageContainer().preAsyncLoadMVP(mHost.getPageContext().getPageContainer().getCurrentModules());
                            }
                        }else{
                            handleLoadFinish(result, false, page);
                        }
                    }catch (Exception e){
                        handleLoadFinish(result, false, page);
                    }

                }
            });
        } catch (Exception e) {
            handleLoadFinish(result, false, page);
        }


    }

    @Override
    public void loadNextPage() {
        // Raises the page counter to at least 2 before the base request runs; after a reset to a
        // start page of 0 or 1 it becomes 2, while higher values are left as they are.
        if (mLoadingPage <= 1) {
            mLoadingPage = 2;
        }
        super.loadNextPage();
    }

    @Override
    public void reset() {
        // Clears the loading state to 0 and returns the page counter to mStartPage without calling
        // the base reset.
        mLoadingSate = 0;
        mLoadingPage = mStartPage;
    }


    /**
     * Leaves the more flag and mCallback untouched. After a 2000 ms delay on the UI handler it
     * sets the state back to 0 and posts "RESET_LOADMORE_STATE" on the page event bus.
     */
    @Override
    public void handleLoadFailure(final IResponse result) {

        mHost.getPageContext().getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingSate = 0;
                MiscUtils.postEvent("RESET_LOADMORE_STATE", mHost.getPageContext().getEventBus());
            }
        }, 2000);


    }

    /**
     * Applies the outcome on the UI thread and calls mCallback directly here, outside that
     * runnable. With hasMore true the loading view reports success, the page counter moves past
     * the loaded page and the state returns to 0; e.g. a successful page 2 leaves mLoadingPage at
     * 3. With hasMore false the host property's more flag is cleared, the state becomes 3 and the
     * loading view reports all pages loaded.
     */
    public void handleLoadFinish(final IResponse result, final boolean hasMore, final int page) {
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!hasMore) {
                    mHost.getProperty().setMore(false);
                }
                if (result != null && result.isSuccess()) {
                    mLoadingPage = page;
                }
                try {
                    // Refetched from the container's page loader each time; if that throws, the
                    // previously held manager is used.
                    mLoadingViewManager = mHost.getContainer().getPageLoader().getLoadingViewManager();
                } catch (Throwable e) {
                    if (((DebugConfig)null).isDebug()){
                        e.printStackTrace();
                    }
                }
                if (hasMore) {
                    mLoadingViewManager.onLoadNextSuccess();
                    mLoadingPage++;
                    mLoadingSate = 0;
                } else {
                    mLoadingSate = 3;
                    mLoadingViewManager.onAllPageLoaded();
                }
                if (hasMore) {
                    try {
                        // "FEED_LOAD_MORE_SUCCESS" is posted on the page event bus only when more
                        // data remains; errors while posting it are swallowed.
                        Event event = new Event("FEED_LOAD_MORE_SUCCESS");
                        mHost.getPageContext().getEventBus().post(event);
                    } catch (Exception e) {
                        if (((DebugConfig)null).isDebug()){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        try {
            if (mCallback != null) {
                mCallback.onResponse(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
