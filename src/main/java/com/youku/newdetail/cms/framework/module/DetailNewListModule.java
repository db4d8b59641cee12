/*
 * Builds and pages the detail page's related-content list: it pulls list nodes from server
 * responses, turns each node into a component, and exposes them to the page's virtual layout
 * through list adapters in either single-column or staggered two/three-column form. loadPage sends
 * a request with session, scene and page number, and handleResponse (also reached from cached and
 * rerank messages) rebuilds the node tree, clears the components on refresh, re-creates them, then
 * on the UI thread updates the page number, refreshes the content adapter and ends the loading
 * state. createComponentsImp inserts an optional title component first and tags nodes as first,
 * second or last items. getAdapters groups list components into one or more NewListAdapter
 * instances separated by title and type 31607 adapters. The view holders pair each layout with a
 * presenter that reports events back through the module's ServiceImp onto the page event bus.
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
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.login.arch.core.ViewFactory;
import com.alibaba.android.vlayout.DelegateAdapter;
import app.media.arch.core.create.ModuleCreateInfo;
import arch.render.WrappedVirtualLayoutManager;
import com.app.arch.helper.ListLayoutHelper;
import app.base.util.Logger;
import app.core.inflate.InflaterInterceptor;

import app.common.helpers.MiscUtils;
import app.detail.anim.ConfigManager2;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.detail.switches.PugvOrangeConfig;
import app.discover.util.DiscoverUtil;
import app.pip.compat.ResponsiveHelper;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.detail.activity.ActivityData2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.fold.util.DisplayUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.report.alarm.util.AdUtils2;
import app.config.SwitchUtil;

import detail.feed.DetailCardHelper;
import detail.feed.ModuleContentUpdater;
import detail.feed.ModuleReloadTask;
import detail.feed.ModuleRequestTask;
import com.youku.arch.v2.core.module.GenericModule;
import detail.feed.RelevantRerankCallback;
import detail.util.CommonUtil;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.DowngradePresetLoader;
import detail.util.GuideLineUtil;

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
 * Acts as a DetailCardHelper for its staggered presenters, which get this module assigned as their
 * helper. Fields are public and are also touched from request callbacks and the DOM thread, which
 * is why several flags are volatile.
 */
public class DetailNewListModule extends GenericModule<DetailModuleValue> implements DetailCardHelper {
    /**
     * Session used for paging requests in place of the property's session whenever it is non-empty
     * and the request is not a refresh.
     */
    public String cachedSession;
    /**
     * True once a title component has been added; makes the title count as the first component
     * when the first and second items are tagged.
     */
    public volatile boolean hasModuleTitle;
    /**
     * Guards the one-time choice of layoutMode in initProperties, so later responses do not
     * re-read the feed type or remote config.
     */
    public volatile boolean initialized;
    /**
     * Set by loadPage and cleared only by finishLoading; while true, further loadPage calls are
     * dropped, so each request must end with finishLoading.
     */
    public boolean isLoading;
    /**
     * The helper made by the most recent createAdapter call; each new adapter overwrites it.
     */
    public LayoutHelper layoutHelper;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of the last page loaded; the next paging request asks for pageNo + 1, and
     * handleResponse resets it to 1 after a refresh.
     */
    public int pageNo = 1;
    /**
     * 1 means a single-column linear list, 2 a staggered multi-column grid; NewListAdapter treats
     * only 2 as staggered.
     */
    public int layoutMode = 1;
    /**
     * While true, responses clear the components and requests ask for page 1; loadMore sets it
     * back to false.
     */
    public volatile boolean refreshing = false;
    /**
     * One shared instance handed to every presenter, so all card events go through the same page
     * event bus.
     */
    public ServiceImp service = new ServiceImp();
    /**
     * Makes handleTitleComponent run once; handleResponse clears it on refresh so the title can be
     * added again after the components are cleared.
     */
    public volatile boolean titleInserted;
    /**
     * Created lazily in handleResponse and given every successful response that yields children.
     */
    public ModuleReloadTask.CacheReloadTask responseCache;

    /**
     * Base holder that binds a component item to the presenter chosen by a subclass; mMVPP is set
     * only in the subclass constructors.
     */
    public static class NewListViewHolder extends VBaseHolder<Object> {
        private int mIndex;
        public AbsPresenter mMVPP;

        public NewListViewHolder(View view) {
            super(view);
        }

        /**
         * The item's event handler is set to this holder, so messages from the item reach
         * onMessage below; onViewRecycled in the adapter clears it again.
         */
        public void bindData(ComponentItem componentItem, int index) {
            componentItem.setEventHandler(this);
            this.mIndex = index;
            setData(componentItem);
            this.mMVPP.init(componentItem);
        }

        @Override
        public void initData() {
        }

        public int getIndex() {
            return this.mIndex;
        }

        @Override
        public void onRecycled() {
        }

        @Override
        public void refreshData() {
        }

