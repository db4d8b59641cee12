/*
 * Runs a paged recommendation list on a detail page. It picks a single-column or a
 * two/three-column staggered layout, turns node children into components and groups those
 * components into adapters for the page's delegate adapter. Paging works as a loop: requestData
 * sends a page request and sets isLoading, handleResponse parses the reply and rebuilds components
 * (clearing them first on reset), and a UI-thread step then advances pageNo, refreshes the
 * container adapter and calls finishLoading to clear isLoading. View holders choose an MVP
 * presenter by component type, and every presenter shares the module's service, which forwards
 * invocations to the page event bus.
 */
package com.youku.newdetail.cms.framework.module;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.login.arch.core.ViewFactory;
import com.alibaba.android.vlayout.DelegateAdapter;
import app.media.arch.core.create.ModuleCreateInfo;
import arch.render.WrappedVirtualLayoutManager;
import com.app.arch.helper.ListLayoutHelper;
import app.log3.Logger2;
import app.detail.anim.ConfigManager2;
import com.youku.arch.v2.core.module.GenericModule;
import common.app.detail.cms.framework.module.ComponentRefreshTask;
import detail.feed.DetailCardHelper;
import common.app.detail.cms.framework.module.ModuleRequestCallback;
import detail.feed.ModuleReloadTask;
import detail.util.CommonUtil;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.DowngradePresetLoader;
import detail.util.GuideLineUtil;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.PugvOrangeConfig;
import app.config.SwitchUtil;
import app.discover.util.DiscoverUtil;
import app.core.inflate.InflaterInterceptor;
import app.core.report.alarm.util.AdUtils2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.fold.util.DisplayUtils;
import app.pip.compat.ResponsiveHelper;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.detail.dto.newlist.NewListModuleValue;
import com.youku.kubus.Event;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.cms.card.newlist.mvp.NewListModel;
import com.youku.newdetail.cms.card.newlist.mvp.NewListPresenter;
import com.youku.newdetail.cms.card.newlist.mvp.NewListView;
import com.youku.newdetail.cms.card.newlistad.mvp.NewListAdModel;
import com.youku.newdetail.cms.card.newlistad.mvp.NewListAdPresenter;
import com.youku.newdetail.cms.card.newlistad.mvp.NewListAdView;
import com.youku.newdetail.cms.card.newlistadstaggered.mvp.NewListAdStaggeredModel;
import com.youku.newdetail.cms.card.newlistadstaggered.mvp.NewListAdStaggeredPresenter;
import com.youku.newdetail.cms.card.newlistadstaggered.mvp.NewListAdStaggeredView;
import com.youku.newdetail.cms.card.newliststaggered.mvp.NewListStaggeredModel;
import com.youku.newdetail.cms.card.newliststaggered.mvp.NewListStaggeredPresenter;
import com.youku.newdetail.cms.card.newliststaggered.mvp.NewListStaggeredView;
import com.youku.newdetail.common.track.DetailAlarmEnum;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DetailCardHelper so that the staggered presenters built in NewListStaggeredViewHolder
 * can be handed this module as their helper.
 */
public class DetailResponsiveNewListModule extends GenericModule<DetailModuleValue> implements DetailCardHelper {
    /**
     * 页码，只适用于本次存活周期
     */
    public int pageNo = 1;
    /**
     * 是否已添加title组件
     */
    public volatile boolean hasTitle;
    /**
     * 1：单列，2：双列瀑布流
     */
    public int layoutMode = 1;

    /**
     * 缓存请求结果
     */
    public ModuleReloadTask.CacheReloadTask dataCallback;

    /**
     * One instance is passed to every presenter created by the view holders, so each presenter's
     * service calls go through the same event-bus forwarding.
     */
    public ServiceImp service = new ServiceImp();

