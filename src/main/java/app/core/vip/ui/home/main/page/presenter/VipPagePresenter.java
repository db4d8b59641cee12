/*
 * Presents a VIP channel page and loads its data. The presenter pushes the channel JSON, its view
 * and the page's event bus into the container's VipPageLoader, and registers itself on that bus
 * for VIP_DAY_CHANGED. VipPageLoader requests data, unwraps the response, keeps the child node
 * whose nodeKey matches the channel, stamps component data with its source and CRM cache flags,
 * posts on_refer for one 16020 node, and builds modules on the DOM thread before queuing UI
 * runnables. On failure it falls back to a JSON string resource bundled with the app.
 */
package app.core.vip.ui.home.main.page.presenter;

import android.content.res.Resources;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;

import app.home.arch.request.ResponseCallback;
import com.youku.arch.v2.core.PageContainer;
import app.core.arch.page.loader.BaseLoader;
import app.core.context.holder.AppContextHolder;
import app.pip.state.ResponsiveIntelligence;
import vip.action.VipActionHelper;
import vip.ui.base.mvp.BasePresenter2;
import app.core.vip.util.json.JsonUtil;
import app.core.debug.api.config.DebugConfig;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VipPagePresenter extends BasePresenter2<VipPageListener, VipChannelSource> implements ReloadablePage {
    /**
     * The same view passed to the base presenter, kept with its own type; every use here casts it
     * to VipPageView.
     */
    public final VipPageListener view2;
    public final PageContainer pageModule;
    public final VipPageLoader pageLoader;
    public EventBus eventBus;

    /**
     * Shares state with the loader through its public fields: channelParams feeds findChannelNode,
     * pageView gates loadPageData, and eventBus carries on_refer from applyPageNodes.
     */
    public VipPagePresenter(VipPageListener bundleView, VipChannelSource channelSource, PageContainer pageModule) {
        super(bundleView, channelSource);
        this.view2 = bundleView;
        this.pageModule = pageModule;
        // The container must hand back a VipPageLoader, or this cast throws ClassCastException.
        this.pageLoader = (VipPageLoader)pageModule.getPageLoader();
        // When model is null the loader keeps whatever channelParams it already had.
        if(model != null){
            pageLoader.channelParams = model.getChannel();
        }
        pageLoader.pageView = bundleView;

        // The bus comes from the fragment's page context; the isRegistered check prevents a second
        // registration, and the loader receives the same bus even when it is null.
        GenericFragment page = ((VipPageView)bundleView).fragment;
        this.eventBus = page != null ? page.getPageContext().getEventBus() : null;
        if(this.eventBus != null && !this.eventBus.isRegistered(this)){
            this.eventBus.register(this);
        }
        pageLoader.eventBus = this.eventBus;
    }

    /**
     * Acts only while the loader's page is empty: the loading view switches to type 6 and the
     * refresh layout is hidden, while a page with content is left untouched.
     */
    @Override
    public void onHide() {
        if(view2 == null || pageLoader == null || !pageLoader.isEmptyPage()){
            return;
        }
        VipPageView pageView = ((VipPageView)view2);
        if(pageView.loadingView != null) {
            pageView.loadingView.setCurrentType(6);
        }
        if(pageView.refreshLayout != null) pageView.refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Unregistering after the base detach stops VIP_DAY_CHANGED events reaching a detached
     * presenter.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus eventBus = this.eventBus;
        if(eventBus != null && eventBus.isRegistered(this)){
            eventBus.unregister(this);
        }
    }

    /**
     * Without a view or refresh layout the event is dropped; otherwise autoRefresh starts the
     * refresh.
     */
    @Subscribe(eventType = {"VIP_DAY_CHANGED"})
    public void onVipDayChange(Event event) {
        if(DebugConfig.debug){
            String msg = "onRefreshFinish() called with: event = [" + event + "]";
        }
        //刷新首页
        if (view2 != null && ((VipPageView)view2).refreshLayout != null)
            ((VipPageView)view2).refreshLayout.autoRefresh();
    }


    /**
     * Unlike onHide, this sets the loading view to type 6 and hides the refresh layout whatever
     * the page holds.
     */
    @Override
    public void onRefresh2() {
        if(view2 == null){
            return;
        }
        VipPageView pageView = ((VipPageView)view2);
        if(pageView.loadingView != null) {
            pageView.loadingView.setCurrentType(6);
        }
        if(pageView.refreshLayout != null) pageView.refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void reload() {
        pageLoader.reload();
    }

    /**
     * Recovers only a page that is still empty: for a non-selection channel or a missing response
     * it shows loading and reloads, and otherwise it replays the channel source's response on the
     * DOM thread.
     */
    @Override
    public void onDestroy() {
        if(model == null || pageLoader == null || !pageLoader.isEmptyPage()){
            return;
        }
        final IResponse response = model.getResponse();
        if(!model.isSelection() || response == null){
            if(view2 != null) ((VipPageView)view2).showLoading();
             pageLoader.reload();
            return;
        }
        pageModule.getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                // Index 1 marks the replayed response as the first page.
                pageLoader.handleLoadSuccess(response,  1);
            }
        });
    }

    @Override
    public void onShow() {
    }



    /**
     * 加载数据
     */
    public static class VipPageLoader extends BaseLoader<PageContainer> implements app.page.callback.PageLoader {
        public IRequest request;
        public Node rootNode;
        public JSONObject channelParams;
        public EventBus eventBus;
        public VipPageListener pageView;
        public ResponseCallback filterCallback;

        public VipPageLoader(PageContainer module) {
            super(module);
        }

        /** The next page may be asked for while no load runs. */
        @Override
        public boolean canLoadNextPage() {
            return !isLoading();
        }

        /**
         * Created on the first call and reused afterwards.
         */
        @Override
        public app.page.callback.CompositePageCallback getLoadingViewManager() {
            if (mLoadingViewManager == null) {
                mLoadingViewManager = new app.page.callback.CompositePageCallback();
            }
            return mLoadingViewManager;
        }

        /** A page callback that is also a response listener hears this loader's responses. */
        @Override
        public void setCallBack(app.page.core.request.RequestCallback callback) {
            // Any other callback clears mCallback.
            mCallback = callback instanceof cms.callback.ResponseListener ? (cms.callback.ResponseListener) callback : null;
        }

        /**
         * The page index comes from params "index" and defaults to mStartPage; for example
         * {"index":3} loads page 3, while null params load the start page. When the host builds no
         * request, nothing is sent and no callback runs.
         */
        @Override
        public void load(Map<String, Object> params) {
            Integer pageIndex = null;
            if (params != null) {
                pageIndex = (Integer) params.get("index");
            }
            final int currentIndex = pageIndex == null ? mStartPage : pageIndex;
            request = mHost.createRequest(params);
            if (request != null) {
                final int pageIndex2 = currentIndex;
                mHost.request(request, new ResponseCallback() {
                    @Override
                    public void onResponse(IResponse response) {
                        // Success goes to handleLoadSuccess with the captured index; any
                        // unsuccessful response goes to handleLoadFailure and then to the bundled
                        // fallback.
                        if (response.isSuccess()) {
                            handleLoadSuccess(response, pageIndex2);
                        } else {
                            handleLoadFailure(response);
                        }
                    }

                    @Override
                    public void onFilter(IResponse response) {
                        if (filterCallback != null) {
                            filterCallback.onFilter(response);
                        }
                    }
                });
            }
        }

        @Override
        public void handleLoadSuccess(final IResponse response, final int pageIndex) {
            if (DebugConfig.debug) {
                String msg = "handleLoadSuccess() called with: response = [" + response + "], pageIndex = [" + pageIndex + "]";
            }
            if (isFirstPage()) {
                mHost.clearModules();
            }
            if (this.mHost != null) {
                // Parsing and node building run on the DOM thread while holding its lock.
                // Exceptions there are logged and handled as a load failure.
                this.mHost.getPageContext().runOnDomThreadLocked(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = response.getJsonObject();
                            if (json != null) {
                                json = VipActionHelper.getDataObject(json, "2019061700");
                                if (JsonUtil.getBoolean(json, "success")) {
                                    final Node root = app.main.feed.common.util.FeedUtils.parseNodeData(json);
                                    // data is null when no child matches, and applyPageNodes then
                                    // takes its no-data branch.
                                    Node data = findChannelNode(root);
                                    applyPageNodes(VipPageLoader.this, data, pageIndex, response);
                                } else {
                                    handleLoadFailure(response);
                                }
                            } else {
                                handleLoadFailure(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handleLoadFailure(response);
                        }
                    }
                });
            }

        }

        @Override
        public void handleLoadFailure(IResponse response) {
            VipActionHelper.reportRequestError("vip-home2-exception", request, response);
            if (DebugConfig.debug) {
                String msg = "handleLoadFailure() called with: response = [" + response + "]";
            }
            if (this.mHost != null) {
                final IResponse response2 = response;
                this.mHost.getPageContext().runOnDomThreadLocked(new Runnable() {
                    @Override
                    public void run() {
                        loadPageData(VipPageLoader.this, response2);
                    }
                });
            }
        }

        /**
         * More pages exist if the host says so, or else if its last module has more; for example a
         * host with 3 modules asks the module at index 2. An empty or null host gives false.
         */
        @Override
        public boolean hasNextPage() {
            if (mHost != null) {
                if (mHost.hasNext()) {
                    return true;
                }
                int count = mHost.getChildCount();
                if (count > 0) {
                    IModule lastModule = (IModule) mHost.getModules().get(count - 1);
                    return lastModule.hasNext();
                }
            }
            return false;
        }

        /**
         * The counter rises only when no load is running, so calls during a load leave it
         * unchanged before the base loadNextPage runs.
         */
        @Override
        public void loadNextPage() {
            if (!isLoading()) {
                setLoadingPage(getLoadingPage() + 1);
            }
            super.loadNextPage();
        }

        /**
         * 接口和本地缓存数据加载后的处理
         */
        public static void applyPageNodes(VipPageLoader module, Node data, int pageIndex, IResponse response) {
            if (data != null) {
                module.mHost.initProperties(data);
                List<Node> leading = module.mHost.getProperty().getChildren();
                List<String> nestedKeys = CrmCacheHelper.nestedKeys;
                //标记组件数据是否来自本地缓存
                if (leading != null && response != null) {
                    for (Node node : leading) {
                        if (node == null) {
                            continue;
                        }
                        List<Node> children = node.getChildren();
                        if (children == null) {
                            continue;
                        }
                        for (Node children1 : children) {
                            if (children1.data != null) {
                                // Example: a source of "LOCAL" stamps true because case is
                                // ignored; any other source, null included, stamps false.
                                children1.data.put("VIP_SOURCE_LOCAL", "local".equalsIgnoreCase(response.getSource()));
                            }
                        }
                    }
                }

                //本地缓存需要单独给敏感crm相关数据做标记
                try {
                    if (leading != null && response != null) {
                        List<Map.Entry<Integer, Node>> entryList = new ArrayList<>();
                        boolean isLocal = "local".equalsIgnoreCase(response.getSource());
                        for (int i = 0; i < leading.size(); i++) {
                            Node node = leading.get(i);
                            if (node == null) {
                                continue;
                            }
                            List<Node> children = node.getChildren();
                            if (children == null) {
                                continue;
                            }
                            boolean marked = false;
                            Iterator<Node> iterator = children.iterator();
                            while (iterator.hasNext()) {
                                JSONObject itemData = iterator.next().getData();
                                // Items whose crmSwitch reads 0 are skipped; the others get
                                // cache_crm set to 1 for local data and 0 otherwise.
                                if (JsonUtil.getInt(itemData, "crmSwitch") == 0) {
                                    continue;
                                }
                                CrmCacheHelper.markCrmCache(isLocal, itemData);
                                marked = true;
                            }
                            if (marked) {
                                entryList.add(new AbstractMap.SimpleEntry<>(i, node));
                            }
                        }
                    } else {
                        Collections.emptyList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Collections.emptyList();
                }

                // 非本地数据中第一个 16020 类型的组件发送 on_refer 事件
                EventBus eventBus = module.eventBus;
                // The labeled break leaves both loops at the first match, so one call posts at
                // most one on_refer; with a null bus the match still ends the walk without
                // posting.
                if (leading != null && response != null) {
                    outer:
                    for (Node child : leading) {
                        if (child == null) {
                            continue;
                        }
                        List<Node> children = child.getChildren();
                        if (children == null) {
                            continue;
                        }
                        for (Node subChild : children) {
                            if (subChild != null && subChild.type == 16020 && !"local".equalsIgnoreCase(response.getSource())) {
                                if (eventBus != null) {
                                    Event event = new Event();
                                    event.type = "on_refer";
                                    event.data = subChild;
                                    eventBus.post(event);
                                }
                                break outer;
                            }
                        }
                    }
                }

                try {
                    // Any exception from module creation or from queuing the UI task leads to
                    // ConnectionHolder being queued instead.
                    module.mHost.createModules(leading);
                    module.mHost.getPageContext().runOnUIThreadLocked(new QualityAdapter(module, pageIndex, response,data));
                } catch (Exception e) {
                    module.mHost.getPageContext().runOnUIThreadLocked(new ConnectionHolder(module, response));
                    e.printStackTrace();
                }
            } else {
                module.mHost.getPageContext().runOnUIThreadLocked(new PowerManager2(module, response));
            }
        }

        /**
         * The loading page counts from 1; loadNextPage raises it and MarkNoMoreTask lowers it
         * again.
         */
        public boolean isFirstPage() {
            return mLoadingPage == 1;
        }


        /**
         * 请求失败后加载本地缓存数据
         */
        public static void loadPageData(VipPageLoader loader, IResponse response) {
            if (DebugConfig.debug) {
                response.getRawData();
            }
            loader.mLoadingSate = 2;
            Node data = null;
            //加载本地json文件数据
            String fileName = "vip_cache_data";
            if(ResponsiveIntelligence.isResponsiveSupported()){
                fileName = "vip_cache_data_pad";
            }
            try {
                Resources resources = AppContextHolder.getContext().getResources();
                int id = resources.getIdentifier(fileName, "string", AppContextHolder.getContext().getPackageName());
                JSONObject jsonObject1 = JSON.parseObject(resources.getString(id));
                jsonObject1 = VipActionHelper.getDataObject(jsonObject1, "2019061700");
                data = app.main.feed.common.util.FeedUtils.parseNodeData(jsonObject1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Node topNode = loader.findChannelNode(data);

            // Without a page view nothing is queued. On the first page, modules are cleared; an
            // empty page with a fallback node builds from it on the DOM thread, an empty page
            // without one goes to AvatarEditCallback, and any other case runs ShowContentTask.
            // Later pages run MarkNoMoreTask.
            if (loader.pageView != null) {
                if (loader.isFirstPage()) {
                    loader.mHost.clearModules();
                    if (loader.isEmptyPage() && topNode != null) {
                        loader.mHost.getPageContext().runOnDomThreadLocked(new HotVideoPageView(loader, topNode, response));
                    } else if (loader.isEmptyPage() && topNode == null) {
                        loader.mHost.getPageContext().runOnUIThread(new AvatarEditCallback(loader, response));
                    } else {
                        loader.mHost.getPageContext().runOnUIThread(new ShowContentTask(loader));
                    }
                } else {
                    loader.mHost.getPageContext().runOnUIThread(new MarkNoMoreTask(loader));
                }
            }
            loader.mLoadingSate = 2;
        }


        /**
         * 按频道的 nodeKey 从根节点的子节点中查找对应的节点
         */
        public final Node findChannelNode(Node root) {
            try {
                Node data = null;
                if (root != null && root.getChildren() != null && root.getChildren().size() > 0) {
                    for (Node child : root.getChildren()) {
                        if (child == null) {
                            continue;
                        }
                        String nodeKtey = JsonUtil.getString(child.data, "nodeKey");
                        String channelKey = JsonUtil.getString(channelParams, "nodeKey");
                        if (nodeKtey != null && nodeKtey.equalsIgnoreCase(channelKey)) {
                            data = child;
                            break;
                        }
                    }
                }
                return data;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        /**
         * Empty means the host has no child modules and rootNode is null; onHide, onDestroy and
         * loadPageData branch on this.
         */
        public boolean isEmptyPage() {
            return mHost.getChildCount() == 0 && rootNode == null;
        }

        @Override
        public void reload() {
            boolean debug = DebugConfig.debug;
            super.reload();
        }
    }
}