        @Override
        public boolean onMessage(String str, Map<String, Object> map) {
            AbsPresenter absPresenter = this.mMVPP;
            // Messages go to the presenter when there is one; otherwise the base holder handles
            // them.
            return absPresenter != null ? absPresenter.onMessage(str, map) : super.onMessage(str, map);
        }
    }

    /**
     * Holder for the single-column layout: view type 12733 gets the ad view and presenter, every
     * other type the plain list presenter.
     */
    public class NewListSingleViewHolder extends NewListViewHolder {
        public NewListSingleViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 12733) {
                NewListAdView newListAdView = new NewListAdView(view);
                this.mMVPP = new NewListAdPresenter(new NewListAdModel(), newListAdView, DetailNewListModule.this.service, null);
                return;
            }
            NewListView newListView = new NewListView(view);
            this.mMVPP = new NewListPresenter(new NewListModel(), newListView, DetailNewListModule.this.service, null);
        }
    }

    /**
     * Holder for the staggered layout; unlike the single-column holder, each presenter here also
     * gets a reference back to the module.
     */
    public class NewListStaggeredViewHolder extends NewListViewHolder {
        public NewListStaggeredViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 12733) {
                NewListAdStaggeredView newListAdStaggeredView = new NewListAdStaggeredView(view);
                NewListAdStaggeredPresenter newListAdStaggeredPresenter = new NewListAdStaggeredPresenter(new NewListAdStaggeredModel(), newListAdStaggeredView, DetailNewListModule.this.service, null);
                this.mMVPP = newListAdStaggeredPresenter;
                // The ad presenter receives the module through its listLayoutHelper field, while
                // the plain presenter below uses cardHelper.
                newListAdStaggeredPresenter.listLayoutHelper = DetailNewListModule.this;
                return;
            }
            NewListStaggeredView newListStaggeredView = new NewListStaggeredView(view);
            NewListStaggeredPresenter newListStaggeredPresenter = new NewListStaggeredPresenter(new NewListStaggeredModel(), newListStaggeredView, DetailNewListModule.this.service, null);
            this.mMVPP = newListStaggeredPresenter;
            newListStaggeredPresenter.cardHelper = DetailNewListModule.this;
        }
    }

    /**
     * Turns every presenter service call into an event with the same name and the given map as
     * data, posted on the page event bus.
     */
    public class ServiceImp implements IService {
        @Override
        public boolean invokeService(String str, Map<String, Object> map) {
            Event event = new Event(str);
            event.data = map;
            DetailNewListModule.this.getPageContext().getEventBus().post(event);
            // Always returns false, whether or not anything handled the event.
            return false;
        }
    }

    /**
     * The request builder is set only when the bundle holds "pageParams"; without it
     * getRequestBuilder stays null and loadPage returns at once.
     */
    public DetailNewListModule(IContext iContext, Node node) {
        super(iContext, node);
        DebugConfig.isDebug();
        DetailPageParams detailPageParams = (DetailPageParams) getPageContext().getBundle().get("pageParams");
        if (detailPageParams != null) {
            setRequestBuilder(new DetailPageDataRequestBuilder(detailPageParams).setAllowIgnoreHistParam(true));
        }
        // After 500 ms on the main looper, the page is told the list data changed; the null checks
        // cover a page context or event bus that is gone by then.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Event event = new Event("module_newlist_data_change");
                event.data = Boolean.TRUE;
                if (DetailNewListModule.this.getPageContext() != null && DetailNewListModule.this.getPageContext().getEventBus() != null) {
                    DetailNewListModule.this.getPageContext().getEventBus().post(event);
                }
            }
        }, 500L);
    }

    /**
     * Called on the UI thread after updateContentAdapter, with the nodes of the latest response as
     * the new batch; all exceptions from the notify calls are caught and printed.
     */
    public static void notifyAdapter(DetailNewListModule module, PageHost container, List list) {
        if (module.getPageContext() != null && module.getPageContext().getFragment() != null) {
            RecyclerView recyclerView = module.getPageContext().getFragment().getRecyclerView();
            // Notifying while RecyclerView is laying out would throw
            if (recyclerView != null && !recyclerView.isComputingLayout()) {
                try {
                    // Partial refresh is used only while paging. The notified range is the last
                    // list.size() items, the new batch. For example, itemCount 20 and 10 new
                    // nodes notify 10 items from position 10. A refresh rebuilds the whole
                    // adapter instead.
                    if (DetailFeatureSwitches.isPartialRefreshEnabled() && !module.refreshing) {
                        DelegateAdapter contentAdapter = container.getContentAdapter();
                        contentAdapter.notifyItemRangeChanged(Math.max(0, contentAdapter.getItemCount() - list.size()), list.size());
                    } else {
                        container.getContentAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Before each component is built, its node data records whether a title already exists, so the
     * card can adjust to being below one.
     */
    @Override
    public ModuleComponent createComponent(ModuleCreateInfo<Node> moduleCreateInfo) throws Exception {
        Node data = moduleCreateInfo.node;
        if (data.getData() != null) {
            data.getData().put("localValueIsExistModuleTitle", Boolean.valueOf(this.hasModuleTitle));
            DebugConfig.isDebug();
        }
        return super.createComponent(moduleCreateInfo);
    }

    /**
     * Empty-result alarm fires only when the module has no components and the incoming list is
     * null or empty. The title is handled before the items, so on a fresh list it becomes
     * component 0.
     */
    @Override
    public void createComponentsImp(List<Node> list) {
        DebugModule.startCodeSegment(DetailNewListModule.class.getSimpleName() + " " + this + " createComponents");
        if (this.mComponents != null && this.mComponents.size() <= 0 && (list == null || list.size() <= 0)) {
            if (DebugConfig.isDebug()) {
                Logger.d("relevant_m", "DETAIL_RELATED_RECOMMEND_EMPTY");
            }
            DetailAlarmEnum detailAlarmEnum = DetailAlarmEnum.DETAIL_RELATED_RECOMMEND_EMPTY;
            AdUtils2.reportAlarm(detailAlarmEnum.bizType, String.valueOf(detailAlarmEnum.errorCode), detailAlarmEnum.errorMsg);
        }
        handleTitleComponent();
        // A null list still ran handleTitleComponent above, so a title may be added even with no
        // items.
        if (list == null) {
            DebugModule.endCodeSegment(DetailNewListModule.class.getSimpleName() + " " + this + " createComponents");
            return;
        }
        int size = list.size();
        int i = 0;
        // Position tags below apply only to the first batch, when the only existing component is
        // the title or nothing. Example: title present, so titleCount is 1 and componentCount is
        // 1; node 0 gets the first-item flag and node 1 the second-item flag. On later pages
        // componentCount is larger and no node is tagged.
        int titleCount = this.hasModuleTitle ? 1 : 0;
        int componentCount = this.mComponents.size();
        while (i < size) {
            Node node = list.get(i);
            if (i == 0 && componentCount == titleCount) {
                markFirstItem(node);
            }
            if (i == 1 && componentCount == titleCount && node.getData() != null) {
                node.getData().put("localValueIsSecondItem", Boolean.TRUE);
                DebugConfig.isDebug();
            }
            // On large screens with responsive support, node 2 is also marked as a first item, so
            // the top row of a three-column grid gets the same flag.
            if (ResponsiveIntelligence.isResponsiveSupported() && DisplayUtils.isLargeScreen() && i == 2 && componentCount == titleCount) {
                markFirstItem(node);
            }
            // Last-item tags are set only when the property says there is no further page. With 5
            // nodes, node 3 is last-but-one and node 4 is last; with a single node, size - 2 is -1
            // and only the last-item tag applies.
            if (i == size - 2 && !getProperty().isMore() && node.getData() != null) {
                node.getData().put("localValueIsLastButOneItem", Boolean.TRUE);
                DebugConfig.isDebug();
            }
            if (i == size - 1 && !getProperty().isMore() && node.getData() != null) {
                node.getData().put("localValueIsLastItem", Boolean.TRUE);
                DebugConfig.isDebug();
            }
            ModuleCreateInfo<Node> moduleCreateInfo = new ModuleCreateInfo<>(getPageContext());
            moduleCreateInfo.type = node.getType();
            moduleCreateInfo.node = node;
            // Each component is appended at the end without notifying; a failure is logged and
            // skipped in release builds but rethrown in debug builds.
            try {
                ModuleComponent createComponent = createComponent(moduleCreateInfo);
                addComponent(this.mComponents.size(), createComponent, false);
            } catch (Exception e) {
                Logger.e("relevant_m", "createComponent exception :", e);
                if (DebugConfig.isDebug()) {
                    throw new RuntimeException(e);
                }
            }
            i++;
        }
        DebugModule.endCodeSegment(DetailNewListModule.class.getSimpleName() + " " + this + " createComponents");
    }

    /**
     * Two paths: normally all list components share one adapter placed after any title adapters;
     * on Pugv or push pages with vertical component support, type 31607 components break the list
     * into several adapters in order.
     */
    @Override
    public List<VBaseAdapter> getAdapters() {
        DebugConfig.isDebug();
        if (this.mComponents != null && this.mComponents.size() > 0 && this.mComponents.get(0).getItems() != null && this.mComponents.get(0).getItems().size() > 0) {
            ComponentItem firstItem = (ComponentItem) this.mComponents.get(0).getItems().get(0);
        }
        // The default path also runs when the config does not support vertical components, not
        // only on ordinary pages.
        if (!PugvOrangeConfig.isSupportVerticalComponentInZalmeRex() || !DetailUtil.isPugvOrPushPage(getIActivityData())) {
            Activity activity = getPageContext().getActivity();
            DebugConfig.isDebug();
            NewListAdapter newListAdapter = createAdapter(activity);
            List<ModuleComponent> list = this.mComponents;
            ArrayList<VBaseAdapter> adapters = new ArrayList<>();
            // The component list is locked while it is copied, since other threads may add
            // components to it at the same time.
            synchronized (list) {
                ArrayList<ModuleComponent> arrayList = new ArrayList<>();
                for (ModuleComponent moduleComponent : list) {
                    int type = moduleComponent.getType();
                    if (DiscoverUtil.isFirstCodeGroup(type)) {
                        arrayList.add(moduleComponent);
                    } else if (type == 100997) {
                        adapters.add(moduleComponent.getAdapter());
                    }
                }
                newListAdapter.setComponentList(arrayList);
            }
            adapters.add(newListAdapter);
            return adapters;
        }
        Activity activity = getPageContext().getActivity();
        DebugConfig.isDebug();
        NewListAdapter newListAdapter = null;
        List<ModuleComponent> components = this.mComponents;
        ArrayList<VBaseAdapter> adapters = new ArrayList<>();
        synchronized (components) {
            ArrayList<ModuleComponent> arrayList = new ArrayList<>();
            // A 31607 component splits the list items into separate adapters
            boolean split = false;
            for (ModuleComponent moduleComponent : components) {
                int type = moduleComponent.getType();
                if (DiscoverUtil.isFirstCodeGroup(type)) {
                    // A new adapter and a new item list start at the first list item and at the
                    // first list item after each 31607 split. Example: title, A, B, 31607 X, C
                    // gives adapters title, list(A,B), X, list(C).
                    if (newListAdapter == null || split) {
                        newListAdapter = createAdapter(activity);
                        arrayList = new ArrayList<>();
                        split = false;
                    }
                    arrayList.add(moduleComponent);
                } else if (type != 31607) {
                    if (type == 100997) {
                        VBaseAdapter adapter = moduleComponent.getAdapter();
                        if (adapter != null) {
                            adapters.add(adapter);
                        }
                    }
                } else {
                    if (newListAdapter != null) {
                        newListAdapter.setComponentList(arrayList);
                        adapters.add(newListAdapter);
                        split = true;
                    }
                    adapters.add(moduleComponent.getAdapter());
                }
            }
            // The trailing list is added here unless the last thing seen was a split, which
            // already added its adapter.
            if (newListAdapter != null && !split) {
                newListAdapter.setComponentList(arrayList);
                adapters.add(newListAdapter);
            }
            // Every list layout except the last one keeps full span and no offset
            int index = adapters.size() - 1;
            boolean foundLast = false;
            // The walk goes from the end, so the first ListLayoutHelper found is left as created
            // and every earlier one is set to full span with no offset. This only has effect in
            // staggered mode, as linear mode uses LinearLayoutHelper.
            while (index >= 0) {
                VBaseAdapter vBaseAdapter = adapters.get(index);
                if (vBaseAdapter.getLayoutHelper() instanceof ListLayoutHelper) {
                    if (foundLast) {
                        ((ListLayoutHelper) vBaseAdapter.getLayoutHelper()).fullSpan = true;
                        ((ListLayoutHelper) vBaseAdapter.getLayoutHelper()).offset = 0;
                    }
                    foundLast = true;
                }
                index--;
            }
        }
        return adapters;
    }

    /**
     * Returns null when the page context or activity is gone; callers pass it straight to
     * DetailUtil.isPugvOrPushPage.
     */
    public ActivityData2 getIActivityData() {
        if (getPageContext() == null || getPageContext().getActivity() == null) {
            return null;
        }
        return DetailIntentParser.getDetailPageContextService(getPageContext().getActivity()).getActivityData();
    }

    /**
     * The title is added when forced by the responsive right region, or when the property data has
     * a non-empty string "title", or "spiltLine" equals "1".
     */
    @Override
    public void handleTitleComponent() {
        if (!this.titleInserted) {
            try {
                if (needForceInsertTitle()) {
                    addComponent(getComponents().size(), createComponent(createTitleComponent()));
                    this.hasModuleTitle = true;
                } else {
                    Object obj = getProperty().getData().get("title");
                    boolean equals = TextUtils.equals(getProperty().getData().getString("spiltLine"), "1");
                    if (obj instanceof String && !TextUtils.isEmpty((String) obj) || equals) {
                        addComponent(getComponents().size(), createComponent(createTitleComponent()));
                        this.hasModuleTitle = true;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        this.titleInserted = true;
    }

    /**
     * Paging stops in the responsive right region of a pad layout with a guideline; in all other
     * cases the base class decides.
     */
    @Override
    public boolean hasNext() {
        boolean hasNext = super.hasNext();
        DebugConfig.isDebug();
        if (DebugConfig.isDebug()) {
            isResponsive();
        }
        return DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout() && GuideLineUtil.hasGuideLine() && isResponsive() ? false : hasNext;
    }

    /**
     * Also replaces this.layoutHelper, so the field always reflects the last adapter built.
     */
    public final NewListAdapter createAdapter(Context context) {
        NewListAdapter newListAdapter = new NewListAdapter<>(context, this.layoutMode);
        newListAdapter.setIViewCreator(getPageContext().getConfigManager().viewFactory);
        if (this.layoutMode == 1) {
            MarginLayoutHelper marginLayoutHelper = new LinearLayoutHelper(0);
            this.layoutHelper = marginLayoutHelper;
            marginLayoutHelper.marginLeft = DetailUtil.getMarginLeft(context);
            ((MarginLayoutHelper) this.layoutHelper).marginRight = DetailUtil.getMarginRight(context);
        } else {
            // Column count: without responsive support or a large screen, 2 columns. On a large
            // screen, 3 columns when no guideline is shown; with a guideline, 3 only if the
            // display width exceeds ResponsiveLayout.getRatioHeight(), else 2.
            ListLayoutHelper listLayoutHelper = (!ResponsiveIntelligence.isResponsiveSupported() || !DisplayUtils.isLargeScreen()) ? new ListLayoutHelper(2) : GuideLineUtil.guideLineShown ? ((float) ResponsiveHelper.getInstance().getDisplayWidth(context)) > ResponsiveLayout.getRatioHeight() ? new ListLayoutHelper(3) : new ListLayoutHelper(2) : new ListLayoutHelper(3);
            int columnSpacing = DetailUtil.getColumnSpacing(context);
            listLayoutHelper.horizontalSpacing = columnSpacing;
            listLayoutHelper.verticalSpacing = columnSpacing;
            listLayoutHelper.marginLeft = DetailUtil.getMarginLeft(context);
            listLayoutHelper.marginRight = DetailUtil.getMarginRight(context);
            // Starts every list layout with full span and no offset; getAdapters applies the same
            // values to all but the last list layout.
            listLayoutHelper.fullSpan = true;
            listLayoutHelper.offset = 0;
            this.layoutHelper = listLayoutHelper;
            // Installs an empty bind and unbind listener when ConfigManager2 is disabled and the
            // switch is on.
            if (!ConfigManager2.getInstance().isEnabled() && SwitchUtil.isSwitchOn()) {
                listLayoutHelper.unbindListener = listLayoutHelper.bindListener = new BaseLayoutHelper.LayoutViewBindListener() {
                    @Override
                    public void onBind(View view, BaseLayoutHelper helper) {
                    }
                };
            }
        }
        newListAdapter.setLayoutHelper(this.layoutHelper);
        return newListAdapter;
    }

    /**
     * The layout mode is picked once from the feed type, but the pad override below runs on every
     * call, as does the view preload.
     */
    @Override
    public void initProperties(Node node) {
        super.initProperties(node);
        if (!this.initialized) {
            this.initialized = true;
            DetailModuleValue property = getProperty();
            int feedType = 0;
            if (property instanceof NewListModuleValue) {
                feedType = ((NewListModuleValue) property).getNewListModuleData().getDefaultFeedType();
            }
            // Feed type 0 defers to remote config key "layout_mode" in "detail_new_list",
            // defaulting to 2; type 1 forces single column, and 2 or any other value forces
            // staggered.
            if (feedType == 0) {
                int serverLayoutMode = RemoteConfig.getInt("detail_new_list", "layout_mode", 2);
                DebugConfig.isDebug();
                this.layoutMode = serverLayoutMode;
            } else if (feedType == 1) {
                this.layoutMode = 1;
            } else if (feedType == 2) {
                this.layoutMode = 2;
            } else {
                this.layoutMode = 2;
            }
            // Low-end devices always fall back to the single-column list, overriding the feed type
            // and remote config.
            if (DetailUtils.isLowEndDevice()) {
                this.layoutMode = 1;
            }
        }
        // On a pad layout with the responsive right fragment, ordinary pages use the staggered
        // grid even on low-end devices; Pugv and push pages keep their mode.
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout() && !DetailUtil.isPugvOrPushPage(getIActivityData())) {
            this.layoutMode = 2;
        }
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                DetailNewListModule.this.preloadViews();
            }
        });
    }

    /**
     * Title node at level 2 with one level-3 child, both of type 100997 and both sharing the
     * property's own data object. A forced title is written into that same data, so it stays in
     * the module property afterwards.
     */
    public final ModuleCreateInfo<Node> createTitleComponent() {
        Node node = new Node();
        node.setType(100997);
        JSONObject data = getProperty().getData();
        node.setData(data);
        node.setLevel(2);
        Node childNode = new Node();
        childNode.setLevel(3);
        childNode.setType(100997);
        if (needForceInsertTitle()) {
            data.put("title", "为你推荐");
        }
        childNode.setData(data);
        ArrayList<Node> children = new ArrayList<>();
        children.add(childNode);
        childNode.setParent(node);
        node.setChildren(children);
        ModuleCreateInfo<Node> moduleCreateInfo = new ModuleCreateInfo<>(getPageContext());
        moduleCreateInfo.type = 100997;
        moduleCreateInfo.node = node;
        return moduleCreateInfo;
    }

    /**
     * Paging always clears the refresh flag first, so the request asks for pageNo + 1 and the
     * response appends rather than replaces.
     */
    @Override
    public boolean loadMore() {
        DebugConfig.isDebug();
        this.refreshing = false;
        if (!hasNext()) {
            return false;
        }
        loadPage(false, null);
        return true;
    }

    /**
     * Warms the inflater cache before the list shows; turned off by the
     * "enable_new_list_switch_view_pre_loader" flag, which defaults to on.
     */
    public final void preloadViews() {
        if (!DetailFeatureSwitches.getDetailConfigFlag("enable_new_list_switch_view_pre_loader", true)) {
            return;
        }
        Activity activity = getPageContext().getActivity();
        if (activity == null) {
            return;
        }
        InflaterInterceptor interceptor = InflaterInterceptor.obtain(activity);
        if (interceptor == null) {
            return;
        }
        int adLayoutId = R.layout.new_list_ad_component_double_ly;
        if (this.layoutMode == 1) {
            adLayoutId = R.layout.new_list_ad_component_ly;
        }
        // A throwaway RecyclerView with the virtual layout manager serves only as the parent for
        // pre-inflating the layouts.
        WrappedVirtualLayoutManager wrappedVirtualLayoutManager = new WrappedVirtualLayoutManager(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(wrappedVirtualLayoutManager);
        boolean isPugv = DetailUtil.isPugvOrPushPage(getIActivityData());
        int normalCount = 0;
        int adCount;
        // Ordinary pages pre-inflate 4 ad layouts and no plain ones; Pugv and push pages
        // pre-inflate 6 single-column plain layouts and no ads.
        if (isPugv) {
            adCount = 0;
        } else {
            adCount = 4;
        }
        if (isPugv) {
            normalCount = 6;
        }
        if (adCount > 0) {
            interceptor.preInflate(adLayoutId, recyclerView, adCount);
        }
        if (normalCount > 0) {
            interceptor.preInflate(R.layout.new_list_component_ly, recyclerView, normalCount);
        }
    }

    /**
     * Must run on the main thread, so calls from other threads re-post themselves there; it clears
     * the isLoading guard and tells the loading view the next page arrived.
     */
    public final void finishLoading() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.isLoading = false;
            getContainer().getPageLoader().getLoadingViewManager().onLoadNextSuccess();
            return;
        }
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                DetailNewListModule.this.finishLoading();
            }
        });
    }

    /**
     * Runs off the UI thread (the cache path calls it from the DOM thread); every path ends in
     * finishLoading, either directly or from the posted UI task, so isLoading is always released.
     */
    public void handleResponse(IResponse iResponse, final boolean refresh) {
        JSONObject businessData = DetailUtil.getBusinessData(iResponse.getJsonObject());
        if (businessData == null) {
            if (DebugConfig.isDebug()) {
                this.mProperty.getSession();
                this.mProperty.getScene();
            }
            finishLoading();
            return;
        }
        Node node = DebugModule.buildNodeTree(businessData);
        // A node tree without a type gets 10005 and one without an id gets the module's id before
        // it replaces the module's properties.
        if (node.getType() == 0) {
            node.setType(10005);
        }
        if (node.getId() == 0L) {
            node.setId(getId());
        }
        initProperties(node);
        getProperty().isMore();
        DebugConfig.isDebug();
        final List<Node> children = getProperty().getChildren();
        if (children != null && !children.isEmpty()) {
            if (DebugConfig.isDebug()) {
                children.size();
            }
            // A refresh, whether from the argument or the refreshing flag, drops all components
            // and reopens title insertion before the new children are built.
            if (this.refreshing || refresh) {
                clearComponents();
                this.titleInserted = false;
            }
            createComponents(children);
            if (this.responseCache == null) {
                this.responseCache = new ModuleReloadTask.CacheReloadTask();
            }
            this.responseCache.scheduleCacheReload(iResponse);
            // Page number bookkeeping and adapter refresh happen together on the UI handler; the
            // children list gives notifyAdapter the size of the new batch.
            getPageContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Example: pageNo 2 and a paging response makes it 3; any refresh sets it back
                    // to 1.
                    if (!DetailNewListModule.this.refreshing && !refresh) {
                        DetailNewListModule.this.pageNo++;
                    } else {
                        DetailNewListModule.this.pageNo = 1;
                    }
                    PageHost container = DetailNewListModule.this.getContainer();
                    container.updateContentAdapter();
                    DetailNewListModule.notifyAdapter(DetailNewListModule.this, container, children);
                    DetailNewListModule.this.finishLoading();
                }
            });
            return;
        }
        finishLoading();
    }

    /**
     * True only on a pad layout with the responsive right fragment enabled, when the property
     * data's "enableResponsive" (default false) and "responsivePosition" place the module in
     * region R and a guideline exists.
     */
    public boolean isResponsive() {
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout() && getProperty() != null) {
            String responsivePosition = CommonUtil.getString2(getProperty().getData(), "responsivePosition");
            boolean enableResponsive = CommonUtil.getBooleanOrDefault(getProperty().getData(), "enableResponsive", false);
            CommonUtil.getString2(getProperty().getData(), "currentRenderPosition");
            DebugConfig.isDebug();
            if (DetailUtil.isRegionR(enableResponsive, responsivePosition) && GuideLineUtil.hasGuideLine()) {
                return true;
            }
        }
        return false;
    }

    /** In the responsive right region the list stands alone, so it always gets its own title. */
    public boolean needForceInsertTitle() {
        return isResponsive();
    }

    /**
     * Each handled message still falls through to the base class, whose result is returned.
     */
    @Override
    public boolean onMessage(String str, Map<String, Object> map) {
        // A UI mode change marks the children changed and rebuilds and fully reloads the content
        // adapter, so layouts are re-created for the new mode.
        if ("ui_mode_change".equals(str)) {
            this.mChildState.onChildrenChanged();
            PageHost container = getContainer();
            container.updateContentAdapter();
            container.getContentAdapter().notifyDataSetChanged();
        } else if ("videoChanged".equals(str)) {
            if (this.allowUnionRefresh) {
                loadPage(true, null);
            }
        } else if ("retry_request_when_module_is_empty".equals(str)) {
            loadPage(true, map);
        } else if ("load_cache_when_module_is_empty".equals(str)) {
            // A cached response under "retryLocalCache" is replayed as a refresh on the DOM
            // thread, but only if it reports success.
            Object obj = map.get("retryLocalCache");
            if (obj instanceof IResponse) {
                final IResponse iResponse = (IResponse) obj;
                if (iResponse.isSuccess()) {
                    getPageContext().runOnDomThread(new Runnable() {
                        @Override
                        public void run() {
                            DetailNewListModule.this.handleResponse(iResponse, true);
                        }
                    });
                }
            }
        } else if ("feed_module_rerank_data_ready".equals(str)) {
            Object obj = map.get("rerank");
            if (obj instanceof JSONObject) {
                final JSONObject jsonObject = (JSONObject) obj;
                getPageContext().runOnDomThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Node buildNodeTree = DebugModule.buildNodeTree(jsonObject);
                            if (buildNodeTree.getChildren() != null && buildNodeTree.getChildren().size() > 0) {
                                DetailNewListModule.this.createComponents(buildNodeTree.getChildren());
                                DetailNewListModule.this.getPageContext().getUIHandler().post(new ModuleContentUpdater(DetailNewListModule.this, buildNodeTree));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        return super.onMessage(str, map);
    }

    /**
     * Returns early while a request is in flight or when no request builder was set in the
     * constructor; otherwise isLoading stays true until finishLoading.
     */
    public final void loadPage(boolean refresh, Map<String, Object> map) {
        if (this.isLoading) {
            return;
        }
        if (getRequestBuilder() == null) {
            return;
        }
        this.isLoading = true;
        if (DebugConfig.isDebug()) {
            Logger.v("relevant_m", "loadMore() - loading more");
        }
        HashMap<String, Object> hashMap = new HashMap<>(4);
        if (map != null) {
            hashMap.putAll(map);
        }
        // Scene comes from the session's JSON "scene" field, falling back to "component_paging"
        // when the session is empty, unparsable or lacks it.
        String session = this.mProperty.getSession();
        if (!refresh && !TextUtils.isEmpty(this.cachedSession)) {
            session = this.cachedSession;
        }
        String scene = null;
        if (!TextUtils.isEmpty(session)) {
            try {
                JSONObject parseObject = JSON.parseObject(session);
                if (parseObject != null) {
                    scene = parseObject.getString("scene");
                }
            } catch (Exception ignored) {
            }
        }
        if (TextUtils.isEmpty(scene)) {
            scene = "component_paging";
        }
        if (DebugConfig.isDebug()) {
            Logger.v("relevant_m", MiscUtils.concat("currentRequestSession:", session));
        }
        hashMap.put("nextSession", session);
        hashMap.put("scene", scene);
        // Example: pageNo 3 while paging sends "4"; a refresh, or paging while refreshing is set,
        // sends "1".
        String pageNumber = "1";
        if (!refresh && !this.refreshing) {
            pageNumber = Integer.toString(this.pageNo + 1);
        }
        hashMap.put("pageNo", pageNumber);
        // A switch picks either an immediate CPU task on the executor or a direct request with
        // preset fallback; both receive the page number, parameters and refresh flag.
        if (DetailFeatureSwitches.isAsyncRequestEnabled()) {
            DetailTaskExecutor.submitTask("detail_component_refresh", TaskType.CPU, Priority.IMMEDIATE, new ModuleRequestTask(this, pageNumber, hashMap, refresh));
        } else {
            DowngradePresetLoader.requestWithPresetFallback(createRequest(hashMap), new RelevantRerankCallback(this, pageNumber, refresh, hashMap));
        }
        // Pugv and push pages log a custom event with the page number before the response updates
        // it and the bundle's "loadDataTimes", default 1; errors there are only printed.
        try {
            if (DetailUtil.isPugvOrPushPage(getIActivityData())) {
                int loadTimes = getPageContext().getBundle().getInt("loadDataTimes", 1);
                ServiceFacade.utCustomEvent("pugvLoadNextPage", 19999, "page" + this.pageNo, "loadTimes" + loadTimes, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nodes without data are left untagged.
     */
    public final void markFirstItem(Node node) {
        if (node.getData() == null) {
            return;
        }
        node.getData().put("localValueIsFirstItem", Boolean.TRUE);
        DebugConfig.isDebug();
    }

    /**
     * Adapter for one run of list components; each position shows item 0 of its component, and the
     * view type encodes the component type plus the layout style.
     */
    public class NewListAdapter<T extends ComponentItem> extends VBaseAdapter<T, VBaseHolder> {
        /**
         * Offsets added to the component type so single-column and staggered holders of the same
         * type never share a view type.
         */
        private static final int DIFF_TYPE_100 = 100;
        private static final int DIFF_TYPE_200 = 200;
        private final boolean isStaggered;
        private List<ModuleComponent> mComponents;
        private int mLayoutId;
        private ViewFactory mViewCreator;

        public NewListAdapter(Context context, int layoutMode) {
            super(context);
            this.isStaggered = layoutMode == 2;
        }

        /**
         * Chooses between ad and plain layouts by type 12733, then single or double variant by
         * isStaggered.
         */
        private int getLayoutId(int componentType) {
            if (componentType == 12733) {
                if (this.isStaggered) {
                    return R.layout.new_list_ad_component_double_ly;
                }
                return R.layout.new_list_ad_component_ly;
            } else if (this.isStaggered) {
                return R.layout.new_list_component_double_ly;
            } else {
                return R.layout.new_list_component_ly;
            }
        }

        @Override
        public int getItemCount() {
            List<ModuleComponent> list = this.mComponents;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        /**
         * Example: a type 12733 component gives 12833 in single-column mode and 12933 when
         * staggered; onCreateViewHolder subtracts the same offset to get 12733 back. Type 31607 is
         * returned as is, and a null component gives -1.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType;
            if (this.mComponents.get(position) != null) {
                int type = this.mComponents.get(position).getType();
                if (type == 31607) {
                    viewType = type;
                } else {
                    viewType = this.mComponents.get(position).getType() + (this.isStaggered ? DIFF_TYPE_200 : 100);
                }
                return viewType;
            }
            return -1;
        }

        public void setComponentList(List<ModuleComponent> list) {
            this.mComponents = list;
        }

        public void setIViewCreator(ViewFactory viewFactory) {
            this.mViewCreator = viewFactory;
        }

        @Override
        public void onBindViewHolder(VBaseHolder vBaseHolder, int position) {
            // Only item 0 of the component at that position is bound, together with its adapter
            // position.
            if (vBaseHolder instanceof NewListViewHolder) {
                ((NewListViewHolder) vBaseHolder).bindData((ComponentItem) this.mComponents.get(position).getItems().get(0), position);
            }
        }

        @Override
        public VBaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Reverses the offset from getItemViewType to recover the component type.
            int componentType;
            if (this.isStaggered) {
                componentType = viewType - DIFF_TYPE_200;
            } else {
                componentType = viewType - 100;
            }
            this.mLayoutId = getLayoutId(componentType);
            View view = null;
            ViewFactory viewFactory = this.mViewCreator;
            // The page's view factory gets the first chance to supply the view; inflation from the
            // parent context is the fallback when it returns null or is not set.
            if (viewFactory != null) {
                view = viewFactory.createView(viewGroup.getContext(), this.mLayoutId, viewGroup);
            }
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(this.mLayoutId, viewGroup, false);
            }
            if (!this.isStaggered) {
                return new NewListSingleViewHolder(view, componentType);
            }
            return new NewListStaggeredViewHolder(view, componentType);
        }

        @Override
        public void onViewRecycled(VBaseHolder vBaseHolder) {
            super.onViewRecycled(vBaseHolder);
            // Clears the event handler that bindData attached, so a recycled holder stops getting
            // the old item's messages.
            if (vBaseHolder.getData() instanceof ComponentItem) {
                ((ComponentItem) vBaseHolder.getData()).setEventHandler(null);
            }
        }
    }

    /** The detail page's context service of the page this list is on; set by the list footer's drag listener. */
    public com.youku.newdetail.pageservice.property.DetailPageContextService moduleContext;

    /** The page container that holds this module (and its sibling modules). */
    public app.core.arch.page.PageHost getPageContainer() {
        // Looks up the container through the page context on every call instead of keeping a
        // reference.
        return getPageContext().getPageContainer();
    }
}