    // state vars
    public volatile boolean titleHandled;
    /**
     * Set on the first initProperties call so that layoutMode is derived from feed type, remote
     * config and device class only once per module; later calls, including the one inside each
     * handleResponse, skip that block.
     */
    public volatile boolean propertiesInitialized;
    /**
     * Set by requestData and cleared only by finishLoading on the main thread; while true, every
     * requestData call returns at once, including reset requests.
     */
    public boolean isLoading;
    /**
     * Overwritten by each createAdapter call, so it refers to the layout helper of the most
     * recently built adapter only.
     */
    public LayoutHelper mLayoutHelper;
    /**
     * Bound to the main looper, so the runnable posted by the constructor always runs on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void initProperties(Node node) {
        super.initProperties(node);
        // Worked cases: feed type 0 reads remote config with default 2, feed type 1 gives 1, and
        // feed type 2 or any other value (for example 5) gives 2. A low-end device then forces 1
        // whatever the feed type said.
        if (!propertiesInitialized) {
            propertiesInitialized = true;
            int feedType = 0;
            DetailModuleValue dmv = getProperty();
            if (dmv instanceof NewListModuleValue) {
                NewListModuleValue moduleValue = (NewListModuleValue) dmv;
                feedType = moduleValue.getNewListModuleData().getDefaultFeedType();
            }
            if (feedType == 0) {
                layoutMode = RemoteConfig.getInt("detail_new_list", "layout_mode", 2);
                if (DebugConfig.isDebugMode()) {
                }
            } else if (feedType == 1) {
                layoutMode = 1;
            } else if (feedType == 2) {
                layoutMode = 2;
            } else {
                layoutMode = 2;
            }

            if (DetailUtils.isLowEndDevice()) {
                layoutMode = 1;
            }

        }

        // Unlike the block above, this pad override runs on every initProperties call. It only
        // ever narrows layoutMode to 1, for pad layouts that are not push/pugv pages, and nothing
        // here sets it back to 2.
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout()) {
            if (!DetailUtil.isPushOrPugvContext(getPageContext())) {
                layoutMode = 1;
            }
        }

        // 预加载视图
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (DetailFeatureSwitches.getDetailConfigFlag("enable_new_list_switch_view_pre_loader", true)) {
                    Activity activity = getPageContext().getActivity();
                    if (null == activity) {
                        return;
                    }
                    InflaterInterceptor interceptor = InflaterInterceptor.forActivity(activity);
                    if (null == interceptor) {
                        return;
                    }
                    // Worked counts: a normal page pre-inflates 4 ad items using the layout that
                    // matches layoutMode; a push/pugv page pre-inflates 0 ad items and 6
                    // new_list_component_ly items, the single-column layout, whatever layoutMode
                    // is.
                    int adCount = 4;
                    int nowPlayingCount = 0;
                    int itemResId = layoutMode == 1 ? R.layout.new_list_ad_component_ly : R.layout.new_list_ad_component_double_ly;
                    WrappedVirtualLayoutManager virtualLayoutManager = new WrappedVirtualLayoutManager(activity);
                    RecyclerView recyclerView = new RecyclerView(activity);
                    recyclerView.setLayoutManager(virtualLayoutManager);
                    if (DetailUtil.isPushOrPugvContext(getPageContext())) {
                        adCount = 0;
                        nowPlayingCount = 6;
                    }
                    if (adCount > 0) {
                        interceptor.preInflate(itemResId, recyclerView, adCount);
                    }
                    if (nowPlayingCount > 0) {
                        interceptor.preInflate(R.layout.new_list_component_ly, recyclerView, nowPlayingCount);
                    }
                }
            }
        });
    }

    public DetailResponsiveNewListModule(IContext context, Node node) {
        super(context, node);
        if (DebugConfig.isDebugMode()) {
        }
        // The request builder is only set when the page bundle carries pageParams; requestData
        // returns without sending anything while getRequestBuilder() is null.
        DetailPageParams params = (DetailPageParams) getPageContext().getBundle().get("pageParams");
        if (params != null) {
            setRequestBuilder(new DetailPageDataRequestBuilder(params).setAllowIgnoreHistParam(true));
        }

        // Posts module_newlist_data_change with data true 500 ms after construction, whether or
        // not any data has arrived; the null checks cover a page context or bus that is gone by
        // then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Event newListDataModuleLoaded = new Event("module_newlist_data_change");
                newListDataModuleLoaded.data = true;
                if (getPageContext() != null && getPageContext().getEventBus() != null) {
                    getPageContext().getEventBus().post(newListDataModuleLoaded);
                }
            }
        }, 500L);
    }

    /**
     * Each call returns a new adapter with a new layout helper. Its staggered flag is fixed from
     * the current layoutMode, so a later change of layoutMode only shows up in adapters built
     * after that change.
     */
    public final NewListAdapter createAdapter(Context context) {
        NewListAdapter adapter = new NewListAdapter<>(context, layoutMode);
        adapter.setIViewCreator(getPageContext().getConfigManager().viewFactory);
        if (layoutMode == 1) {
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper(0);
            layoutHelper.marginLeft = DetailUtil.getMarginLeft(context);
            layoutHelper.marginRight = DetailUtil.getMarginRight(context);
            mLayoutHelper = layoutHelper;
        } else {
            ListLayoutHelper layoutHelper = null;
            int columnCount = 2;
            // Column count cases: a screen that is not large or not responsive-capable keeps 2
            // columns. A large responsive screen without the guide line uses 3. With the guide
            // line shown, it uses 3 only when the screen width in dp is greater than
            // ResponsiveLayout.getRatioHeight(), and 2 otherwise.
            if (ResponsiveIntelligence.isResponsiveSupported() && DisplayUtils.isLargeScreen()) {
                // 平板支持响应式时，展示指引线则根据屏幕宽度调整列数，否则固定为3列
                if (GuideLineUtil.guideLineShown) {
                    int screenWidth = ResponsiveHelper.getInstance().getScreenWidthDp(context);
                    if (((float) screenWidth) > ResponsiveLayout.getRatioHeight()) {
                        columnCount = 3;
                    } else {
                        columnCount = 2;
                    }
                } else {
                    columnCount = 3;
                }
            }
            layoutHelper = new ListLayoutHelper(columnCount);

            // Row and column gaps use the same spacing value, and the side margins match those of
            // the single-column helper.
            layoutHelper.horizontalSpacing = layoutHelper.verticalSpacing = DetailUtil.getColumnSpacing(context);
            layoutHelper.marginLeft = DetailUtil.getMarginLeft(context);
            layoutHelper.marginRight = DetailUtil.getMarginRight(context);
            mLayoutHelper = layoutHelper;
            if (!ConfigManager2.getInstance().isEnabled() && SwitchUtil.isSwitchOn()) {
                layoutHelper.unbindListener = layoutHelper.bindListener = new BaseLayoutHelper.LayoutViewBindListener() {
                    @Override
                    public void onBind(View view, BaseLayoutHelper helper) {
                    }
                };
            }
        }
        adapter.setLayoutHelper(mLayoutHelper);
        return adapter;
    }

