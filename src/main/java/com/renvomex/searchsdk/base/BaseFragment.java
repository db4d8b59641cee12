/*
 * Base for search result pages. The constructor wires the page name, config manager, component
 * config path, request builder and, in preinstall builds, a data processor before any lifecycle
 * method runs. The search context and cached-view preloader arrive from
 * BaseActivity.onAttachFragment; the parcelled context in the arguments is only a fallback, and
 * the tab position comes from the arguments. Events on the activity's bus drive a performance
 * tracker, and the tab at position 0 also copies request and parse timings onto the activity's
 * tracker. The recycler view gets a virtual layout manager with prefetch off and posts exposure
 * events when scrolling stops.
 */
package com.renvomex.searchsdk.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;
import app.layer.adapter.ScrollHelper;
import app.core.arch.page.support.ConfigManager2;
import app.ralsara.filter.NodeFilterProcessor;
import arch.render.WrappedVirtualLayoutManager;
import shared.platform.arch.core.loader.BasePageLoader;
import app.layer.view.RecyclerBinder;
import app.core.debug.api.config.DebugConfig;
import app.core.context.holder.AppContextHolder;
import alronex.cache.AlroNexPreloader;
import alronex.cache.CacheViewCreator;
import search.page.TrackedPageLoader;
import search.page.perf.PagePerfTracker;
import search.ui.callbacks.RecyclerItemAnimator;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvomex.searchsdk.base.model.BaseModelValue;
import com.renvomex.searchsdk.base.page_track.PageTrackName;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.List;

/**
 * 搜索页面基类
 */
public abstract class BaseFragment<C extends SearchContext, M extends BaseModelValue> extends GenericFragment {
    public static final String TAG = BaseFragment.class.getName();

    public static final String PARAM_SEARCH_CONTEXT = "param_search_context";
    public static final String PARAM_POSITION = "param_position";

    /**
     * fragment 嵌套, 获取Activity EventBus
     */
    public EventBus getActivityEventBus() {
        return getPageContext().getBaseContext().getEventBus();
    }

    public EventBus getEventBus() {
        return getPageContext().getEventBus();
    }

    /**
     * Set by the host activity on attach, or read from the arguments in onCreate if still null.
     */
    public C mSearchContext;
    /**
     * Null until the host activity passes one in; setCachedViewHelper then rebuilds the view
     * creator around it.
     */
    private AlroNexPreloader mCachedViewHelper;
    public int mPosition;

    public final PagePerfTracker pageTrack = new PagePerfTracker(getPageName());

    /**
     * Each call wraps the helper current at that moment in a new creator, so it has to be called
     * again whenever the helper changes.
     */
    public CacheViewCreator getCustomViewCreator() {
        return new CacheViewCreator(mCachedViewHelper);
    }

    public BaseFragment() {

        // Runs during construction: getConfigPageName, getConfigManager,
        // getComponentConfigFileName and getRequestBuilder are called before the subclass's own
        // fields are initialized, so their implementations must not rely on those fields.
        getPageContext().setPageName(getConfigPageName());

        ConfigManager2 configManager = getConfigManager();
        // mCachedViewHelper is still null at this point; the creator is replaced once the activity
        // supplies a helper.
        configManager.viewFactory = getCustomViewCreator();

        String path = String.format("%s://%s/raw/%s", "android.resource", AppContextHolder.context.getPackageName(),
                getComponentConfigFileName());
        configManager.configs.put("component_config_file", path);
        getPageContext().setConfigManager(configManager);


        getPageContainer().setRequestBuilder(getRequestBuilder());

        if (DebugConfig.isPreinstall()) {
            // In preinstall builds, a node filter processor with empty before and after DOM hooks
            // becomes the custom data processor.
            getPageContainer().setCustomDataProcessorManager(new NodeFilterProcessor(getPageContext()) {
                @Override
                public void beforeDOMCreate(List<Node> list, Object o) {

                }

                @Override
                public void afterDOMCreate(List<?> list, Object o) {

                }
            });
        }
    }

