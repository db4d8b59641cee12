/*
 * Hosts several feed tabs inside one module: one tab module per index lives in modules, and
 * replaceTabModule swaps the selected one into the container slot right after this module.
 * onMessage drives tab switching. It saves or clears the leaving tab's scroll position, records
 * that tab's hasNext state, updates currentIndex and the bundle's feed parameters from the tab
 * URL, and then passes the new index to a runnable on the DOM thread. loadTab refills the shared
 * requestBuilder, sends an uncached request, reshapes the response with wrapDualColumnNodes,
 * checks it with hasTabNodes, and then either hands the data to the DOM thread or posts a FAIL
 * status on the UI thread. currentIndex is volatile and is read and written from these UI and DOM
 * thread runnables and from request callbacks.
 */
package app.feed.multitab;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;
import com.youku.utils.ToastUtil;

import app.module.title.TitleModule;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.feed.pageload.SimplePageLoader;
import app.columbus.request.ColumbusRequestBuilder;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.home.arch.request.ResponseCallback;
import app.base.api.config.LoginHelper;
import app.config.SwitchUtil;
import app.recycler.delegate.adapter.AdapterGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiFeedTabModule extends TitleModule {

    public static final String TAG = "PureFeedModule";
    /**
     * Read once, when the class loads, from LoginHelper under the key double_feed_anch_pos, with
     * true as the default.
     */
    public static final boolean zalmeRexAnchorPos = LoginHelper.getBoolean("double_feed_anch_pos",true);
    /**
     * Index of the selected tab. It starts at 0 and changes only in the switchTab branch of
     * onMessage, after the index has been checked against modules. wrapDualColumnNodes and the
     * saved-position logic read it to find the current tab's placeholder.
     */
    public volatile int currentIndex = 0;

    /**
     * Tab modules keyed by tab index. isValidTab accepts an index only below modules.size(), so
     * keys are expected to run from 0 with no gaps; with keys 0 and 2 only, index 2 is rejected.
     */
    public HashMap<Integer, IModule> modules = new HashMap();
    /**
     * URL per tab index. On switchTab, its feed_type, context and biz_context query parameters are
     * copied into the page bundle.
     */
    public HashMap<Integer, String> tabUrls = new HashMap();
    /**
     * Per tab, the hasNext value its module had when the user left it. Anchor placeholders and
     * missing modules are stored as false.
     */
    public HashMap<Integer, Boolean> tabLoadedFlags = new HashMap();
    /**
     * One builder shared by every tab. loadTab and loadMore refill its params just before they
     * build a request, so params left over from the previous tab stay in place if a tab has no
     * data.
     */
    public ColumbusRequestBuilder requestBuilder;
    /**
     * Only guards against repeated initProperties calls. The first call sets it; later calls just
     * log.
     */
    public boolean initRequested;
    /**
     * Set on the UI thread by getAdapters when this module's first adapter is found in the page's
     * adapter group. anchorIndex is that adapter's position in the group.
     */
    public VBaseAdapter adapter;
    public int anchorIndex = 0;
    /**
     * Reference to mProperty captured in initProperties. createComponents replaces its children
     * together with getProperty()'s.
     */
    public BasicModuleValue property;
    public SimplePageLoader pageLoader;
    public JSONArray rawNodes;

    public MultiFeedTabModule(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    /**
     * True only when a fragment exists and both its recycler view settings and their layout
     * manager are non-null.
     */
    public static boolean hasAdapterSettings(MultiFeedTabModule module) {
        return module.hasFragment() && module.getPageContext().getFragment().getRecycleViewSettings() != null
                && module.getPageContext().getFragment().getRecycleViewSettings().layoutManager != null;
    }

    /**
     * Posts the status through a FeedModule runnable on the UI thread. This is the same runnable
     * that loadTab posts directly for LOADING and FAIL.
     */
    public static void postTabStatus(MultiFeedTabModule module, String status, int index) {
        module.getPageContext().runOnUIThread(new FeedModule(module, index, status));
    }

    /**
     * 替换module
     *
     * @param index 选中的tab下标
     */
    public static void replaceTabModule(MultiFeedTabModule module, final int index) {
        // Order matters here: the HomeModule runnable is posted first, then the placeholder is
        // marked LOADING, then the module is swapped, and only after that are Engine and
        // PowerManager2 posted. An exception from any step is logged, and the steps after it are
        // skipped.
        try {
            module.getPageContext().runOnUIThread(new HomeModule(module, true));
            module.markTabLoading(true, index);
            TLog.logi(TAG, "开始替换module");
            // The tab module takes the slot right after this module. If this module is at
            // container index 4, slot 5 is replaced.
            module.getContainer().replaceModule(module.getIndex() + 1, module.modules.get(index));
            TLog.logi(TAG, "module替换完成");
            module.getPageContext().runOnUIThread(new Engine(module));

            if (module.getPageContext().getUIHandler() != null) {
                // Runs 50 ms after the swap, and only when the page has a UI handler; without one
                // this step is silently skipped.
                module.getPageContext().getUIHandler().postDelayed(new PowerManager2(module), 50);
            }
        } catch (Exception e) {
            TLog.loge(TAG, e + DataUtils.getErrorInfoFromException(e));
        }
    }

    @Override
    public List<VBaseAdapter> getAdapters() {
        // The list is returned at once. The anchor lookup is posted to the UI thread, so adapter
        // and anchorIndex are not yet set when this method returns.
        final List<VBaseAdapter> adapters = super.getAdapters();
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The lookup applies only to modules of type 15009 with at least one adapter.
                    if (adapters == null || adapters.size() <= 0 || getType() != 15009) {
                        return;
                    }
                    AdapterGroup pairList = AdapterGroup.of(getPageContext().getPageContainer());
                    // Pairs are scanned in order. The first pair whose second element is the very
                    // same object as this module's first adapter wins, and the loop stops there.
                    for (int i = 0; i < pairList.size; i++) {
                        Pair pair = pairList.getPair(i);
                        if (pair == null) {
                            continue;
                        }
                        if (adapters != null && adapters.size() > 0 && pair.second == adapters.get(0)) {
                            anchorIndex = i;
                            adapter = adapters.get(0);
                            Event event = new Event("ROCKET_ANCHOR_MUILT_FEED");
                            // Carries the adapter and its position in the group. If it is the
                            // fourth pair, the data is Pair(adapter, 3).
                            event.data = new Pair(adapter, anchorIndex);
                            getPageContext().getEventBus().post(event);
                            break;
                        }
                    }
                } catch (Throwable e) {
                    // In debug builds the error is printed and rethrown. Otherwise it is
                    // swallowed, and the anchor event is simply not sent.
                    if (Logger2.debugEnabled) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            }
        });
        return adapters;
    }

    @Override
    public void initProperties(Node node) {
        super.initProperties(node);
        this.property = mProperty;
        // Created after super.initProperties so that getPageContext() is available. pageLoader
        // uses this module, so loadMore depends on both being set here.
        requestBuilder = new ColumbusRequestBuilder(getPageContext());
        setRequestBuilder(requestBuilder);
        pageLoader = new SimplePageLoader(this);
        getContainer().getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread and fills the same three bundle keys that switchTab later
                // overwrites from the tab URL. Nothing is written when the extra-extend map is
                // null.
                if (property != null) {
                    if (property.getExtraExtend() != null) {
                        Bundle bundle = getContainer().getPageContext().getBundle();
                        bundle.putString("feed_type", (String) property.getExtraExtend().get("feedType"));
                        bundle.putString("context", (String) property.getExtraExtend().get("context"));
                        bundle.putString("biz_context", (String) property.getExtraExtend().get("biz_context"));
                    }
                }
            }
        });
        // No request is sent here. The flag only makes a second call log instead of re-logging the
        // start.
        if (!initRequested) {
            TLog.logi(TAG, "准备请求feed多tab");
            initRequested = true;
        } else {
            TLog.logi(TAG, "重复发起feed多tab请求 return");
        }
    }

    @Override
    public boolean loadMore() {
        // Requests the next page only when both the module and the loader allow it. Otherwise it
        // returns whether a load is already running, so true means paging is active either way.
        if (hasNext() && pageLoader.canLoadNextPage()) {
            // The params come from this module's own data, not from a tab module's, just before
            // each page load.
            requestBuilder.fillParams(property, getProperty().getData());
            pageLoader.loadNextPage();
            return true;
        } else {
            return pageLoader.isLoading();
        }
    }

    @Override
    public boolean onMessage(String event, Map data) {
        switch (event) {
            case "switchTab": {
                // Runs only when a tab is selected and the recycler view has an attached child. It
                // captures the first child's adapter position and its top offset in pixels.
                if (isValidTab(currentIndex) && hasLayoutChild()) {
                    View child = getPageContext().getFragment().getRecyclerView().getLayoutManager().getChildAt(0);
                    int position = getPageContext().getFragment().getRecyclerView().getLayoutManager().getPosition(child);
                    int offset = child.getTop();
                    BasicModuleValue basicModuleValue = getTabProperty(currentIndex);
                    if (basicModuleValue != null) {
                        if (basicModuleValue.getExtraExtend() == null) {
                            basicModuleValue.setExtraExtend(new HashMap<String, java.io.Serializable>());
                        }
                        // Only sticky pages keep lastPosition and lastOffset. On other pages both
                        // keys are removed, so no old position carries over.
                        if (getPageContext().getBundle() != null && getPageContext().getBundle().getBoolean("isSticky", false)) {
                            basicModuleValue.getExtraExtend().put("lastPosition", position);
                            basicModuleValue.getExtraExtend().put("lastOffset", offset);
                        } else {
                            basicModuleValue.getExtraExtend().remove("lastPosition");
                            basicModuleValue.getExtraExtend().remove("lastOffset");
                        }
                    }
                }
                // Posted before index validation, so it is sent even when the switch is rejected
                // below.
                MiscUtils.postEvent("NOTIFY_FEED_PAGE_DESTROY", getPageContext().getEventBus());
                TLog.logi(TAG, "switchTab:" + data.get((Object) "params"));
                // params must hold an Integer. A missing value unboxes null and throws a
                // NullPointerException.
                int index = (Integer) data.get((Object) "params");
                // With no module for the target index, the switch returns false and leaves
                // currentIndex unchanged.
                if (modules == null || !modules.containsKey(index) || modules.get(index) == null) {
                    TLog.loge(TAG, "feed多tab占位抽屉未初始化");
                    return false;
                }
                //设置切换之前Tab是否已加载
                IModule oldModule = modules.get(currentIndex);
                // An anchor placeholder, type 14912, counts as not loaded whatever its hasNext
                // says.
                if (oldModule != null && !isAnchorPlaceholder(oldModule)) {
                    tabLoadedFlags.put(currentIndex, oldModule.hasNext());
                } else {
                    tabLoadedFlags.put(currentIndex, false);
                }

                //通知Feed复位loadmore状态
                MiscUtils.postEvent("RESET_LOADMORE_STATE", getPageContext().getEventBus());

                // Updated before the bundle and the DOM runnable, so later work sees the new tab.
                currentIndex = index;

                // When the tab has no URL, the bundle keeps the previous tab's feed_type, context
                // and biz_context.
                if (tabUrls != null && tabUrls.get(Integer.valueOf(index)) != null) {
                    Uri uri = Uri.parse(tabUrls.get(Integer.valueOf(index)));
                    Bundle bundle = getContainer().getPageContext().getBundle();
                    bundle.putString("feed_type", uri.getQueryParameter("feed_type"));
                    bundle.putString("context", uri.getQueryParameter("context"));
                    bundle.putString("biz_context", uri.getQueryParameter("biz_context"));
                }

                // The rest of the switch runs later on the DOM thread through ConnectionHolder,
                // with the new index.
                getPageContext().runOnDomThread(new ConnectionHolder(this, index));
                return true;
            }

            case "FEED_REFRESH_CLICK": {
                // Retries the tab given by the event, which need not be currentIndex. The same
                // Integer unboxing rule applies as for switchTab.
                int index = (Integer) data.get((Object) "params");
                TLog.logd(TAG, "点击无网空图触发feed请求重试,位置为：" + index);
                loadTab(index);
                return true;
            }

            case "ON_UN_STICKY": {
                // Walks indexes 0 to size-1 and clears the saved position only where both keys are
                // present.
                for (int i=0;i < modules.size(); i++) {
                    BasicModuleValue basicModuleValue = getTabProperty(i);
                    if (basicModuleValue != null && basicModuleValue.getExtraExtend() != null && basicModuleValue.getExtraExtend().containsKey("lastPosition") && basicModuleValue.getExtraExtend().containsKey("lastOffset")) {
                        basicModuleValue.getExtraExtend().remove("lastPosition");
                        basicModuleValue.getExtraExtend().remove("lastOffset");
                    }
                }
                return true;
            }
        }
        // Any other event falls through to TitleModule.
        return super.onMessage(event, data);
    }

    /**
     * Needs a fragment, a recycler view, a layout manager and at least one attached child;
     * switchTab reads child 0 only after this passes.
     */
    public final boolean hasLayoutChild() {
        return hasRecyclerView() && getPageContext().getFragment().getRecyclerView().getLayoutManager() != null && getPageContext().getFragment().getRecyclerView().getLayoutManager().getChildAt(0) != null;
    }

    public final void preloadModules() {
        // Preloads only when the switch is on, passing the container's current module list.
        if (SwitchUtil.isPreAsyncLoadEnabled()) {
            getPageContext().getPageContainer().preAsyncLoadMVP(getPageContext().getPageContainer().getCurrentModules());
        }
    }

    /**
     * Counts the children of the first node when that node is of type 12999. If nodes[0] has type
     * 12999 and 8 children, it logs 8 and returns true. A different type, no children, or any
     * parse error, including a null object, leaves -1 and returns false.
     */
    public final boolean hasTabNodes(JSONObject object) {
        int nodesCount = -1;
        try {
            if (object.getJSONArray("nodes").getJSONObject(0).getIntValue("type") == 12999 && object.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes") != null && object.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes").size() > 0) {
                nodesCount = object.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes").size();
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
        final String TAG_LOG = TAG;
        TLog.loge(TAG_LOG, "双列瀑布流 feed组件数量: "+ nodesCount);
        Logger2.logErrorWithTag(TAG_LOG, "双列瀑布流 feed组件数量: "+ nodesCount);
        return nodesCount > 0;
    }

    public final boolean hasRecyclerView() {
        return hasFragment() && getPageContext().getFragment().getRecyclerView() != null;
    }

    public final boolean hasFragment() {
        return getPageContext() != null && getPageContext().getFragment() != null;
    }

    /**
     * Acts only when isLoading is true and the tab's module is an anchor placeholder with at least
     * one component. It writes mode LOADING and pos, the index as text, into the first component's
     * extend map.
     */
    public final void markTabLoading(boolean isLoading, int index) {
        //设置tab的状态
        if (isLoading && isValidTab(index) && isAnchorPlaceholder(modules.get(index)) && modules.get(index) != null && modules.get(index).getComponents() != null && modules.get(index).getComponents().size() > 0) {
            ModuleComponent moduleComponent = (ModuleComponent) modules.get(index).getComponents().get(0);
            if (moduleComponent != null && moduleComponent.getProperty() instanceof BasicComponentValue) {
                Map<String, String> extend = ((BasicComponentValue) moduleComponent.getProperty()).getExtend();
                if (extend == null) {
                    extend = new HashMap(2);
                }
                extend.put("mode", "LOADING");
                extend.put("pos", String.valueOf(index));
            }
        }
    }

    /**
     * 加载当前位置的tab
     *
     * @param index tab下标
     */
    public final void loadTab(final int index) {
        final String TAG_LOG = TAG;

        // For an invalid index or a tab without data, the builder keeps the params from its
        // previous fill.
        if (isValidTab(index)) {
            // 填充 requestBuilder
            final IModule feedModule = modules.get(index);
            if (feedModule != null && feedModule.getProperty() != null && feedModule.getProperty().getData() != null) {
                requestBuilder.fillParams(property, feedModule.getProperty().getData());
            }
        }

        // 发送更新状态事件
        getPageContext().runOnUIThread(new FeedModule(this, index, "LOADING"));

        HashMap<String, Object> params = new HashMap<>();
        // The request params are built by MiscUtils.putParams with cache set to false.
        MiscUtils.putParams(params, "cache", false, 1, "index");
        request(requestBuilder.build(params), new ResponseCallback() {
            @Override
            public void onResponse(IResponse response) {
                if (response.isSuccess()) {
                    TLog.logi(TAG_LOG, MiscUtils.newStringBuilder("feed多tab第").append(index).append("个tab请求返回：").append(response.getRawData()).toString());
                    JSONObject feedData=null;
                    // Picks the node matching the builder's msCode. It is used only when it is
                    // level 1.
                    Node feedNode = DebugModule.parseNodeWithKey(response.getJsonObject(), requestBuilder.getMsCode());
                    if (feedNode != null && feedNode.getLevel() == 1) {
                        feedData = feedNode.getRawJson();
                        // Reshapes feedData in place. If hasTabNodes then finds no type-12999
                        // first node with children, the data is dropped and the tab gets FAIL.
                        wrapDualColumnNodes(feedData);
                        if (!hasTabNodes(feedData)) {
                            feedData = null;
                        }
                    }
                    // hasNodes is false for null, so every rejected response takes the FAIL
                    // branch.
                    if (hasNodes(feedData)) {
                        MiscUtils.logTabEvent("feed多tab第", index, "个tab开始渲染", TAG_LOG);

                        if (feedData != null) {
                            // The try covers only the posting of the runnable. Exceptions thrown
                            // later inside it on the DOM thread are not caught here.
                            try {
                                // 填充数据
                                getPageContext().runOnDomThread(new ChatActionListener(MultiFeedTabModule.this, feedData, index));
                            } catch (Exception e) {
                                TLog.loge(TAG, MiscUtils.buildErrorMessage("feed第", index, "个tab请求成功,但架构层出现异常:", e).append(DataUtils.getErrorInfoFromException(e)).toString());
                                getPageContext().runOnUIThread(new FeedModule(MultiFeedTabModule.this, index, "FAIL"));
                            }
                        }
                    } else {
                        // 数据解析异常
                        TLog.loge(TAG_LOG, MiscUtils.newStringBuilder("feed多tab请求返回数据解析异常:").append(response.getRawData()).toString());
                        getPageContext().runOnUIThread(new FeedModule(MultiFeedTabModule.this, index, "FAIL"));
                    }
                } else {
                    // 请求失败
                    TLog.loge(TAG, "feed多tab请求失败");
                    // A failed request ends in the same FAIL status as a parse failure, through
                    // postTabStatus.
                    postTabStatus(MultiFeedTabModule.this, "FAIL", index);
                }
            }

            // Filtered responses are ignored.
            @Override
            public void onFilter(IResponse filterResponse) {

            }
        });
    }

    @Override
    public void createComponents(final List<Node> feedNodes) {
        // Two special shapes are handled. For type 15009 with a level-1 first child, the parent's
        // raw JSON goes to NlsEngine, and feedNodes still reach super at the end. For the listed
        // types with a level-2 first child, a rebuild is posted and super gets the current
        // children.
        if (getProperty() != null && getProperty().getChildren() != null && getProperty().getChildren().size() > 0) {
            List<Node> children = getProperty().getChildren();
            if (children.get(0).getParent() != null) {
                if (getProperty().getChildren().get(0).getLevel() == 1 && getProperty().getType() == 15009) {
                    final Node anchorPlaceholderParent = getProperty().getChildren().get(0).getParent();

                    final String TAG_LOG = TAG;
                    TLog.logi(TAG_LOG, "initTab");

                    final JSONObject nodeData = anchorPlaceholderParent.getRawJson();
                    // Only a failure while posting is caught here. It logs and posts
                    // STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED on the event bus.
                    try {
                        // 填充数据
                        getPageContext().runOnDomThread(new NlsEngine(this, nodeData));
                    } catch (Exception e) {
                        TLog.loge(TAG, MiscUtils.newErrorBuilder("feed多tab请求成功,但架构层出现异常：", e).append(DataUtils.getErrorInfoFromException(e)).toString());
                        MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", getPageContext().getEventBus());
                    }

                }else if(children.get(0).getLevel() == 2){
                    final int t = getProperty().getType();
                    if(t == 15012 || t == 11003 || t == 11009  || t == 15010 || t == 10005){
                        // The rebuild is posted, not run inline, so super.createComponents below
                        // receives whatever children getProperty() holds at that moment.
                        getPageContext().runOnDomThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject feedData = getProperty().getChildren().get(0).getParent().getRawJson();
                                // 只有一个12999类型的子节点时才重新组装
                                boolean feedWrapper = false;
                                // Rebuilds only when the raw nodes array holds exactly one node,
                                // and that node is of type 12999.
                                if (feedData != null) {
                                    JSONArray feedNodesJson = feedData.getJSONArray("nodes");
                                    if (feedNodesJson != null) {
                                        feedWrapper = feedNodesJson.size() == 1
                                                && 12999 == feedNodesJson.getJSONObject(0).getInteger("type").intValue();
                                    }
                                }
                                if(feedWrapper){
                                    if(feedNodes != null){
                                        JSONObject child = feedData.getJSONArray("nodes").getJSONObject(0);
                                        //重新计算nodes
                                        Node dualFeedNode = new Node();
                                        dualFeedNode.setType(12999);
                                        dualFeedNode.setLevel(2);
                                        if(child!= null){
                                            dualFeedNode.setData(child.getJSONObject("data"));
                                        }
                                        List<Node> list = new ArrayList<>();
                                        for(Node n : feedNodes){
                                            Node l3 = null;
                                            if(n.getChildren() != null && n.getChildren().size() > 0)
                                                l3 = n.getChildren().get(0);
                                            if(l3 != null){
                                                Node newNode = MiscUtils.createNode(3);
                                                newNode.setType(l3.getType());
                                                newNode.setData(l3.getData());
                                                newNode.setId(l3.getId());
                                                newNode.setParent(dualFeedNode);
                                                list.add(newNode);
                                            }
                                        }
                                        dualFeedNode.setChildren(list);
                                        dualFeedNode.setParent(getProperty());

                                        List<Node> nodes = new ArrayList<>();
                                        nodes.add(dualFeedNode);
                                        // The same single-element list replaces the children of
                                        // both getProperty() and property.
                                        getProperty().setChildren(nodes);
                                        if(property != null){
                                            property.setChildren(nodes);
                                        }
                                    }
                                }

                            }
                        });
                        super.createComponents(getProperty().getChildren());
                        return;
                    }
                }
            }
        }
        super.createComponents(feedNodes);
    }

    @Override
    public void setIndex(int index) {
        // After super runs, the UI thread stores the index under multiFeedModulePos in the bundle,
        // but only for type 15009.
        super.setIndex(index);
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (getType() == 15009) {
                    getPageContext().getBundle().putInt("multiFeedModulePos", index);
                }
            }
        });
    }

    public final boolean isAnchorPlaceholder(IModule module) {
        // Type 14912 marks a tab's anchor placeholder, which has no loaded feed of its own.
        return module != null && module.getType() == 14912;
    }

    public final boolean isValidTab(int index) {
        // With keys 0, 1 and 2, indexes 0 to 2 pass, while 3 and -1 fail. A null entry also fails.
        return modules != null && modules.size() > 0 && index >= 0 && index < modules.size() && modules.get(index) != null;
    }

    public final boolean hasNodes(JSONObject feedData) {
        // True only when nodes exists and is a non-empty array.
        return feedData != null && feedData.containsKey("nodes") && feedData.getJSONArray("nodes") != null && !feedData.getJSONArray("nodes").isEmpty();
    }

    public final JSONObject wrapDualColumnNodes(JSONObject feedData) {
        if (feedData == null){
            return feedData;
        }
        // The type comes from feedData itself, or else from the current tab placeholder's
        // extra-extend type, cast to Integer. Any error leaves it at 0, which skips wrapping.
        int type = 0;
        if(feedData.containsKey("type")){
            type = feedData.getIntValue("type");
        }else {
            try {
                BasicModuleValue originPlaceHolderProperty = getTabProperty(currentIndex);
                if(originPlaceHolderProperty != null && originPlaceHolderProperty.getExtraExtend() != null && originPlaceHolderProperty.getExtraExtend().get("type") != null)
                    type = (Integer) originPlaceHolderProperty.getExtraExtend().get("type");
            } catch (Throwable e) {
                if (Logger2.debugEnabled) {
                    e.printStackTrace();
                }
            }
        }
        if ((type == 15009 || type == 15010) && feedData.getJSONArray("nodes") != null && feedData.getJSONArray("nodes").size() > 0) {
            // 首个Node已经为12999类型时，不再转换
            if(feedData.getJSONArray("nodes").size() == 1 && feedData.getJSONArray("nodes").get(0) instanceof JSONObject && feedData.getJSONArray("nodes").getJSONObject(0).getIntValue("type") == 12999){
                return feedData;
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject child = new JSONObject();
            // The wrapper child is built by MiscUtils.putTypeLevel from 12999 and 2.
            MiscUtils.putTypeLevel(child, "type", 12999, 2, "level");
            for (int i = 0; i < feedData.getJSONArray("nodes").size(); i++) {
                JSONObject node = new JSONObject();
                node.put("level", Integer.valueOf(3));
                MiscUtils.copyField(feedData.getJSONArray("nodes").getJSONObject(i), "type", node, "type");
                // Each top-level node keeps its type and takes the data of its own first nested
                // node. A node without a nested nodes array throws, and the exception reaches the
                // caller.
                node.put("data", feedData.getJSONArray("nodes").getJSONObject(i).getJSONArray("nodes").getJSONObject(0).getJSONObject("data"));
                jsonArray.add(node);
            }
            if (Logger2.debugEnabled) {
                // In debug builds only, a toast shows the number of wrapped nodes.
                ToastUtil.showToast(getPageContext().getActivity(), MiscUtils.newStringBuilder("双feed数据:").append(jsonArray.size()).toString());
            }
            child.put("nodes", jsonArray);
            // The nodes array is changed in place, so a caller holding feedData sees the result
            // without using the return value. For example, 5 nodes of type 15009 become one 12999
            // node with 5 children.
            feedData.getJSONArray("nodes").clear();
            feedData.getJSONArray("nodes").add(child);
            // The original data is saved before being replaced by the current tab module's data.
            // Its keys are then merged into the top level of feedData, not back into data.
            JSONObject tabDataBeforeWrap = feedData.getJSONObject("data");
            if (isValidTab(currentIndex) && modules.get(currentIndex).getProperty() != null) {
                feedData.put("data", modules.get(currentIndex).getProperty().getData());
            }
            feedData.put("type", type);
            if (tabDataBeforeWrap != null) {
                feedData.putAll(tabDataBeforeWrap);
            }
        }
        return feedData;
    }

    /*
     * 给节点样式加上 noModuleTitle 标记
     */
    public final void setNoModuleTitle(ModuleCreateInfo<Node> finalModuleCreateInfos) {
        try {
            // A missing style or style data is created; failures are swallowed.
            if (finalModuleCreateInfos.node.style == null) {
                finalModuleCreateInfos.node.style = new Style();
            }
            if (finalModuleCreateInfos.node.style.data == null) {
                finalModuleCreateInfos.node.style.data = new JSONObject();
            }
            // Any exception, including a null info or node, is swallowed, and in that case the
            // flag is not set.
            finalModuleCreateInfos.node.style.data.put("noModuleTitle", true);
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills apiName and mscode only where they are empty, taking them from requestBuilder, which
     * must already exist from initProperties. It also guarantees a non-null extra-extend map.
     */
    public final void fillModuleDefaults(BasicModuleValue module){
        if(module == null)
            return;
        if(TextUtils.isEmpty(module.apiName))
            module.apiName = requestBuilder.getApiName();
        if(TextUtils.isEmpty(module.mscode))
            module.mscode = requestBuilder.getMsCode();
        if (module.getExtraExtend() == null) {
            module.setExtraExtend(new HashMap<String, java.io.Serializable>());
        }
    }

    /**
     * Returns null for an invalid index or for a property that is not a BasicModuleValue, so
     * callers must check for null.
     */
    public final BasicModuleValue getTabProperty(int index) {
        if (isValidTab(index)) {
            IModule module = modules.get(index);
            if (module != null && module.getProperty() != null && module.getProperty() instanceof BasicModuleValue) {
                return (BasicModuleValue) module.getProperty();
            }
        }
        return null;
    }
}