    /**
     * Tags each node with the current hasTitle so the component can tell whether a title sits
     * above it. The title itself is created through this method before hasTitle becomes true, so
     * the title node sees false.
     */
    @Override
    public ModuleComponent createComponent(ModuleCreateInfo<Node> createInfo) throws Exception {
        Node node = createInfo.node;
        if (node.getData() != null) {
            node.getData().put("localValueIsExistModuleTitle", hasTitle);
            if (DebugConfig.isDebugMode()) {
            }
        }
        return super.createComponent(createInfo);
    }

    @Override
    public void createComponentsImp(List<Node> children) {
        DebugModule.startCodeSegment(DetailResponsiveNewListModule.class.getSimpleName() + " " + this + " createComponents");
        // The empty-list alarm fires only when mComponents exists and has no entries and no
        // children arrived either; a later page with zero children on a non-empty list raises no
        // alarm.
        if (mComponents != null && mComponents.size() <= 0 && (children == null || children.size() <= 0)) {
            if (DebugConfig.isDebugMode()) {
                Logger2.logDebug("ResponsiveNewList", "DETAIL_RELATED_RECOMMEND_EMPTY");
            }
            AdUtils2.reportAlarm(DetailAlarmEnum.DETAIL_RELATED_RECOMMEND_EMPTY.bizType, String.valueOf(DetailAlarmEnum.DETAIL_RELATED_RECOMMEND_EMPTY.errorCode), DetailAlarmEnum.DETAIL_RELATED_RECOMMEND_EMPTY.errorMsg);
        }
        // The title is added before any child so that, on a first page, it takes the front slot;
        // when children is null the title is still handled before the early return.
        handleTitleComponent();
        if (children == null) {
            DebugModule.endCodeSegment(DetailResponsiveNewListModule.class.getSimpleName() + " " + this + " createComponents");
            return;
        }

        int len = children.size();
        // size is how many components exist before the first page's items, 1 with a title and 0
        // without. componentsSize is read after the title step, so componentsSize == size
        // identifies the first batch. Example: title plus an empty list gives 1 == 1, and children
        // 0 and 1 are flagged; on a later page with 21 components, no child is flagged.
        int size = hasTitle ? 1 : 0;
        int componentsSize = mComponents.size();
        for (int i = 0; i < len; i++) {
            Node node = children.get(i);
            if (i == 0 && componentsSize == size) {
                if (node.getData() != null) {
                    node.getData().put("localValueIsFirstItem", true);
                    if (DebugConfig.isDebugMode()) {
                    }
                }
            }
            if (i == 1 && componentsSize == size) {
                if (node.getData() != null) {
                    node.getData().put("localValueIsSecondItem", true);
                    if (DebugConfig.isDebugMode()) {
                    }
                }
            }
            // The last and last-but-one flags are set only when the property reports no more
            // pages. With a single child, len - 2 is -1, so only the last flag is set.
            if (i == len - 2 && !getProperty().isMore()) {
                if (node.getData() != null) {
                    node.getData().put("localValueIsLastButOneItem", true);
                    if (DebugConfig.isDebugMode()) {
                    }
                }
            }
            if (i == len - 1 && !getProperty().isMore()) {
                if (node.getData() != null) {
                    node.getData().put("localValueIsLastItem", true);
                    if (DebugConfig.isDebugMode()) {
                    }
                }
            }

            ModuleCreateInfo<Node> createInfo = new ModuleCreateInfo<>(getPageContext());
            createInfo.type = node.getType();
            createInfo.node = node;

            // A child whose component fails to build is logged and skipped, and the loop continues
            // with the next child; in debug mode the exception is rethrown and stops the loop.
            try {
                ModuleComponent component = createComponent(createInfo);
                addComponent(mComponents.size(), component, false);
            } catch (Exception e) {
                Logger2.logErrorWithTag("ResponsiveNewList", "createComponent exception :", e);
                if (DebugConfig.isDebugMode()) {
                    throw new RuntimeException(e);
                }
            }
        }
        DebugModule.endCodeSegment(DetailResponsiveNewListModule.class.getSimpleName() + " " + this + " createComponents");
    }

