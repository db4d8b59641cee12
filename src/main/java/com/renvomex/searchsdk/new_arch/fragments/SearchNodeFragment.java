/*
 * Hosts a search result node page that builds a search container, loads its component config from
 * a raw resource, and sends requests through a tracked page loader posted to the UI thread. When a
 * first-page response arrives, it looks for the first component of type 1029 or 1044 in the first
 * module, stores that index in filterPosition, and attaches a matching floating filter view to the
 * root frame. The scroll and touch listeners are installed in onResume and removed in onPause.
 * They compare the first visible row with filterPosition to show or hide the filter and its tips,
 * and they post an exposure event when scrolling stops. After each successful response, a one-shot
 * global layout listener reports a page view and an exposure event 500 ms after the list first
 * lays out visible rows.
 */
package com.renvomex.searchsdk.new_arch.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.stats.StatsReporter;
import app.core.arch.RequestBuilder;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.arch.page.support.ConfigManager2;
import c.q0.j4.adolescent.MiveFenManager;
import app.node.pagestate.NodePageStateHelper;
import app.core.debug.api.config.DebugConfig;
import app.chat.page.IdentitySearchContainer;
import search.page.TrackedPageLoader;
import app.search.sdk.arch.page.FilterView;
import app.search.sdk.arch.page.SearchFragment;
import search.request2.DetailPageRequestBuilder;
import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.new_arch.delegate.SearchNodeStateDelegate;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.view.NodeFiltersView;
import com.renvomex.searchsdk.view.NodeSingleFilterView;
import com.taobao.tao.log.TLog;
import com.youku.arch.io.IResponse;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.app.NodeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchNodeFragment extends NodeFragment implements SearchFragment {
    /**
     * Index of the filter component among the first module's components, set only while handling a
     * first-page response that contains one; otherwise it keeps its previous value, 0 at start,
     * and the scroll listener compares the first visible position against it.
     */
    public int filterPosition;
    /**
     * Null until a first-page response contains a filter component; after that the same view is
     * reused for later first-page responses.
     */
    public FilterView filterView;
    /**
     * Created once and added again after every successful response; it removes itself after it
     * fires, and onDestroyView removes it if it is still registered.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public SearchNodeStateDelegate stateDelegate;

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        return new IdentitySearchContainer(pageContext);
    }

    @Override
    public void initConfigManager() {
        // The page name is set before the config manager is installed on the same page context.
        getPageContext().setPageName("search_node_page");
        ConfigManager2 configManager = SearchUtils.createParserRegistry();
        // Builds an android.resource URI from the app package name that points at the raw
        // search_page_component_config file, stored under the key component_config_file.
        String configPath = "android.resource://" + DebugConfig.getContext().getPackageName()
                + "/raw/search_page_component_config";
        configManager.configs.put("component_config_file", configPath);
        getPageContext().setConfigManager(configManager);
    }

    @Override
    public void initPageLoader() {
        // mPageLoader holds the same tracked loader that gets this fragment as its callback and is
        // then installed on the page container.
        mPageLoader = new TrackedPageLoader(getPageContainer());
        ((TrackedPageLoader) mPageLoader).setCallBack(this);
        getPageContainer().setPageLoader(mPageLoader);
    }

    @Override
    public void doRequest() {
        // The superclass request is queued on the UI handler instead of running inline, so
        // doRequest returns before the request actually starts.
        getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                SearchNodeFragment.super.doRequest();
            }
        });
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        // Every instance shares the one singleton request builder.
        return DetailPageRequestBuilder.SingletonHolder.instance;
    }

    @Override
    public NodePageStateHelper getStateDelegate() {
        // Lazily created on first use and returned unchanged on every later call.
        if (stateDelegate == null) {
            stateDelegate = new SearchNodeStateDelegate(this);
        }
        return stateDelegate;
    }

    @Override
    public String getExposureTokenPrefix() {
        return "";
    }

    @Override
    public String getChannelId() {
        return "default";
    }


    /**
     * Order matters: the page reloads first, the state delegate shows loading and hides the empty
     * view, and only then does the filter view take the event, hide its tips and expand.
     */
    public void clickFilter(Event event) {
        if (getPageLoader() != null)
            getPageLoader().reload();

        if (getStateDelegate() != null) {
            getStateDelegate().showLoading();
            getStateDelegate().showEmptyView(false);
        }
        if (filterView != null) {
            filterView.onFilterClick(event);
            filterView.hideTips();
            filterView.showFilter();
        }
    }

    @Subscribe(eventType = "sokuSearchNodeFilterScroll", threadMode = ThreadMode.MAIN)
    public void onFilterScroll(Event event) {
        // event.data is expected to be a Map; when it or the filter view is missing, the event is
        // ignored.
        Map<String, Object> params = (Map<String, Object>) event.data;
        if (params == null || filterView == null) return;
        // clickLine falls back to 0 when absent, but both row values are required, and without
        // them nothing changes.
        int clickLine = params.get("sokuSearchNodeFilterClickLine") != null ? (int) params.get("sokuSearchNodeFilterClickLine") : 0;
        int oldClickRow, newClickRow;
        if (params.get("sokuSearchNodeFilterClickOldRow") == null || params.get("sokuSearchNodeFilterClickNewRow") == null) {
            return;
        }
        oldClickRow = (int) params.get("sokuSearchNodeFilterClickOldRow");
        newClickRow = (int) params.get("sokuSearchNodeFilterClickNewRow");

        //修正选项
        filterView.updateSelect(clickLine, newClickRow);
        //动画
        filterView.selectTag(clickLine, oldClickRow, newClickRow, true);
    }

    @Subscribe(eventType = "sokuSearchNodeScrollToTop", threadMode = ThreadMode.MAIN)
    public void onScrollToTop(Event event) {
        if (getRecyclerView() != null) {
            // Jumps straight to the first item without animation.
            getRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * Decides on each scroll step whether the floating filter and its tips show, based on where
     * the list is relative to the filter row.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (filterView == null) return;
            // While the floating filter is expanded, scrolling leaves both the filter and the tips
            // as they are.
            if (filterView.isFilterVisible()) return;
            // An empty list has no first visible item, so the method returns early; the cast below
            // assumes the layout manager is a LinearLayoutManager.
            if (getRecyclerView().getChildCount() == 0) return;
            int position = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();

            // Example with filterPosition 2: a first visible position of 1 hides both, 2 runs the
            // bottom-edge check, and 3 or more depends on whether the filter was clicked.
            if (position >= filterPosition) {
                if (position == filterPosition) {
                    View childView = getRecyclerView().getChildAt(0);
                    // dealTop is the bottom edge of the first child; with a height of 300 and a
                    // top of -120 it is 180, so part of the filter row is still on screen and the
                    // tips stay hidden, while at 0 or below the tips show.
                    int dealTop = childView.getHeight() + childView.getTop();
                    if (dealTop > 0)
                        filterView.hideTips();
                    else
                        filterView.showTips();
                    filterView.hideFilter();
                } else if (filterView.isClicked()) {
                    filterView.hideTips();
                } else {
                    filterView.showTips();
                    filterView.hideFilter();
                }
            } else {
                filterView.hideFilter();
                filterView.hideTips();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Runs only when scrolling settles, so the exposure check happens once per fling and
            // not on every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 滑动结束，发起曝光检测
                getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
            }
        }
    };

    /**
     * Any move gesture clears the filter's clicked flag and collapses it, so the next scroll past
     * the filter row shows the tips again.
     */
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 移动
            if (event.getAction() == MotionEvent.ACTION_MOVE && filterView != null) {
                filterView.setClick(false);
                filterView.hideFilter();
            }
            // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls.
            return false;
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off for this page.
        setRefreshable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 子结点滑动事件共享，由fragment来统一处理
        getRecyclerView().setOnScrollListener(onScrollListener);
        getRecyclerView().setOnTouchListener(onTouchListener);
        getRecyclerView().setBackgroundColor(ListUtils.getColor("ykn_primaryBackground"));

        reportPvStatistic();
    }

    @Override
    public void onPause() {
        super.onPause();
        getRecyclerView().setOnScrollListener(null);
        getRecyclerView().setOnTouchListener(null);
    }

    @Override
    public void onDestroyView() {
        // The pending layout listener is removed before the superclass tears down the view, and
        // only if the observer is still alive.
        if (layoutListener != null && getRecyclerView() != null) {
            ViewTreeObserver vto = getRecyclerView().getViewTreeObserver();
            if (vto.isAlive())
                vto.removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onResponse(IResponse response) {
        super.onResponse(response);
        // Only a first-page response scans for the filter component, so later pages neither move
        // filterPosition nor touch the filter view.
        if (getPageLoader().getLoadingPage() == 1) {
            ModuleComponent filterComponent = null;
            if (getPageContainer() != null && !ListUtils.isEmpty(getPageContainer().getModules())) {
                List<IModule> modules = getPageContainer().getModules();
                IModule firstIModule = modules.get(0);
                if (firstIModule != null && !ListUtils.isEmpty(firstIModule.getComponents())) {
                    // The first component whose type matches wins, and its index within the first
                    // module becomes filterPosition.
                    for (int i = 0, size = firstIModule.getComponents().size(); i < size; i++) {
                        ModuleComponent currentIModule = (ModuleComponent) firstIModule.getComponents().get(i);
                        if (currentIModule.getType() == 1029 || currentIModule.getType() == 1044) {
                            filterComponent = currentIModule;
                            filterPosition = i;
                            break;
                        }
                    }
                }
            }
            if (filterComponent != null) {
                ModuleComponent component = filterComponent;
                getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first time, a view class is chosen by component type, bound and
                        // attached; this is skipped if the fragment has no activity.
                        if (filterView == null) {
                            if (getActivity() == null) return;
                            if (component.getType() == 1029) {
                                filterView = new NodeFiltersView(getActivity(), null);
                            } else if (component.getType() == 1044) {
                                filterView = new NodeSingleFilterView(getActivity(), null);
                            }

                            filterView.bindData(component, getPageContainer());
                            // If the root frame is not found, the view stays bound but is never
                            // attached.
                            FrameLayout frameLayout = getRootView().findViewById(R.id.root);
                            if (frameLayout != null)
                                filterView.attachTo(frameLayout);

                        } else {
                            // On later first-page loads, the existing filter view is kept and not
                            // rebound; the list jumps to the top and the filter collapses.
                            getRecyclerView().scrollToPosition(0);
                            filterView.hideFilter();
                        }
                    }
                });
            }
        }
        // Every successful response registers the listener on the list's current observer, so a
        // new delayed report is armed each time.
        if (response.isSuccess()) {
            final ViewTreeObserver vto = getRecyclerView().getViewTreeObserver();
            if (layoutListener == null) {
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getRecyclerView() == null) return;
                        // Layouts that happen before rows exist or while the list is hidden leave
                        // the listener in place to try again on the next layout.
                        if (getRecyclerView().getChildCount() > 0 && getRecyclerView().getVisibility() == View.VISIBLE) {
                            getRecyclerView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reportPvStatistic();
                                    getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                                }
                            }, 500);
                            // Removing a listener from a dead observer throws
                            // IllegalStateException. The observer is read at removal time because
                            // the list may have been reattached since registration.
                            ViewTreeObserver currentVto = getRecyclerView().getViewTreeObserver();
                            if (currentVto.isAlive())
                                currentVto.removeGlobalOnLayoutListener(this);
                        }
                    }
                };
            }
            vto.addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Reports a page view only when the activity is alive, the fragment is resumed, and the
     * container property is a SearchModelValue whose action report has both a page name and an spm
     * value; any Exception is caught and logged.
     */
    public void reportPvStatistic() {
        try {
            if (getActivity() == null || getActivity().isFinishing() || !isResumed()) {
                Log.e("NodePageActivity", "reportPvStatistic the activity is finishing or not should be show pv");
                return;
            }
            // Casts the container to PageContainer; if that cast fails, the catch below logs the
            // error.
            ModelValue modelValue = ((PageContainer) getPageContainer()).getProperty();
            String pageSPM = null, pageName = null;
            if (modelValue != null && modelValue instanceof SearchModelValue && ((SearchModelValue) modelValue).action != null && ((SearchModelValue) modelValue).action.report != null) {
                pageName = ((SearchModelValue) modelValue).action.report.pageName;
                pageSPM = ((SearchModelValue) modelValue).action.report.spmAB;
            }
            if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(pageSPM)) return;
            HashMap<String, String> map = new HashMap<>();
            // designate_mode is added only in adolescent mode and soku_test_ab only when tagKey is
            // non-empty; the other entries are always put, even when their values are null, which
            // HashMap allows.
            if (MiveFenManager.isAdolescentMode(DebugConfig.getContext())) {
                map.put("designate_mode", "1");
            }
            if (!TextUtils.isEmpty(GlobalConfig2.tagKey)) {
                map.put("soku_test_ab", GlobalConfig2.tagKey);
            }
            map.put("aaid", SearchTrackUtils.aaid);
            map.put("k", GlobalConfig2.channel);
            map.put("ok", SearchTrackUtils.lastSessionArg);
            map.put("hint_k", SearchTrackUtils.pageKey);
            map.put("search_from", SearchTrackUtils.searchFrom);
            map.put("sver", String.valueOf(GlobalConfig2.threshold));
            map.put(SearchActivity.KEY_EXTRA_CN_FROM_HOME, SearchTrackUtils.keyword);
            StatsReporter.reportPageView(getActivity(), pageName, pageSPM, map);
        } catch (Exception e) {
            e.printStackTrace();
            TLog.logv("NodePageActivity", DataUtils.getErrorInfoFromException(e));
        }
    }

    public FilterView getFilterView() {
        return filterView;
    }

}