    /**
     * 统计
     */
    public boolean hasAD = false;
    /**
     * Delivered on the main thread; the flag is reported as the HAS_AD dimension when the fragment
     * is destroyed.
     */
    @Subscribe(eventType = "EVENT_ON_SHOW_AD", threadMode = ThreadMode.MAIN)
    public void onAdShowEvent(Event event) {
        hasAD = true;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers on the activity's bus, not the page bus, and checks first so the same bus
        // never holds this fragment twice; onDetach unregisters it.
        if (!getActivityEventBus().isRegistered(this)) {
            getActivityEventBus().register(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageTrack.start();
        pageTrack.recordMeasure(PageTrackName.Measure.PAGE_START_CREATE);
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPosition = arguments.getInt(PARAM_POSITION);
            // Fallback only: a context already set by the activity in onAttachFragment wins. A
            // missing position reads as 0 through getInt.
            if (mSearchContext == null) {
                mSearchContext = (C) arguments.getParcelable(PARAM_SEARCH_CONTEXT);
            }
        }
    }

    @Override
    public void initBundleLocation() {
        getPageContext().setBundleLocation("com.renvomex.searchsdk");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Added before commit so it is sent with the collected measures.
        pageTrack.putDimension(PageTrackName.Dimension.HAS_AD, String.valueOf(hasAD));

        pageTrack.commit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivityEventBus().unregister(this);
    }

    @Subscribe(eventType = {
        "PAGE_START_REQUEST",
        "PAGE_END_REQUEST",
        "PAGE_START_PARSE_DATA",
        "PAGE_END_PARSE_DATA",
    }, threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(Event event) {
        // Runs on a background thread; each event records the matching measure on this tracker
        // and, through activityPageTrack, possibly on the activity's.
        switch (event.type) {
            case "PAGE_START_REQUEST":
                pageTrack.recordMeasure(PageTrackName.Measure.PAGE_START_REQUEST);
                activityPageTrack(PageTrackName.Measure.PAGE_START_REQUEST);
                break;
            case "PAGE_END_REQUEST":
                pageTrack.recordMeasure(PageTrackName.Measure.PAGE_END_REQUEST);
                activityPageTrack(PageTrackName.Measure.PAGE_END_REQUEST);
                break;
            case "PAGE_START_PARSE_DATA":
                pageTrack.recordMeasure(PageTrackName.Measure.PAGE_START_PARSE_DATA);
                activityPageTrack(PageTrackName.Measure.PAGE_START_PARSE_DATA);
                break;
            case "PAGE_END_PARSE_DATA":
                pageTrack.recordMeasure(PageTrackName.Measure.PAGE_END_PARSE_DATA);
                activityPageTrack(PageTrackName.Measure.PAGE_END_PARSE_DATA);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        pageTrack.recordMeasure(PageTrackName.Measure.PAGE_END_CREATE);
    }

    /**
     * 第一个 fragment 时, Activity 上添加相同指标
     */
    private void activityPageTrack(PageTrackName.Measure measure) {
        // Only position 0 counts, so activity-level request and parse timings come from the first
        // tab; instanceof also fails on a null activity, which skips the call.
        if (mPosition == 0
            && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).pageTrack.recordMeasure(measure);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getRecyclerView() != null) {
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Each time scrolling comes to rest, the exposure and idle events go to the
                    // page's own bus, not the activity bus.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //滚动停止, 曝光统计 上报
                        MiscUtils.postEvent("EVENT_ON_UT_EXPOSURE", getEventBus());
                        MiscUtils.postEvent("EVENT_FRAGMENT_RECYCLERVIEW_ON_SCROLL_STATE_IDLE", getEventBus());
                    }
                }
            });
        }
    }

    @Override
    public void initRecycleViewSettings() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            RecyclerBinder binder =getRecycleViewSettings();

            binder.itemAnimator = new RecyclerItemAnimator();
            // The same layout manager instance is stored in the binder and passed to the
            // ScrollHelper adapter.
            binder.adapter = onCreateAdapter(binder.layoutManager = onCreateLayoutManager(getActivity()));


            binder.bindTo(recyclerView);
        }
    }

    private ScrollHelper onCreateAdapter(VirtualLayoutManager layoutManager) {
        return new ScrollHelper(layoutManager, true);
    }

    @Override
    public void initPageLoader() {
        // TrackedPageLoader replaces the default loader, reports back to this fragment and is set
        // on the page container.
        BasePageLoader pageLoader = new TrackedPageLoader(getPageContainer());
        pageLoader.setCallBack(this);
        getPageContainer().setPageLoader(pageLoader);
        // doRequest loads through the fragment's own loader field.
        mPageLoader = pageLoader;
    }

    /**
     * 初始化LayoutManager
     */
    private VirtualLayoutManager onCreateLayoutManager(Context context) {
        WrappedVirtualLayoutManager layoutManager = new WrappedVirtualLayoutManager(context);
        layoutManager.setItemPrefetchEnabled(false);
        return layoutManager;
    }

    public int getPosition() {
        return mPosition;
    }

    public C getSearchContext() {
        return mSearchContext;
    }

    public void setCachedViewHelper(AlroNexPreloader alroNexHelper) {
        this.mCachedViewHelper = alroNexHelper;
        // Rebuilds the view creator on the page context's current config manager, so views created
        // from now on use this helper; a null helper is wrapped as it is.
        getPageContext().getConfigManager().viewFactory = getCustomViewCreator();
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void setSearchContext(C mSearchContext) {
        this.mSearchContext = mSearchContext;
    }

    @Override
    public abstract RequestBuilder getRequestBuilder();

    public abstract ConfigManager2 getConfigManager();

    public abstract String getConfigPageName();

    public abstract String getComponentConfigFileName();

    @Override
    public abstract String getPageName();

    @Override
    public void updatePvStatics() {

    }
}