    @Override
    public List<VBaseAdapter> getAdapters() {
        if (DebugConfig.isDebugMode()) {
        }

        List<VBaseAdapter> adapters = null;
        ComponentItem firstItemModel = null;

        // The first item of the first component is what isPushOrPugvPage checks, so the branch
        // choice depends on component order.
        if (this.mComponents != null && this.mComponents.size() > 0) {
            List items = this.mComponents.get(0).getItems();
            if (items != null && items.size() > 0) {
                firstItemModel = (ComponentItem) items.get(0);
            }
        }

        // pad 上 pugv/push 页面：以 31607 组件为界分段，每段内的同组组件共用一个 adapter
        boolean padPugvOrPushSwitchEnabled = PugvOrangeConfig.isSupportVerticalComponentInZalmeRex() && DetailUtil.isPushOrPugvPage(firstItemModel);
        // Trace of this branch: components [100997 title, A, B, 31607 X, C], with A, B and C in
        // the first code group, yield [title adapter, NewListAdapter(A, B), X's adapter,
        // NewListAdapter(C)]. Components of any other type are left out of the adapters.
        if (padPugvOrPushSwitchEnabled) {
            Activity activity = getPageContext().getActivity();
            if (DebugConfig.isDebugMode()) {
            }

            int pos = 0;
            NewListAdapter mAdapter = null;
            List<ModuleComponent> tempComponents = null;
            List<ModuleComponent> components = this.mComponents;
            adapters = new ArrayList<>();
            // Iteration holds the component list's monitor; this only excludes other code that
            // synchronizes on the same list object.
            synchronized (components) {
                boolean isForceNewAdapter = false;
                for (ModuleComponent component : components) {
                    int type = component.getType();
                    if (DiscoverUtil.isFirstCodeGroup(type)) {
                        // isForceNewAdapter is raised by a 31607 component, so the next
                        // first-code-group component after it opens a new adapter instead of
                        // appending to the one already placed.
                        if (mAdapter == null || isForceNewAdapter) {
                            // 初始化新的adapter
                            mAdapter = createAdapter(activity);
                            isForceNewAdapter = false;
                            tempComponents = new ArrayList<>();
                        }
                        tempComponents.add(component);
                    } else if (type == 31607) {
                        if (mAdapter != null) {
                            mAdapter.setComponentList(tempComponents);
                            adapters.add(pos, mAdapter);
                            pos++;
                            isForceNewAdapter = true;
                        }
                        adapters.add(pos, component.getAdapter());
                        pos++;
                    } else if (type == 100997) {
                        VBaseAdapter adapter = component.getAdapter();
                        if (adapter != null) {
                            adapters.add(pos, adapter);
                            pos++;
                        }
                    }
                }
                // The trailing group is added only if no 31607 component closed it. When the last
                // component is 31607, the flag is still true and there is nothing pending to add.
                if (mAdapter != null && !isForceNewAdapter) {
                    mAdapter.setComponentList(tempComponents);
                    adapters.add(pos, mAdapter);
                }

                // 除最后一个 column adapter 外，其余的都关闭顶部间距并将偏移置为0
                boolean isNeedSetTopSpacing = false;
                // Walking from the end means the first ListLayoutHelper met is the last one in
                // display order, and only that one keeps its top spacing. Adapters without a
                // ListLayoutHelper, such as those of type 31607 or 100997, are skipped and do
                // not change the flag.
                for (int i = adapters.size() - 1; i >= 0; i--) {
                    VBaseAdapter curAdapter = adapters.get(i);
                    if (curAdapter.getLayoutHelper() instanceof ListLayoutHelper) {
                        if (isNeedSetTopSpacing) {
                            ((ListLayoutHelper) curAdapter.getLayoutHelper()).fullSpan = true;
                            ((ListLayoutHelper) curAdapter.getLayoutHelper()).offset = 0;
                        }
                        isNeedSetTopSpacing = true;
                    }
                }
            }

        } else {

            // Trace of this branch: [title, A, 31607, B] gives [title adapter, NewListAdapter(A,
            // B)]. Every first-code-group component shares one adapter, 100997 adapters come first
            // in iteration order, the list adapter is always appended last, and 31607 or other
            // types are dropped.
            Activity activity = getPageContext().getActivity();
            if (DebugConfig.isDebugMode()) {
            }
            NewListAdapter mAdapter = createAdapter(activity);

            List<ModuleComponent> components = this.mComponents;
            adapters = new ArrayList<>();
            synchronized (components) {
                List<ModuleComponent> tempComponents = new ArrayList<>();
                // 把同一组component放到同一个adapter中
                for (ModuleComponent component : components) {
                    int type = component.getType();
                    if (DiscoverUtil.isFirstCodeGroup(type)) {
                        tempComponents.add(component);
                    } else if (type == 100997) {
                        adapters.add(component.getAdapter());
                    }
                }
                mAdapter.setComponentList(tempComponents);
            }

            adapters.add(mAdapter);
        }

        return adapters;
    }

    @Override
    public void handleTitleComponent() {
        try {
            // Runs at most once until titleHandled is cleared, which handleResponse does on reset
            // so that a rebuilt list gets its title again.
            if (!this.titleHandled) {
                if (needForceInsertTitle()) {
                    ModuleCreateInfo<Node> createInfo = buildTitleComponent();
                    ModuleComponent component = createComponent(createInfo);
                    addComponent(getComponents().size(), component);
                    hasTitle = true;
                } else {
                    Object obj = getProperty().getData().get("title");
                    // This local hasTitle shadows the field; the field is set through
                    // this.hasTitle below.
                    boolean hasTitle = obj instanceof String && !TextUtils.isEmpty((String) obj);
                    // The key is read as spelled, spiltLine, and a separator alone, with value
                    // "1", is enough to create the title component even without a title string.
                    boolean hasSplitLine = TextUtils.equals(getProperty().getData().getString("spiltLine"), "1");
                    if (hasTitle || hasSplitLine) {
                        ModuleCreateInfo<Node> createInfo = buildTitleComponent();
                        ModuleComponent component = createComponent(createInfo);
                        addComponent(getComponents().size(), component);
                        this.hasTitle = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Set even when building the title threw, since the catch swallows the exception, so a
        // failed title is not retried before the next reset.
        this.titleHandled = true;
    }

    @Override
    public boolean hasNext() {
        boolean hasNext = super.hasNext();
        if (DebugConfig.isDebugMode()) {
        }
        // pad 响应式布局下，只有渲染在右侧区域时才允许分页
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout() && GuideLineUtil.hasGuideLine()) {
            boolean allow = false;
            // A null property leaves allow false, so paging stops in that case.
            if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout() && getProperty() != null) {
                String responsivePosition = CommonUtil.getString2(getProperty().getData(), "responsivePosition");
                boolean enableResponsive = CommonUtil.getBooleanOrDefault(getProperty().getData(), "enableResponsive", false);
                String currentRenderPosition = CommonUtil.getString2(getProperty().getData(), "currentRenderPosition");
                if (DebugConfig.isDebugMode()) {
                }
                allow = DetailUtil.isRegionR(enableResponsive, responsivePosition) && GuideLineUtil.hasGuideLine();
            }
            if (!allow) {
                return false;
            }
        }
        return hasNext;
    }

    public final ModuleCreateInfo<Node> buildTitleComponent() {
        Node node = new Node();
        node.setType(100997);
        // Parent and child both take the module property's own JSONObject, not a copy, so putting
        // the forced title below also writes it into the module data that handleTitleComponent
        // reads.
        JSONObject jsonObject = getProperty().getData();
        node.setData(jsonObject);
        // Levels 2 and 3 give the parent and its single child the same type, 100997, as the create
        // info.
        node.setLevel(2);

        Node child = new Node();
        child.setLevel(3);
        child.setType(100997);
        if (needForceInsertTitle()) {
            jsonObject.put("title", "为你推荐");
        }
        child.setData(jsonObject);

        ArrayList<Node> children = new ArrayList<>();
        children.add(child);
        child.setParent(node);
        node.setChildren(children);
        ModuleCreateInfo<Node> createInfo = new ModuleCreateInfo<>(getPageContext());
        createInfo.type = 100997;
        createInfo.node = node;
        return createInfo;
    }

    public final void finishLoading() {
        // Called off the main thread, it reposts itself to the UI thread, so isLoading is only
        // cleared and the loading view only notified on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            isLoading = false;
            getContainer().getPageLoader().getLoadingViewManager().onLoadNextSuccess();
        } else {
            getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    finishLoading();
                }
            });
        }
    }

    @Override
    public boolean loadMore() {
        if (DebugConfig.isDebugMode()) {
        }

        // Returns hasNext even when requestData then drops the call because a load is running or
        // no request builder is set.
        boolean hasNext = hasNext();
        if (hasNext) {
            requestData(false, null);
        }
        return hasNext;
    }

    /**
     * 主动触发 http请求更新数据
     */
    public final void requestData(final boolean reset, Map<String, Object> params) {
        if (isLoading) {
            return;
        }
        if (getRequestBuilder() == null) {
            return;
        }
        isLoading = true;
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("ResponsiveNewList", "loadMore() - loading more");
        }
        // Capacity 4 covers the three keys added below plus room for caller parameters, which are
        // copied in first and then overwritten for nextSession, scene and pageNo.
        final HashMap<String, Object> requestParams = new HashMap<>(4);
        if (params != null) {
            requestParams.putAll(params);
        }

        String currentRequestSession = mProperty.getSession();

        if (!reset && !TextUtils.isEmpty(null)) {
            currentRequestSession = null;
        }
        String scene = null;

        // The session is parsed as JSON to find a scene; a parse failure, a missing key or an
        // empty session all fall back to component_paging.
        if (!TextUtils.isEmpty(currentRequestSession)) {
            try {
                JSONObject jsonObject = JSON.parseObject(currentRequestSession);
                if (jsonObject != null) {
                    scene = jsonObject.getString("scene");
                }
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(scene)) {
            scene = "component_paging";
        }

        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("ResponsiveNewList", "currentRequestSession:" + currentRequestSession);
        }

        requestParams.put("nextSession", currentRequestSession);
        requestParams.put("scene", scene);
        String pageNo = "";
        // Example: with the field pageNo at 3, a paging request sends "4" and a reset sends "1".
        // The field itself only advances in handleResponse's UI step after a non-reset page
        // succeeds.
        if (reset) {
            pageNo = "1";
        } else {
            pageNo = Integer.toString(this.pageNo + 1);
        }
        requestParams.put("pageNo", pageNo);

        // Both paths receive the same page number string, parameters and reset flag; which one
        // runs depends only on the async-request switch.
        if (DetailFeatureSwitches.isAsyncRequestEnabled()) {
            DetailTaskExecutor.submitTask("detail_component_refresh", TaskType.CPU, Priority.IMMEDIATE, new ComponentRefreshTask(this, pageNo, requestParams, reset));
        } else {
            DowngradePresetLoader.requestWithPresetFallback(createRequest(requestParams), new ModuleRequestCallback(this, pageNo, reset, requestParams));
        }

        try {
            // The tracking event reports the field pageNo, the page already shown, not the page
            // being requested; any failure here is printed and ignored, and the request has
            // already been sent.
            if (DetailUtil.isPushOrPugvContext(getPageContext())) {
                int loadTimes = getPageContext().getBundle().getInt("loadDataTimes", 1);
                ServiceFacade.utCustomEvent("pugvLoadNextPage", 19999, "page" + this.pageNo, "loadTimes" + loadTimes, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleResponse(IResponse response, final boolean reset) {
        JSONObject jsonObject = DetailUtil.parseJsonObject(response.getRawData());
        // An unparsable body ends the load without touching components or pageNo.
        if (jsonObject == null) {
            if (DebugConfig.isDebugMode()) {
                mProperty.getSession();
                mProperty.getScene();
            }
            finishLoading();
            return;
        } else {
            // When the reply will render in the right responsive region, its data is stamped with
            // currentRenderPosition R and type 10900 before the node tree is built.
            if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout()) {
                String responsivePosition = CommonUtil.getString2(jsonObject.getJSONObject("data"), "responsivePosition");
                boolean enableResponsive = CommonUtil.getBooleanOrDefault(jsonObject.getJSONObject("data"), "enableResponsive", false);
                if (DetailUtil.isRegionR(enableResponsive, responsivePosition) && GuideLineUtil.hasGuideLine()) {
                    // 渲染在右侧响应式区域：标记渲染位置并指定组件类型
                    jsonObject.getJSONObject("data").put("currentRenderPosition", "R");
                    jsonObject.getJSONObject("data").put("type", 10900);
                }
            }
        }
        Node node = DebugModule.buildNodeTree(jsonObject);
        // A root without a type defaults to 10900, and one without an id takes this module's id.
        if (node.getType() == 0) {
            node.setType(10900);
        }
        if (node.getId() == 0) {
            node.setId(getId());
        }
        // Re-running initProperties makes the property hold this reply. layoutMode is not derived
        // again, but the pad override and the preload pass do run again.
        initProperties(node);
        getProperty().isMore();
        if (DebugConfig.isDebugMode()) {
        }
        final List<Node> children = getProperty().getChildren();
        if (children != null && !children.isEmpty()) {
            if (DebugConfig.isDebugMode()) {
                int count = children.size();
            }
            // On reset, components are cleared and titleHandled is dropped before
            // createComponents, so the title is rebuilt ahead of the new children.
            if (reset) {
                clearComponents();
                titleHandled = false;
            }
            createComponents(children);
            if (dataCallback == null) {
                dataCallback = new ModuleReloadTask.CacheReloadTask();
            }
            dataCallback.scheduleCacheReload(response);
            // pageNo advances on the UI thread inside this runnable, and finishLoading runs last
            // in it. isLoading therefore blocks the next page request until the increment has
            // happened, so that request computes pageNo + 1 from the updated value.
            getPageContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!reset) {
                        pageNo++;
                    }
                    PageHost container = getContainer();
                    container.updateContentAdapter();
                    if (getPageContext() != null && getPageContext().getFragment() != null) {
                        RecyclerView recyclerView = getPageContext().getFragment().getRecyclerView();
                        // While the RecyclerView is computing layout, the notify step is skipped,
                        // but finishLoading still runs.
                        if (recyclerView != null && !recyclerView.isComputingLayout()) {
                            try {
                                if (DetailFeatureSwitches.getNotifyItemRangeChangedEnabled()) {
                                    DelegateAdapter adapter = container.getContentAdapter();
                                    // Example: 30 rows and 10 new children notify rows 20 to 29.
                                    // Math.max keeps the start at 0 when there are fewer rows than
                                    // children.
                                    adapter.notifyItemRangeChanged(Math.max(0, adapter.getItemCount() - children.size()), children.size());
                                } else {
                                    container.getContentAdapter().notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finishLoading();
                }
            });
            return;
        }
        // A reply with no children changes no components and no page counter; it only ends the
        // loading state.
        finishLoading();
    }

    @Override
    public boolean onMessage(final String type, Map<String, Object> data) {
        // A UI mode change resets child state and rebuilds the whole content adapter with a full
        // refresh, not a ranged one.
        if ("ui_mode_change".equals(type)) {
            mChildState.reset();
            PageHost container = getContainer();
            container.updateContentAdapter();
            container.getContentAdapter().notifyDataSetChanged();
        } else if (("videoChanged".equals(type) && allowUnionRefresh)) {
            // 视频切换
            requestData(true, null);
        } else if ("retry_request_when_module_is_empty".equals(type)) {
            // The caller's data map is merged into the reset request's parameters, though
            // nextSession, scene and pageNo are set afterwards and replace any keys of the same
            // name.
            requestData(true, data);
        } else if ("load_cache_when_module_is_empty".equals(type)) {
            final Object cache = data.get("retryLocalCache");
            // Only a cached IResponse that reports success is replayed, on the DOM thread, as a
            // reset. Every message type is still passed to super afterwards.
            if (cache instanceof IResponse && ((IResponse) cache).isSuccess()) {
                getPageContext().runOnDomThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResponse((IResponse) cache, true);
                    }
                });
            }
        }
        return super.onMessage(type, data);
    }

    /**
     * bindData calls mMVPP.init with no null check, so a subclass constructor must assign mMVPP
     * before the holder is bound.
     */
    public static class NewListViewHolder extends VBaseHolder {
        private int mIndex;
        public AbsPresenter mMVPP;

        public NewListViewHolder(View itemView) {
            super(itemView);
        }

        public void initData() {
        }

        public void bindData(ComponentItem newListItemData, int index) {
            // The item's event handler is set to this holder during binding, and
            // NewListAdapter.onViewRecycled sets it back to null.
            newListItemData.setEventHandler(this);
            mIndex = index;
            setData(newListItemData);
            mMVPP.init(newListItemData);
        }

        public int getIndex() {
            return mIndex;
        }

        public void refreshData() {
        }

        public void onRecycled() {
        }

        /**
         * Messages go to the presenter when one is set; otherwise the base holder handles them.
         */
        public boolean onMessage(String type, Map data) {
            if (mMVPP != null) {
                return mMVPP.onMessage(type, data);
            }
            return super.onMessage(type, data);
        }
    }

    public class NewListSingleViewHolder extends NewListViewHolder {

        public NewListSingleViewHolder(View itemView, int componentType) {
            super(itemView);
            // Component type 12733 gets the ad model, view and presenter, and every other type
            // gets the plain list MVP trio; both use the module's shared service.
            if (componentType == 12733) {
                NewListAdView view = new NewListAdView(itemView);
                NewListAdModel model = new NewListAdModel();
                mMVPP = new NewListAdPresenter(model, view, DetailResponsiveNewListModule.this.service, null);
            } else {
                NewListView view = new NewListView(itemView);
                NewListModel model = new NewListModel();
                mMVPP = new NewListPresenter(model, view, DetailResponsiveNewListModule.this.service, null);
            }
        }
    }

    public class NewListStaggeredViewHolder extends NewListViewHolder {

        public NewListStaggeredViewHolder(View itemView, int componentType) {
            super(itemView);
            // Same type split as the single-column holder. Here the module itself is also handed
            // to the presenter, as listLayoutHelper for ads and as cardHelper otherwise.
            if (componentType == 12733) {
                NewListAdStaggeredView view = new NewListAdStaggeredView(itemView);
                NewListAdStaggeredModel model = new NewListAdStaggeredModel();
                NewListAdStaggeredPresenter presenter = new NewListAdStaggeredPresenter(model, view, DetailResponsiveNewListModule.this.service, null);
                presenter.listLayoutHelper = DetailResponsiveNewListModule.this;
                mMVPP = presenter;
            } else {
                NewListStaggeredView view = new NewListStaggeredView(itemView);
                NewListStaggeredModel model = new NewListStaggeredModel();
                NewListStaggeredPresenter presenter = new NewListStaggeredPresenter(model, view, DetailResponsiveNewListModule.this.service, null);
                presenter.cardHelper = DetailResponsiveNewListModule.this;
                mMVPP = presenter;
            }
        }
    }

    /**
     * Each row is one component, bound from that component's first item. Holders and layouts
     * follow the staggered flag fixed at construction.
     */
    public class NewListAdapter<T extends ComponentItem> extends VBaseAdapter<T, VBaseHolder> {
        private int mLayoutId;

        /**
         * View types encode the component type plus 100 (single column) or 200 (staggered), and
         * onCreateViewHolder subtracts the same offset. Example: 12733 staggered becomes 12933 and
         * decodes back to 12733, giving the double ad layout.
         */
        private static final int DIFF_TYPE_100 = 100;
        private static final int DIFF_TYPE_200 = 200;
        private List<ModuleComponent> mComponents;
        private ViewFactory mViewCreator;

        private final boolean isStaggered;

        public NewListAdapter(Context context, int layoutMode) {
            super(context);
            this.isStaggered = (layoutMode == 2);
        }

        private int getLayoutId(int type) {
            if (type == 12733) {
                return isStaggered ? R.layout.new_list_ad_component_double_ly : R.layout.new_list_ad_component_ly;
            } else {
                return isStaggered ? R.layout.new_list_component_double_ly : R.layout.new_list_component_ly;
            }
        }

        @Override
        public int getItemCount() {
            // Stays 0 until setComponentList supplies a list.
            return mComponents != null ? mComponents.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (mComponents.get(position) != null) {
                int type = mComponents.get(position).getType();
                // Type 31607 is returned without an offset, so onCreateViewHolder decodes it to a
                // type other than 12733 and picks the non-ad layout.
                if (type == 31607) {
                    return type;
                }
                return mComponents.get(position).getType() + (isStaggered ? DIFF_TYPE_200 : DIFF_TYPE_100);
            } else {
                // A null component maps to -1, which decodes to a type other than 12733 and so
                // gets the non-ad layout.
                return -1;
            }
        }

        public void setComponentList(List<ModuleComponent> components) {
            mComponents = components;
        }

        public void setIViewCreator(ViewFactory viewCreator) {
            mViewCreator = viewCreator;
        }

        @Override
        public void onBindViewHolder(VBaseHolder holder, int position) {
            // Only holders created by this adapter are bound, each from item 0 of its component; a
            // component with no items would fail on get(0).
            if (holder instanceof NewListViewHolder) {
                ((NewListViewHolder) holder).bindData((ComponentItem) mComponents.get(position).getItems().get(0), position);
            }
        }

        @Override
        public VBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            VBaseHolder holder;

            boolean singleList;
            int componentType;
            if (isStaggered) {
                singleList = false;
                componentType = viewType - DIFF_TYPE_200;
            } else {
                singleList = true;
                componentType = viewType - DIFF_TYPE_100;
            }

            // mLayoutId only keeps the layout of the most recent holder creation.
            mLayoutId = getLayoutId(componentType);

            View view = null;
            // The page's view factory is tried first, and a null result falls back to a plain
            // inflate that does not attach the view to the parent.
            if (mViewCreator != null) {
                view = mViewCreator.createView(parent.getContext(), mLayoutId, parent);
            }
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
            }

            if (singleList) {
                holder = new NewListSingleViewHolder(view, componentType);
            } else {
                holder = new NewListStaggeredViewHolder(view, componentType);
            }
            return holder;
        }

        @Override
        public void onViewRecycled(VBaseHolder holder) {
            // Clearing the event handler undoes the link made in bindData, so a recycled holder no
            // longer receives events for its old item.
            super.onViewRecycled(holder);
            Object data = holder.getData();
            if (data instanceof ComponentItem) {
                ((ComponentItem) data).setEventHandler(null);
            }
        }
    }

    public class ServiceImp implements IService {
        @Override
        public boolean invokeService(String serviceId, Map<String, Object> serviceData) {
            // Wraps the service id and data in an Event on the page bus and always reports false,
            // whatever the listeners do.
            Event event = new Event(serviceId);
            event.data = serviceData;
            getPageContext().getEventBus().post(event);
            return false;
        }
    }

    /**
     * The list renders alone in the right region of a responsive pad page, so it gets its own
     * "recommended" title whatever its data says.
     */
    public boolean needForceInsertTitle() {
        // Uses the same right-region test as hasNext and handleResponse; a null property, a
        // non-pad layout or the switch being off all give false.
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout() && getProperty() != null) {
            String responsivePosition = CommonUtil.getString2(getProperty().getData(), "responsivePosition");
            boolean enableResponsive = CommonUtil.getBooleanOrDefault(getProperty().getData(), "enableResponsive", false);
            return DetailUtil.isRegionR(enableResponsive, responsivePosition) && GuideLineUtil.hasGuideLine();
        }
        return false;
    }
}
