/*
 * Shows one tab of search results inside the search result activity and drives its loading, filter
 * panel, column switch and bottom pop-ups. Requests go through doRequest, which hashes the current
 * search parameters into lastRequestId so that an unchanged query only re-posts an exposure event
 * instead of loading again. A page state listener installed in initPageStateManager switches
 * between the loading view, the content and a lazily created error view, and retries a first-load
 * network failure once. The attribute filter panel slides in and out with paired animators, while
 * updateScene recolours it from the page's scroll progress and style data. The feedback bar and AI
 * chat entrance are inflated from view stubs on first use, and the fragment talks to the host
 * activity and other page components through the page event bus.
 */
package com.renvomex.searchsdk.new_arch.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.core.arch.RequestBuilder;
import app.log3.ColorParser;
import app.core.arch.page.PageHost;
import app.layer.adapter.ScrollHelper;
import app.core.arch.page.support.ConfigManager2;
import app.ralsara.filter.NodeFilterProcessor;
import app.ralsara.filter.RuleDataProcessor;
import arch.render.WrappedVirtualLayoutManager;
import app.layer.view.RecyclerBinder;
import shared.platform.arch.page.state.PageStateManager;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.home.util.HomeUtils;
import feed.playback.controller.PlayerHolder;
import app.stats.StatsReporter;
import app.style.DimenStyleParser;
import app.core.resource.utils.ThemeManager2;
import app.search.sdk.arch.page.SearchFragment;
import app.search.result.listeners.FeedbackNoClickListener;
import app.search.result.listeners.FeedbackYesClickListener;
import app.search.result.listeners.LoginActionCallback;
import app.search.result.listeners.SceneAnimationOffListener;
import app.search.result.listeners.SceneAnimationOnListener;
import app.search.result.listeners.SearchBackgroundImageTarget;
import app.search.result.listeners.SearchResultReloadTask;
import app.search.result.listeners.SearchResultScrollIdleListener;
import app.search.result.listeners.SearchResultScrollListener;
import app.search.result.listeners.SearchSceneScrollListener;
import app.search.result.listeners.ShowFeedbackClickListener;
import app.chat.page.SearchResultPageContainer;
import search.request2.MultiRequestBuilder;
import search.page.perf.PagePerfTracker;
import search.util.SearchUtils;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import search.api.SearchUrlBuilder;
import app.search.sdk.util.AnimatorEndListener;
import app.search.sdk.util.ContentTranslationUpdateListener;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import app.search.sdk.util.TranslationUpdateListener;
import search.ui.callbacks.RecyclerItemAnimator;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.base.BaseFragment;
import com.renvomex.searchsdk.base.SearchContext;
import com.renvomex.searchsdk.base.page_track.PageTrackName;
import com.renvomex.searchsdk.data.SearchGenreResultsTab;
import com.renvomex.searchsdk.data.SearchResultFilters;
import com.renvomex.searchsdk.data.filter.SearchResultNewFilterTab;
import com.renvomex.searchsdk.data.filter.SearchResultNewFilterTabItem;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.cards.filter.filter0407.Filter0407View;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.NewFilter0407DTO;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.new_arch.dto.TrackInfo;
import com.renvomex.searchsdk.new_arch.search_context.ResultPageSearchContext;
import com.renvomex.searchsdk.view.BaseFilterViewItem;
import com.renvomex.searchsdk.view.FilterView;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.state.State;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.behaviorsdk.IPageInterface;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.mtop.downgrade.MtopRecoverAlarm;
import com.youku.resource.widget.YKErrorView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKLoading;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.resource.widget.YKSmartRefreshFooter;
import com.youku.resource.widget.YKTextView;
import com.youku.usercenter.passport.api.Passport;
import com.renvomex.searchsdk.view.TriangleView;

import util.reflect.ServiceLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A BaseFragment typed with the result-page search context and SearchModelValue. It implements
 * View.OnClickListener so that the AI entrance views inflated in tryAiEntranceViewShow can all
 * send their clicks to onClick.
 */
public class NewArchSearchResultFragment extends BaseFragment<ResultPageSearchContext, SearchModelValue> implements SearchFragment, View.OnClickListener {
    public static final boolean OPEN_LOG = true;
    /**
     * Holds the same string that onCreate uses as the literal key when it reads the serialized
     * genre tab from the arguments.
     */
    public static final String PARAM_TAB_DATA = "param_tab_data";
    public LinearLayout contentContainer;
    public YKSmartRefreshLayout refreshLayout;
    /**
     * Set only by setShowFilter0407 and read back by isShowFilter0407.
     */
    public boolean showFilter0407 = false;
    public Filter0407View filter0407View;
    public LinearLayout new_filter_container;
    /**
     * Starts as "0" and is returned by getChannelId. Nothing in this class assigns it again.
     */
    public String cid = "0";
    public ScrollRecyclerView recyclerView = null;
    public YKPageErrorView errorView = null;
    public LinearLayout attributesFilterContainer;
    public LinearLayout mainContainer;
    public ViewGroup rootView;
    /**
     * onTabDataLoaded stores the tab's filter list here. onFilterBtnClicked hands it to the filter
     * view on the first click and then sets it to null, so the tabs are pushed into the view only
     * once.
     */
    public ArrayList<SearchResultNewFilterTab> pendingFilterTabs;
    public View attributesFilterBottomLine;
    public FilterView mAttributesFilterView;
    public View feedbackView;
    public View aiEntranceView;
    public TextView feedbackText;
    public TextView feedbackTextGo;
    public YKIconFontTextView feedbackCloseView;
    public YKLoading loadingView;
    public SearchResultPageContainer searchPageContainer;
    public SearchModelValue mSearchModelValue;
    /**
     * Gates tryFeedbackViewShow. This class only ever clears it, which happens through
     * hideFeedbackView(true) once the user has dealt with the feedback bar.
     */
    public boolean isFeedbackCanShow = false;
    /**
     * Counts automatic retries after a failed first load. The state listener allows one retry, and
     * onCreateView resets the count each time the view is rebuilt.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Tracks whether the attribute filter panel is open. onFilterBtnClicked passes the current
     * value to toggleAttributesFilter, where true slides the panel away, and only then flips the
     * flag.
     */
    public boolean filterVisible = false;
    /**
     * True only for tab "2009" when its first filter group has more than one item.
     * onFragmentVisibleChange then reopens the panel without animation.
     */
    public boolean hasFilterTabs = false;
    public boolean isTwoCol = false;
    /**
     * Makes the filter item exposure loop in toggleAttributesFilter run only the first time the
     * panel is shown.
     */
    public boolean filterReported = false;
    /**
     * Records whether atmosphere colours are currently applied. updateScene posts the atmosphere
     * event only when this value changes.
     */
    public boolean hasAtmosphere;
    /**
     * Makes sure the one-time filter setup in onTabDataLoaded runs only once, even though the
     * handler can be called again for later pages.
     */
    public boolean tabDataLoaded = false;
    public String currentTabId = "";
    public SearchGenreResultsTab genreTab;
    /**
     * Hash of the search parameters behind the last request. doRequest compares against it to skip
     * duplicate loads, and the error view's retry sets it to -1 so that the parameters count as
     * new unless the hash itself is -1.
     */
    public long lastRequestId = -1;
    /**
     * Limits the recovery alarm in showErrorEmptyView to one report per fragment instance.
     */
    public boolean hasUploadAlarm = false;
    /**
     * Scroll progress last passed to updateScene, clamped to 0..1. updateSceneAnimation reuses it
     * on every frame of a filter animation.
     */
    public double screenProgress;
    /**
     * Each of these flags limits its button exposure track (filter button or column switch) to a
     * single send.
     */
    public boolean filterTrackReported = false;
    public boolean switchTrackReported = false;

    {
        // Runs during construction, before any lifecycle callback. In a preinstall build it loads
        // a data processor manager by class name through ServiceLoader2 and installs it on the
        // page container.
        if (DebugConfig.isPreinstall()) {
        getPageContainer().setCustomDataProcessorManager((NodeFilterProcessor) ServiceLoader2.load("com.youku.preinstall.dataprocessors.SearchPreinstallDataProcessorManager").withContext(getPageContext()).instance);
    }
    }

    /**
     * Called from the filter view's select listener. It binds a click-only auto tracker to the
     * tapped view using the item title, but only when a genre tab is known and the item carries an
     * action with report track info.
     */
    public static void reportFilterItemClick(NewArchSearchResultFragment fragment, View view, FilterView.TabItem tabItem) {
        if (fragment.genreTab != null && tabItem instanceof SearchResultNewFilterTabItem) {
            SearchResultNewFilterTabItem item = (SearchResultNewFilterTabItem) tabItem;
            if (item.getAction() != null && item.getAction().report != null && item.getAction().report.trackInfo != null) {
                HashMap<String, String> customArgs = new HashMap<String, String>();
                customArgs.put("searchtab", fragment.genreTab.id);
                SearchContext searchContext = fragment.mSearchContext;
                if (searchContext != null) {
                    // The cast is needed because the base class keeps mSearchContext as the
                    // general SearchContext type.
                    customArgs.put("ck", ((ResultPageSearchContext) searchContext).ut_qc_str);
                }

                customArgs.put("aaid", SearchTrackUtils.aaid);
                customArgs.put("engine", SearchTrackUtils.engine);
                customArgs.put("k", GlobalConfig2.channel);
                // The related-search key is added only when the activity's static value is
                // non-empty, so the argument is left out of the map instead of being sent blank.
                if (!TextUtils.isEmpty(NewArchSearchResultActivity.key_relatedSearchUpString)) {
                    customArgs.put("relatedsearch_k", NewArchSearchResultActivity.key_relatedSearchUpString);
                }

                SearchUtils.bindAutoTrackerWithMap(fragment.attributesFilterContainer, view, item.title, customArgs, "default_click_only");
            }
        }
    }

    /**
     * Applies one animated Y offset to both header cover backgrounds of the host activity. The
     * animator must produce Integer values, as ValueAnimator.ofInt does, or the cast fails with a
     * ClassCastException.
     */
    public static void updateHeaderCoverTranslation(NewArchSearchResultFragment fragment, ValueAnimator animator) {
        if (animator != null) {
            NewArchSearchResultActivity activity = fragment.getSearchResultActivity();
            if (activity != null) {
                float translationY = (Integer) animator.getAnimatedValue();
                activity.mSearchHeaderCoverBg.setTranslationY(translationY);
                activity.mSearchHeaderCoverBg2.setTranslationY(translationY);
            }
        }
    }

    /**
     * Stores the tab position under "position". onCreate checks this key first and only falls back
     * to "param_position" when it is absent.
     */
    public static NewArchSearchResultFragment newInstance(int position) {
        NewArchSearchResultFragment fragment = new NewArchSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Slides the AI entrance out and sets it to GONE when the animation ends. The view stays
     * VISIBLE while it animates, so the getAnimation() == null check is what stops repeated calls
     * from restarting the slide.
     */
    public final void hideAiEntranceView() {
        Context context = getContext();
        if (aiEntranceView != null && aiEntranceView.getVisibility() == View.VISIBLE && aiEntranceView.getAnimation() == null && context != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (aiEntranceView != null) {
                        // Clearing the animation makes getAnimation() return null again, which the
                        // show and hide guards need before they accept the next call.
                        aiEntranceView.clearAnimation();
                        aiEntranceView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            aiEntranceView.startAnimation(animation);
        }
    }

    /**
     * Removes all padding from the container that holds the 0407 filter view.
     */
    public void adjustSpacing() {
        new_filter_container.setPadding(0, 0, 0, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_new_arch_search_result;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.srp_recyclerView;
    }

    @Override
    public String getPageName() {
        return "search_page_result_fragment";
    }

    @Override
    public String getConfigPageName() {
        return "search_page";
    }

    @Override
    public String getComponentConfigFileName() {
        return "search_page_component_config";
    }

    @Override
    public ConfigManager2 getConfigManager() {
        // A new parser registry is built on each call.
        return SearchUtils.createParserRegistry();
    }

    @Override
    public int getRefreshLayoutResId() {
        // Returns -1 instead of a layout id. onCreateView finds the refresh layout itself and
        // configures its footer.
        return -1;
    }

    public String getChannelId() {
        return cid;
    }

    /**
     * Posts the exposure event one second later on the recycler view. Nothing is posted when there
     * is no recycler view.
     */
    public void postUtEvcent() {
        ViewGroup recyclerView = (ViewGroup) this.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewArchSearchResultFragment.this.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                }
            }, 1000L);
        }

    }

    /**
     * A plain, non-forced request that shows the full page loading state.
     */
    @Override
    public void doRequest() {
        doRequest(false);
    }

    public void doRequest(boolean forceRefresh) {
        doRequest(forceRefresh, false);
    }

    /**
     * Derives a request id by hashing the current search parameters; the id stays 0 when there is
     * no page container. For example, if the user re-selects the filter that is already active,
     * the hash equals lastRequestId and only an exposure event is posted. A forced call always
     * resets and reloads the page loader. Both paths then hide the feedback bar and the AI
     * entrance.
     */
    public void doRequest(final boolean forceRefresh, boolean loadingOnly) {
        long currentRequestId = 0;
        if (this.searchPageContainer != null) {
            currentRequestId = SearchUtils.computeTrackHash(this.searchPageContainer.generateSearchParams(null), Boolean.FALSE);
            String msg = "request.getId " + currentRequestId;
            SearchLog.debug(msg);
        }
        // The non-forced branch does not call the page loader here. It posts the refresh
        // notification and sets the loading state, or only shows the spinner when loadingOnly is
        // true.
        if (!forceRefresh) {
            SearchLog.debug("request.getId  not force refresh");
            if (this.lastRequestId != currentRequestId) {
                SearchLog.debug("request.getId  not force refresh id not equal");
                MiscUtils.postEvent("kubus://refresh/notification/on_refresh", this.getPageContext().getEventBus());
                if (loadingOnly) {
                    showLoading();
                } else {
                    this.getPageStateManager().setState(State.LOADING, null);
                }
                // Every new request id also starts a new search sequence, and that sequence is
                // stored as the activity's "srid" track argument.
                this.lastRequestId = currentRequestId;
                SearchTrackUtils.nextSequence();
                SearchTrackUtils.putArg(getActivity(), "srid", SearchTrackUtils.getSequenceString());
                // When the query came through the 0407 filter, the one-shot extra parameter slot
                // is cleared after it has been used for this request.
                if (getActivity() instanceof NewArchSearchResultActivity && NewArchSearchResultActivity.mQueryChainFromFilter0407) {
                    if (!TextUtils.isEmpty(NewArchSearchResultActivity.filter0407ExtraParamSlot)) {
                        NewArchSearchResultActivity.filter0407ExtraParamSlot = null;
                    }
                }

            } else {
                // The parameters are unchanged, so nothing is reloaded and only the exposure event
                // is re-posted for the items already on screen.
                this.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
            }
        } else {
            SearchLog.debug("request.getId force refresh ");
            if (loadingOnly) {
                showLoading();
            } else {

                // Content is hidden only if it is showing. The SUCCESS branch of the state
                // listener makes it visible again.
                if (this.recyclerView.getVisibility() == View.VISIBLE) {
                    this.contentContainer.setVisibility(View.GONE);
                    this.recyclerView.setVisibility(View.GONE);
                }


                this.getPageStateManager().setState(State.LOADING, null);
            }

            // Clears the global refresh flag as part of a forced reload.
            if (GlobalConfig2.refreshFlag) {
                GlobalConfig2.refreshFlag = false;
            }

            // The order matters: the error view is reset, the cached request id mapping for the
            // current request is dropped, and only then is the loader reset and reloaded, so the
            // reload builds a fresh request.
            this.hideErrorEmptyView();
            this.removeLastCacheRequest();
            this.getPageContainer().getPageLoader().reset();
            this.getPageContainer().getPageLoader().reload();
            this.lastRequestId = currentRequestId;
            SearchTrackUtils.nextSequence();
            SearchTrackUtils.putArg(getActivity(), "srid", SearchTrackUtils.getSequenceString());
        }
        hideFeedbackView(false);
        hideAiEntranceView();
    }

    /**
     * Same flow as the two-flag overload, except that the request id is hashed from parameters
     * generated with the given front filters. In this method those filters affect only the hash
     * and the duplicate check.
     */
    public void doRequest(boolean forceRefresh, boolean loadingOnly, Map<String, Object> overrideFrontFilters) {
        long currentRequestId = 0;
        if (this.searchPageContainer != null) {
            // With overrideFrontFilters set, the same query with different front filters gives a
            // different hash and so counts as a new request.
            currentRequestId = SearchUtils.computeTrackHash(this.searchPageContainer.generateSearchParams(overrideFrontFilters), Boolean.FALSE);
            String msg = "request.getId " + currentRequestId;
            SearchLog.debug(msg);
        }
        if (!forceRefresh) {
            SearchLog.debug("request.getId  not force refresh");
            if (this.lastRequestId != currentRequestId) {
                SearchLog.debug("request.getId  not force refresh id not equal");
                MiscUtils.postEvent("kubus://refresh/notification/on_refresh", this.getPageContext().getEventBus());
                if (loadingOnly) {
                    showLoading();
                } else {
                    this.getPageStateManager().setState(State.LOADING, null);
                }
                this.lastRequestId = currentRequestId;
                SearchTrackUtils.nextSequence();
                SearchTrackUtils.putArg(getActivity(), "srid", SearchTrackUtils.getSequenceString());
                if (getActivity() instanceof NewArchSearchResultActivity && NewArchSearchResultActivity.mQueryChainFromFilter0407) {
                    if (!TextUtils.isEmpty(NewArchSearchResultActivity.filter0407ExtraParamSlot)) {
                        NewArchSearchResultActivity.filter0407ExtraParamSlot = null;
                    }
                }

            } else {
                this.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
            }
        } else {
            SearchLog.debug("request.getId force refresh ");
            if (loadingOnly) {
                showLoading();
            } else {

                if (this.recyclerView.getVisibility() == View.VISIBLE) {
                    this.contentContainer.setVisibility(View.GONE);
                    this.recyclerView.setVisibility(View.GONE);
                }

                this.getPageStateManager().setState(State.LOADING, null);
            }

            if (GlobalConfig2.refreshFlag) {
                GlobalConfig2.refreshFlag = false;
            }

            this.hideErrorEmptyView();
            this.removeLastCacheRequest();
            this.getPageContainer().getPageLoader().reset();
            this.getPageContainer().getPageLoader().reload();
            this.lastRequestId = currentRequestId;
            SearchTrackUtils.nextSequence();
            SearchTrackUtils.putArg(getActivity(), "srid", SearchTrackUtils.getSequenceString());
        }
        hideFeedbackView(false);
        hideAiEntranceView();
    }

    /**
     * Navigates at once when the user is logged in. Otherwise it registers a LoginActionCallback
     * holding the action and opens the login flow.
     */
    public final void navigateAfterLogin(final Action action) {
        if (Passport.isLogin()) {
            Action.nav(action, getContext());
        } else {
            Passport.registerLoginCallback(new LoginActionCallback(this, action));
            Passport.startLogin(getContext());
        }
    }

    /**
     * loadingView is set to null in onDestroyView, so after that both loading helpers do nothing.
     */
    public void hideLoading() {
        ImageView imageView = loadingView;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    public final void showLoading() {
        ImageView imageView = loadingView;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the error view rather than hiding it. Nothing happens before showErrorEmptyView has
     * created the view.
     */
    public void hideErrorEmptyView() {
        YKErrorView errorView0 = this.errorView;

        if (errorView0 != null) {
            errorView0.reset();
        }
    }


    /**
     * Slides the feedback bar out under the same guards as hideAiEntranceView. With topClose true
     * it also clears isFeedbackCanShow when the slide ends, so tryFeedbackViewShow will not bring
     * the bar back.
     */
    public final void hideFeedbackView(final boolean topClose) {
        Context context = getContext();
        if (feedbackView != null && feedbackView.getVisibility() == View.VISIBLE && feedbackView.getAnimation() == null && context != null) {
            Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.slide_out_to_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (feedbackView != null) {
                        feedbackView.clearAnimation();
                        feedbackView.setVisibility(View.GONE);
                        if (topClose) {
                            isFeedbackCanShow = false;
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            feedbackView.startAnimation(animation);
        }
    }

    public void setRecycledViewPoolSize() {
        // The recycled view pool belongs to the host GenericActivity and is shared by its recycler
        // views, so the caps apply to all of them.
        if (getActivity() != null && getActivity() instanceof GenericActivity) {
            GenericActivity activity = (GenericActivity) getActivity();
            if (activity.getRecycledViewPool() != null) {
                SearchLog.debug("onattach recycled View setted");
                // Raises the cached view limit to 10 for view types 1520 and 1522.
                activity.getRecycledViewPool().setMaxRecycledViews(1520, 10);
                activity.getRecycledViewPool().setMaxRecycledViews(1522, 10);
            } else {
                SearchLog.debug("onattach recycled View not set 1");
            }
        } else {
            SearchLog.debug("onattach recycled View not sett 2");
        }
    }

    /**
     * Attaches the scroll hide, idle and scene listeners to the recycler view that onCreateView
     * stored, then sizes the shared recycled view pool.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setOnScrollHideListener(new SearchResultScrollListener(this));
        recyclerView.setOnScrollIdleListener(new SearchResultScrollIdleListener(this));
        recyclerView.addOnScrollListener(new SearchSceneScrollListener(this));
        this.setRecycledViewPoolSize();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Marks the page as not yet attached, then registers the fragment with the event bus once
        // so that its @Subscribe handlers receive events. onDetach unregisters it.
        getPageStateManager().pageAttached = false;

        // eventBus register
        if (!getPageContext().getEventBus().isRegistered(this)) {
            getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        // Returns the shared MultiRequestBuilder, the same type that removeLastCacheRequest looks
        // for when it drops cached request ids.
        return MultiRequestBuilder.Holder.instance;
    }

    @Override
    public RuleDataProcessor createDataProcessor(IContext pageContext) {
        // Preinstall builds load their data processor by class name. All other builds use the base
        // class processor.
        if (DebugConfig.isPreinstall()) {
            return (RuleDataProcessor) ServiceLoader2.load("com.youku.preinstall.dataprocessors.SearchPreinstallDataProcessor").withContext(pageContext).instance;
        } else {
            return super.createDataProcessor(pageContext);
        }
    }

    @Override
    public void initBundleLocation() {
        this.getPageContext().setBundleLocation("com.renvomex.searchsdk");
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        // The container is created once and returned on every later call, so its extra parameters
        // and current request survive repeated initialisation.
        if (this.searchPageContainer == null) {
            searchPageContainer = new SearchResultPageContainer(pageContext, this);
        }
        return searchPageContainer;
    }

    @Override
    public void initPageStateManager(View view) {
        super.initPageStateManager(view);
        getPageStateManager().rootView = (ViewGroup) view;
        // Translates page state changes into view changes. It only handles LOADING, SUCCESS,
        // FAILED, LOAD_NEXT_FAILED and NO_DATA; any other state changes nothing.
        getPageStateManager().stateListener = new PageStateManager.StateListener() {
            @Override
            public void onStateChanged(State oldState, State newState, String msg) {
                // The transition is logged only when the global flag is on and both states are
                // present.
                if (GlobalConfig2.enabled && oldState != null && newState != null && retryCount != null) {
                    SearchLog.debug(MiscUtils.newBuilder("request.getId state old ").append(oldState.name()).append(" newState:")
                            .append(newState.name()).append(" msg:").append(msg).append(" retry:")
                            .append(retryCount.get()).toString());
                }
                if (newState == State.LOADING) {
                    contentContainer.getVisibility();
                    showLoading();
                    hideErrorEmptyView();
                }
                // SUCCESS is the point where the recycler view, left INVISIBLE by onCreateView,
                // becomes visible.
                if (newState == State.SUCCESS) {
                    mainContainer.setVisibility(View.VISIBLE);
                    contentContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    hideErrorEmptyView();
                    hideLoading();
                }
                if (newState == State.FAILED) {
                    // retry once when the first load failed on a network error
                    if ("ANDROID_SYS_NETWORK_ERROR".equals(msg) && ListUtils.isNetworkAvailable() && retryCount != null
                            && retryCount.get() < 1) {
                        doRequest(true);
                        retryCount.incrementAndGet();
                        return;
                    }
                    // A failed first load shows the error view with its retry action and reports
                    // the error together with the container's current request.
                    contentContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    showErrorEmptyView(false, true, true);
                    hideLoading();
                    SearchUtils.reportLoadError("soku_result_first_load", "1001", msg, searchPageContainer.getRequest());
                }
                // A failed next-page load keeps the results already shown and only stops the
                // spinner.
                if (newState == State.LOAD_NEXT_FAILED) {
                    hideLoading();
                    SearchUtils.reportLoadError("soku_result_page_load", "1001", msg, null);
                }
                // No data shows the error view without a retry action.
                if (newState == State.NO_DATA) {
                    contentContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    showErrorEmptyView(false, false, false);
                    hideLoading();
                    SearchUtils.reportLoadError("soku_result_no_data", "1001", msg, searchPageContainer.getRequest());
                }
            }
        };
    }

    @Override
    public void initRecycleViewSettings() {
        // The layout manager is created before the adapter because onCreateAdapter needs it.
        // Nothing is bound when there is no recycler view.
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            RecyclerBinder recycleViewSettings = getRecycleViewSettings();
            recycleViewSettings.itemAnimator = new RecyclerItemAnimator();
            recycleViewSettings.layoutManager = new WrappedVirtualLayoutManager(getContext());
            recycleViewSettings.adapter = onCreateAdapter(recycleViewSettings.layoutManager);
            recycleViewSettings.bindTo(recyclerView);
        }
    }

    public boolean isShowFilter0407() {
        return showFilter0407;
    }

    public boolean isStaggeredSelectorClicked() {
        // False when there is no search context.
        return mSearchContext != null && mSearchContext.staggerBtnClicked;
    }

    @Override
    public void onClick(View v) {
        // Every branch ends with dismissAiEntrance, so a tap on any part of the entrance hides it
        // for the current model. Actions that open the chat go through navigateAfterLogin. The
        // avatar's own action and the "next" action navigate without a login check.
        int viewId = v.getId();
        if (viewId == R.id.iv_result_ai_entrance_avatar) {
            if (mSearchModelValue != null) {
                SearchModelValue.BottomAiChatEntranceDTO aiEntrance = mSearchModelValue.bottomAiChatEntrance;
                if (aiEntrance != null) {
                    if (aiEntrance.avatarInfo != null && aiEntrance.avatarInfo.action != null) {
                        Action.nav(aiEntrance.avatarInfo.action,getContext());
                    } else {
                        navigateAfterLogin(aiEntrance.action);
                    }
                }
            }
            dismissAiEntrance();
        } else if (viewId == R.id.tv_result_ai_entrance_next) {
            if (mSearchModelValue != null) {
                SearchModelValue.BottomAiChatEntranceDTO aiEntrance = mSearchModelValue.bottomAiChatEntrance;
                if (aiEntrance != null && aiEntrance.nextDTO != null && aiEntrance.nextDTO.action != null) {
                    Action.nav(aiEntrance.nextDTO.action,getContext());
                }
            }
            dismissAiEntrance();
        } else if (viewId ==  R.id.tv_result_ai_entrance_ok) {
            if (mSearchModelValue != null) {
                SearchModelValue.BottomAiChatEntranceDTO aiEntrance = mSearchModelValue.bottomAiChatEntrance;
                if (aiEntrance != null) {
                    if (aiEntrance.chatDTO != null && aiEntrance.chatDTO.action != null) {
                        navigateAfterLogin(aiEntrance.chatDTO.action);
                    } else {
                        navigateAfterLogin(aiEntrance.action);
                    }
                }
            }
            dismissAiEntrance();
        } else if (viewId ==  R.id.searchresult_ai_entrance) {
            if (mSearchModelValue != null) {
                SearchModelValue.BottomAiChatEntranceDTO aiEntrance = mSearchModelValue.bottomAiChatEntrance;
                if (aiEntrance != null) {
                    navigateAfterLogin(aiEntrance.action);
                }
            }
            dismissAiEntrance();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Refreshes the shared resource cache before the superclass handles the change. Then it
        // posts the new orientation on the page bus and passes the configuration to the player
        // holder.
        ResCacheUtil.getInstance().initInActivity(this.getContext());
        super.onConfigurationChanged(newConfig);
        if (GlobalConfig2.debugLog) {
            SearchLog.debug("Configuration :" + newConfig);
        }

        Event event = new Event("EVENT_NEW_ARCH_SEARCH_RESULT_FRAGMENT_SCREEN_ORIENTATION_CHANGE");
        Map<String, Object> eventData = new HashMap();
        eventData.put("orientation", newConfig.orientation);
        event.data = eventData;
        this.getPageContext().getEventBus().post(event);
        PlayerHolder.getInstance().notifyConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mPosition and genreTab keep whatever values they already had.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("position")) {
                this.mPosition = bundle.getInt("position");
            } else {
                this.mPosition = bundle.getInt("param_position");
            }
            this.genreTab = (SearchGenreResultsTab) bundle.getSerializable("param_tab_data");
        }

    }

    /**
     * Builds a ScrollHelper around the given layout manager.
     */
    public ScrollHelper onCreateAdapter(VirtualLayoutManager recycleLayoutManager) {
        return new ScrollHelper(recycleLayoutManager, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The root and the recycler view stop clipping their children, so content can draw outside
        // their bounds.
        rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        rootView.setClipChildren(false);
        recyclerView = (ScrollRecyclerView) this.getRecyclerView();
        recyclerView.setClipChildren(false);
        rootView.setBackgroundColor(ThemeManager2.getColor("ykn_primaryBackground"));
        // Kept INVISIBLE until the state listener reaches SUCCESS.
        recyclerView.setVisibility(View.INVISIBLE);
        loadingView = (YKLoading) rootView.findViewById(R.id.loading_view);
        retryCount = new AtomicInteger(0);
        new_filter_container = (LinearLayout) rootView.findViewById(R.id.new_filter_container);

        // When the view is recreated, the previous 0407 filter view is destroyed before a new one
        // is attached to the new container.
        if (filter0407View != null) {
            filter0407View.destroy();
        }

        filter0407View = new Filter0407View(LayoutInflater.from(getContext()), null);
        filter0407View.setParent(new_filter_container);
        filter0407View.setPageContext(getPageContext());
        mainContainer = (LinearLayout) rootView.findViewById(R.id.main_container);
        attributesFilterBottomLine = rootView.findViewById(R.id.attribute_filter_bottom_line);
        attributesFilterContainer = (LinearLayout) rootView.findViewById(R.id.attributes_filter_container);
        mAttributesFilterView = (FilterView) rootView.findViewById(R.id.attributes_filter_view);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.content_container);
        refreshLayout = (YKSmartRefreshLayout) rootView.findViewById(R.id.search_result_refresh_layout);
        YKSmartRefreshFooter footer = new YKSmartRefreshFooter(this.getContext());
        footer.setId(R.id.one_arch_footer);
        footer.setBackgroundColor(Color.TRANSPARENT);
        // The footer is 90 dp tall and transparent. Pull-to-refresh and automatic load-more are
        // turned off, the footer cannot be dragged past zero extra rate, and content cannot be
        // scrolled during a refresh.
        footer.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, HomeUtils.dpToPx(refreshLayout.getContext(), 90.0f)));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.mEnableAutoLoadMore = false;
        refreshLayout.mDisableContentWhenRefresh = true;
        refreshLayout.mEnableScrollContentWhenRefreshed = false;
        refreshLayout.setFooterHeight(GenericFragment.FOOTER_HEIGHT_DP_LOADING);
        refreshLayout.setFooterMaxDragRate(0.0f);
        refreshLayout.mFooterTriggerRate = 0.5f;
        refreshLayout.mEnableFooterFollowWhenLoadFinished = true;
        // A filter selection reports the click, clears the container's extra parameters so they
        // play no part in the new request, and then calls a non-forced doRequest. That call
        // reloads only if the selection changed the parameter hash.
        mAttributesFilterView.setOnSelectListener(new FilterView.OnSelectListener() {
            @Override
            public void onSelected(FilterView filterView, View view, Map<String, String> filter, FilterView.Tab tab, FilterView.TabItem tabItem, HorizontalScrollView horizontalScrollView, BaseFilterViewItem filterViewItem) {
                reportFilterItemClick(NewArchSearchResultFragment.this, view, tabItem);
                if (searchPageContainer != null) {
                    searchPageContainer.extraParams.clear();
                }

                NewArchSearchResultFragment.this.doRequest(false);
            }
        });
        mAttributesFilterView.setOnAddTabViewListener(new FilterView.OnAddTabViewListener() {
            @Override
            public void onAddTabView(HorizontalScrollView horizontalScrollView, BaseFilterViewItem filterViewItem, int tabIndex, int itemIndex) {
                // Makes accessibility services move through the filter items after the filter_text
                // view.
                filterViewItem.setAccessibilityTraversalAfter(R.id.filter_text);
            }
        });
        // Applies the default, non-atmosphere filter look until updateScene decides otherwise.
        applyFilterStyle();
        return rootView;
    }

    @Override
    public View onContentViewInflated(View root) {
        return root;
    }

    @Override
    public void onDestroy() {
        // Records the tab title, or "unknown" when no tab is set, as a perf dimension before the
        // base class finishes destroying.
        PagePerfTracker pageTrack = this.pageTrack;
        PageTrackName.Dimension ui_dimension = PageTrackName.Dimension.PAGE_TAB_NAME;
        SearchGenreResultsTab searchGenreResultsTab = this.genreTab;
        pageTrack.putDimension(ui_dimension, searchGenreResultsTab != null ? searchGenreResultsTab.title : "unknown");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes the hide and idle scroll listeners and stops the loading animation. loadingView
        // is then set to null so the loading helpers skip it.
        if (recyclerView != null) {
            recyclerView.setOnScrollHideListener(null);
            recyclerView.setOnScrollIdleListener(null);
        }

        if (loadingView != null) {
            loadingView.setBackgroundDrawable(null);
            loadingView.stopAnimation();
            hideLoading();
            loadingView = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration done in onAttach.
        getPageContext().getEventBus().unregister(this);
    }

    @Subscribe(eventType = {"event_search_result_refresh_layout_state"}, threadMode = ThreadMode.MAIN)
    public void onRefreshStateEvent(final Event event) {
        // event.data must be a Map. State 1 finishes a load-more, state 2 finishes it and marks
        // that there is no more data, and any other value is ignored.
        Object state = ((Map) event.data).get("state");
        if (state instanceof Integer) {
            int stateValue = (Integer) state;
            if (stateValue == 1) {
                refreshLayout.finishLoadMore();
            } else if (stateValue == 2) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // When leaving a tab other than "2009" with the panel open, the panel is closed with
        // animation and the flag is cleared. Tab "2009" with several filter items has its panel
        // reopened instantly instead.
        if (filterVisible && !"2009".equals(currentTabId)) {
            toggleAttributesFilter(filterVisible, true);
            filterVisible = false;
        }
        if (!filterVisible && "2009".equals(currentTabId) && hasFilterTabs) {
            toggleAttributesFilter(filterVisible, false);
        }
        // The host buttons are refreshed only when the fragment becomes visible. The pop-ups are
        // hidden on every change.
        if (isVisible) {
            updateStaggeredButton();
            updateFilterButton();
        }
        hideFeedbackView(false);
        hideAiEntranceView();
    }

    @Override
    public void onResponse(IResponse response) {
        super.onResponse(response);
        if (response != null) {
            try {
                // Checks the first node of data.nodes. When its data has docSource equal to 10,
                // the host activity is switched into big-card mode. This method never switches it
                // back.
                if (null != response.getJsonObject() && null != response.getJsonObject().getJSONObject("data") && null != response.getJsonObject().getJSONObject("data").getJSONArray("nodes") && response.getJsonObject().getJSONObject("data").getJSONArray("nodes").size() != 0) {
                    JSONObject node = (JSONObject) response.getJsonObject().getJSONObject("data").getJSONArray("nodes").get(0);
                    if (null != node && null != node.getJSONObject("data") && null != node.getJSONObject("data").getInteger("docSource") && 10 == node.getJSONObject("data").getInteger("docSource").intValue()) {
                        FragmentActivity activity = getActivity();
                        if (null != activity && activity instanceof NewArchSearchResultActivity) {
                            ((NewArchSearchResultActivity) activity).setBigCard(true);
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure is logged and not rethrown, so the base response handling above
                // is not affected.
                SearchLog.error("parse doc error", e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The no-network error (type 1) is still showing while the network is back, so a forced
        // reload is started. The exposure event is posted whenever the network is available.
        if (ListUtils.isNetworkAvailable()) {
            if (this.errorView != null && this.errorView.getVisibility() == View.VISIBLE && this.errorView.getErrorType() == 1) {
                doRequest(true);
            }

            this.getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
        }
    }

    @Subscribe(eventType = {"EVENT_NEW_ARCH_SEARCH_RESULT_SHOW_LOADING"}, threadMode = ThreadMode.MAIN)
    public void onShowLoadingMessageEvent(Event event) {
        showLoading();
    }

    /**
     * A sticky subscription, so a column state posted before this fragment registered is still
     * delivered. The handler cancels the event on the page bus once it has been applied.
     */
    @Subscribe(eventType = {"EVENT_UPDATE_STAGGERED_BUTTON_STATUS"}, threadMode = ThreadMode.MAIN, sticky = true)
    public void onSingleOrDoubleSwitchEvent(final Event event) {
        Map map = (Map) event.data;
        Object isTwoCol = map.get("isTwoCol");
        if (isTwoCol instanceof Boolean) {
            boolean isTwoColB = (boolean) isTwoCol;
            updateZalmeRexStatus(isTwoColB);
        }
        this.getPageContext().getEventBus().cancelEvent(event);
    }

    /**
     * Each frame of the filter's show/hide animation re-applies the scene at the page's current
     * progress, so the filter background and atmosphere colours follow the moving filter.
     */
    public static void updateSceneAnimation(NewArchSearchResultFragment fragment, android.animation.ValueAnimator animator) {
        // instanceof also rejects a null search context.
        if (fragment == null || !(fragment.mSearchContext instanceof ResultPageSearchContext)) {
            return;
        }
        fragment.updateScene(fragment.mSearchContext.style, fragment.screenProgress);
    }

    /**
     * Clamps progress to 0..1 and fades in the filter background alpha for position 0 on phones;
     * tablets and other positions use an opaque background. Example: progress 0.5 gives alpha
     * (int)(255 × 0.5) = 127.
     */
    public void updateScene(Style style, double progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 1) {
            progress = 1;
        }
        screenProgress = progress;
        final int filterContainerAlpha = (int) (0xFF * screenProgress);
        Context context = getContext();
        int color;
        if (context != null) {
            if (mPosition == 0) {
                if (DisplayUtils.isTablet(context)) {
                    color = context.getResources().getColor(R.color.ykn_primary_background);
                } else {
                    color = ColorParser.withAlpha(context.getResources().getColor(R.color.ykn_primary_background), filterContainerAlpha);
                }
            } else {
                color = context.getResources().getColor(R.color.ykn_primary_background);
            }
            attributesFilterContainer.setBackgroundColor(color);
        }
        // Atmosphere colours are used only for position 0 on phones, below half progress, and when
        // the style data carries both title colours. At progress 0.3 the branch applies them and
        // returns; at progress 0.6 the code falls through to the default style.
        if (style != null && style.data != null && mPosition == 0 && progress < 0.5f && !DisplayUtils.isTablet((getContext()))) {
            if (GlobalConfig2.debugLog) {
                SearchLog.debugStyle("updateScene" ,style);
            }
            // At zero progress the root background is made transparent.
            if(progress == 0.0){
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }

            JSONObject styleData = style.data;
            String atmosTitleUncheckedColor = styleData.getString("atmosTitleUncheckedColor");
            String atmosTitleCheckedColor = styleData.getString("atmosTitleCheckedColor");
            if (!TextUtils.isEmpty(atmosTitleUncheckedColor) && !TextUtils.isEmpty(atmosTitleCheckedColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so both style colours must be valid colour strings.
                ColorStateList colorStateList = ListUtils.createColorStateList(Color.parseColor(atmosTitleCheckedColor), Color.parseColor(atmosTitleUncheckedColor));
                mAttributesFilterView.setStyle(
                        colorStateList
                        ,0
                        , Color.parseColor(atmosTitleCheckedColor)
                        , 0, false,
                        DimenStyleParser.getInstance().getValue(getContext(), "searbar_inbox_text"));
                if (!hasAtmosphere) {
                    hasAtmosphere = true;
                    postAtmosphereEvent();
                }
                return;
            }
        }

        // Leaving the atmosphere state posts the event once and restores the default filter look.
        if (hasAtmosphere) {
            hasAtmosphere = false;
            postAtmosphereEvent();
        }

        applyFilterStyle();
    }

    public void onTabDataLoaded(Object data) {
        // data must be a Map. For position 0 the first tab in the filters becomes the genre tab,
        // replacing the one from the arguments.
        Map map = (Map) data;
        map.get("EVENT_PARAM_KEY_SCENE");
        Object filters = map.get("EVENT_PARAM_KEY_FILTERS");
        SearchGenreResultsTab tabInfoTmp = null;
        if (filters instanceof SearchResultFilters) {
            SearchResultFilters searchResultFilters = (SearchResultFilters) filters;
            tabInfoTmp = searchResultFilters.tabInfo;
            if(mPosition == 0){
                ArrayList<SearchGenreResultsTab> tabs = ((SearchResultFilters) filters).tabs;
                if(tabs != null&& tabs.size()>0){
                    genreTab = tabs.get(0);
                }
            }


        }

        // The scene is reset to zero progress only while the first page is loading, so later pages
        // leave the current colouring alone.
        if (getPageLoader().getLoadingPage() <= 1) {
            if (mSearchContext != null) {
                updateScene(mSearchContext.style, 0.0);
            }

        }

        if (!tabDataLoaded) {
            tabDataLoaded = true;
            attributesFilterContainer.setVisibility(View.GONE);
            if (genreTab != null) {
                currentTabId = genreTab.id;
                if(tabInfoTmp!= null){
                    // Filters from the response's tab info replace the tab's own filter list, but
                    // only when that list is present.
                    ArrayList<SearchResultNewFilterTab> filter = tabInfoTmp.filter;
                    if(filter != null){
                        genreTab.filter = filter;
                    }
                }
                ArrayList<SearchResultNewFilterTab> filter = genreTab.filter;
                if (filter != null && filter.size() > 0) {
                    attributesFilterContainer.setVisibility(View.VISIBLE);
                    pendingFilterTabs = genreTab.filter;
                    // INVISIBLE, unlike GONE, keeps the container in measurement, and
                    // toggleAttributesFilter relies on its measured height to size its animations.
                    attributesFilterContainer.setVisibility(View.INVISIBLE);
                    if ("2009".equals(genreTab.id)) {
                        List<FilterView.TabItem> tabItems = genreTab.filter.get(0).getFilterTabItems();
                        if (tabItems != null && tabItems.size() > 1) {
                            hasFilterTabs = true;
                            // Schedules SearchResultReloadTask 300 ms later, only when tab "2009"
                            // has more than one filter item.
                            attributesFilterContainer.postDelayed(new SearchResultReloadTask(this), 300);
                        } else {
                            hasFilterTabs = false;
                        }

                    }
                }

                updateFilterButton();
            }

            // Seeds the duplicate check with the current parameters, so a later non-forced
            // doRequest with the same parameters does not load the page again.
            lastRequestId = SearchUtils.computeTrackHash(searchPageContainer.generateSearchParams(null), Boolean.FALSE);
        }

    }




    public final void updateFilterButton() {
        // Does nothing while the fragment is hidden or the host is not the search result activity.
        if (!isVisible()) {
            return;
        }

        NewArchSearchResultActivity activity = getSearchResultActivity();
        if (activity == null) {
            return;
        }

        // The button is shown when the tab has at least one filter group. It is highlighted while
        // the panel is open or the selection differs from the default.
        boolean visible = genreTab != null && genreTab.filter != null && genreTab.filter.size() > 0;

        activity.updateFilterBtn(visible, filterVisible || !mAttributesFilterView.isDefaultSelection());

        // The button exposure is tracked only once, as a click track with the tab id under
        // "categories".
        if (visible && !filterTrackReported) {

            if (genreTab != null) {
                FragmentActivity hostActivity = getActivity();
                String id = genreTab.id;
                TrackInfo trackInfo = SearchTrackUtils.createTrackInfo();
                trackInfo.mExtraTrackInfo.put("categories", id);
                SearchTrackManager.getInstance().sendClickTrack(hostActivity, trackInfo.generateArgsWidthTrackInfo(), "page_0", "funnelFilter_0", "page", "page_0");
            }

            filterTrackReported = true;
        }

    }

    public void updateZalmeRexStatus(final boolean isTwoCol) {
        // A sticky event can arrive while the fragment is not added, and it is ignored then.
        if (!isAdded()) {
            return;
        }

        setIsTwoCol(isTwoCol);
        updateStaggeredButton();
    }

    public double getScreenProgress() {
        return screenProgress;
    }

    public void onFilterBtnClicked() {
        // On the first click the pending tabs are copied into the filter view and then cleared, so
        // later clicks keep the user's current selections.
        if (pendingFilterTabs != null && mAttributesFilterView != null) {
            ArrayList<SearchResultNewFilterTab> tabs = new ArrayList<>();
            if (pendingFilterTabs != null) {
                tabs.addAll(pendingFilterTabs);
            }

            mAttributesFilterView.setFilterTabs(new ArrayList<FilterView.Tab>(tabs));
            pendingFilterTabs = null;
        }

        if (mAttributesFilterView != null) {
            // The toggle runs later on the filter view's queue, not inline. It uses the flag's
            // current value, then flips it, updates the button and sends a click track.
            mAttributesFilterView.post(new Runnable() {

                @Override
                public void run() {
                    toggleAttributesFilter(filterVisible, true);
                    filterVisible = !filterVisible;
                    updateFilterButton();
                    if (genreTab != null) {
                        FragmentActivity activity = getActivity();
                        String id = genreTab.id;
                        TrackInfo trackInfo = SearchTrackUtils.createTrackInfo();
                        trackInfo.mExtraTrackInfo.put("categories", id);
                        SearchTrackManager.getInstance().sendClickTrack(activity, trackInfo.generateArgsWidthTrackInfo(), "page_0", "funnelFilter_0", "page", "page_0");
                    }
                }
            });
        }

    }

    /**
     * Flips the column mode, hides the pop-ups, updates the host button and posts the sticky
     * column switch event. It then tracks the click, marks the selector as clicked and posts an
     * exposure event one second later.
     */
    public void onStaggeredBtnClicked() {
        setIsTwoCol(!isTwoCol());
        hideFeedbackView(false);
        hideAiEntranceView();
        updateStaggeredButton();
        switchZalmeRexColumn(isTwoCol());
        if (genreTab != null) {
            FragmentActivity activity = getActivity();
            String id = genreTab.id;
            TrackInfo trackInfo = SearchTrackUtils.createTrackInfo();
            trackInfo.mExtraTrackInfo.put("categories", id);
            SearchTrackManager.getInstance().sendClickTrack(activity, trackInfo.generateArgsWidthTrackInfo(), "page_0", "switchButton_0", "page", "page_0");
        }
        setIsStaggeredSelectorClicked(true);
        if (getRecyclerView() != null) {
            getRecyclerView().postDelayed(new Runnable() {

                @Override
                public void run() {
                    NewArchSearchResultFragment.this.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                }
            }, 1000);
        }

    }

    public final void updateStaggeredButton() {
        if (!isVisible()) {
            return;
        }

        NewArchSearchResultActivity activity = getSearchResultActivity();
        if (activity == null) {
            return;
        }

        // The switch button is shown only when the tab reports hasSwitch. Its exposure is tracked
        // once.
        boolean visible = genreTab != null && genreTab.hasSwitch;
        activity.updateStaggeredBtn(visible, isTwoCol());

        if (visible && !switchTrackReported) {

            if (genreTab != null) {
                FragmentActivity hostActivity = getActivity();
                String id = genreTab.id;
                TrackInfo trackInfo = SearchTrackUtils.createTrackInfo();
                trackInfo.mExtraTrackInfo.put("categories", id);
                SearchTrackManager.getInstance().sendClickTrack(hostActivity, trackInfo.generateArgsWidthTrackInfo(), "page_0", "switchButton_0", "page", "page_0");
            }

            switchTrackReported = true;
        }

    }

    /**
     * Returns null when the fragment is detached or hosted by any other activity, and callers
     * check for that.
     */
    public final NewArchSearchResultActivity getSearchResultActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof NewArchSearchResultActivity) {
            return (NewArchSearchResultActivity) activity;
        }

        return null;
    }

    /**
     * Removes from the MultiRequestBuilder's id map the entry whose value equals the current
     * request id, so the next load is not matched to it. Example: with entries A→7 and B→9 and a
     * current id of 9, key B is removed. aaidPending is set whenever the builder is a
     * MultiRequestBuilder and there is a current request.
     */
    public void removeLastCacheRequest() {
        if (searchPageContainer == null) {
            return;
        }

        IRequest request = searchPageContainer.getRequest();
        if (request != null) {
            Long idValue = request.getId();
            SearchLog.debug(MiscUtils.newBuilder("request.getId last:").append(Long.valueOf(request.getId())).toString());

            RequestBuilder builder = searchPageContainer.getRequestBuilder();
            if (builder != null && builder instanceof MultiRequestBuilder) {
                MultiRequestBuilder requestBuilder = (MultiRequestBuilder) builder;
                if (requestBuilder.requestIds == null) {
                    SearchLog.debug("request.getId  mRequestIdMap null");
                } else if (requestBuilder.requestIds.isEmpty()) {
                    SearchLog.debug("request.getId  mRequestIdMap empty");
                } else if (idValue == null) {
                    SearchLog.debug("request.getId  idValue is null");
                } else {
                    Set<Long> keySet = requestBuilder.requestIds.keySet();
                    Long k = null;
                    // If several keys map to the id, the last one found in iteration order is
                    // removed.
                    for (Long key : keySet) {
                        if (requestBuilder.requestIds.get(key).longValue() == idValue.longValue()) {
                            SearchLog.debug("request.getId  mRequestIdMap contains value key: " + key);
                            k = key;
                        }
                    }
                    SearchLog.debug("request.getId  mRequestIdMap v key: " + k);
                    if (k != null) {
                        requestBuilder.requestIds.remove(k);
                    }
                }
                requestBuilder.aaidPending = true;
            }
        }
    }

    /**
     * Sets the default separator colour, tab colours, selected background, tab side padding from
     * the page margins, and item padding. Nothing happens when the fragment has no context.
     */
    public final void applyFilterStyle() {
        Context context = getContext();
        if (context != null) {
            attributesFilterBottomLine.setBackgroundColor(ListUtils.getColor("ykn_separator"));
            mAttributesFilterView.setStyle(ListUtils.getColorStateList(), context.getResources().getColor(R.color.ykn_secondary_background), context.getResources().getColor(R.color.ykn_border_color), 0, false,
                    DimenStyleParser.getInstance().getValue(context, "searbar_inbox_text"));
            mAttributesFilterView.setSelectedBgColor(context.getResources().getColor(R.color.ykn_button_fill_color));
            FilterView filterView = mAttributesFilterView;
            int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left);
            int rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.youku_margin_right);
            filterView.tabPaddingLeft = leftMargin;
            filterView.tabPaddingRight = rightMargin;
            filterView = mAttributesFilterView;
            int leftPadding = getResources().getDimensionPixelOffset(R.dimen.dim_9);
            int topPadding = context.getResources().getDimensionPixelOffset(R.dimen.soku_size_7);
            int rightPadding = context.getResources().getDimensionPixelOffset(R.dimen.dim_9);
            int bottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.soku_size_7);
            filterView.setItemPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        }

    }

    /**
     * The fragment's column mode is copied into the search context only while the context's
     * clicked flag is still false. So the first click stores it, and later calls change only the
     * flag.
     */
    public void setIsStaggeredSelectorClicked(boolean isStaggeredSelectorClicked) {
        if (mSearchContext != null) {
            if (mSearchContext != null && !isStaggeredSelectorClicked()) {
                mSearchContext.isTwoCol = isTwoCol;
            }
            mSearchContext.staggerBtnClicked = isStaggeredSelectorClicked;
        }

    }

    /**
     * Example with a measured height of 120 px: open true moves the panel from 0 to -120 and the
     * content from 120 to 0; open false moves the panel from -120 to 0 and the content from 0 to
     * 120. The duration is 300 ms, or 0 when hasAnimator is false.
     */
    public final void toggleAttributesFilter(boolean open, boolean hasAnimator) {
        final int height = attributesFilterContainer.getMeasuredHeight();
        long duration = hasAnimator ? 300 : 0;

        if (open) {
            ValueAnimator anim = ValueAnimator.ofInt(0, -height);
            anim.addUpdateListener(new TranslationUpdateListener(attributesFilterContainer));
            anim.setDuration(duration);
            anim.start();

            ValueAnimator contentAnim = ValueAnimator.ofInt(height, 0);
            SceneAnimationOffListener sceneAnimationOffListener;
            // The content animator also drives the scene listener on each frame and gives the same
            // listener to the end callback, so the colours finish at the final position.
            contentAnim.addUpdateListener(new ContentTranslationUpdateListener(contentContainer, sceneAnimationOffListener = new SceneAnimationOffListener(NewArchSearchResultFragment.this, null)));
            contentAnim.addListener(new AnimatorEndListener(sceneAnimationOffListener));
            contentAnim.setDuration(duration);
            contentAnim.start();
        } else {
            if (attributesFilterContainer.getVisibility() != View.VISIBLE) {
                attributesFilterContainer.setVisibility(View.VISIBLE);
            }

            ValueAnimator anim = ValueAnimator.ofInt(-height, 0);
            anim.addUpdateListener(new TranslationUpdateListener(attributesFilterContainer));
            anim.setDuration(duration);
            anim.start();

            ValueAnimator contentAnim = ValueAnimator.ofInt(0, height);
            SceneAnimationOnListener sceneAnimationOnListener;
            contentAnim.addUpdateListener(new ContentTranslationUpdateListener(contentContainer, sceneAnimationOnListener = new SceneAnimationOnListener(NewArchSearchResultFragment.this, null)));
            contentAnim.addListener(new AnimatorEndListener(sceneAnimationOnListener));
            contentAnim.setDuration(duration);
            contentAnim.start();

            // The first time the panel is shown, custom event 2201 is sent for each filter item
            // that carries report track info, using the same arguments as the click report.
            if (!filterReported && genreTab != null) {
                if (genreTab.filter != null) {
                    for (SearchResultNewFilterTab filterTab : genreTab.filter) {
                        if (filterTab.values != null) {
                            for (SearchResultNewFilterTabItem item : filterTab.values) {
                                if (genreTab != null && (item != null && item.getAction() != null && item.getAction().report != null && item.getAction().report.trackInfo != null)) {
                                    HashMap<String, String> customTrackArgs = new HashMap<String, String>();
                                    customTrackArgs.put("searchtab", genreTab.id);
                                    if (mSearchContext != null) {
                                        customTrackArgs.put("ck", mSearchContext.ut_qc_str);
                                    }

                                    customTrackArgs.put("aaid", SearchTrackUtils.aaid);
                                    customTrackArgs.put("engine", SearchTrackUtils.engine);
                                    customTrackArgs.put("k", GlobalConfig2.channel);
                                    if (!TextUtils.isEmpty(NewArchSearchResultActivity.key_relatedSearchUpString)) {
                                        customTrackArgs.put("relatedsearch_k", NewArchSearchResultActivity.key_relatedSearchUpString);
                                    }

                                    Map<String, String> trackMap = SearchUtils.buildTrackMapWith(item.title, customTrackArgs);
                                    StatsReporter.sendCustomEvent(SearchTrackManager.getInstance().getPageName(getActivity()), 2201, "", "", "", trackMap);
                                }

                            }
                        }
                    }
                }

                filterReported = true;
            }
        }

    }

    public void switchZalmeRexColumn(final boolean isTwoCol) {
        // Sticky, so components that register with the bus later still receive the current column
        // mode.
        final Event event = new Event("EVENT_SINGLE_OR_DOUBLE_SWITCH");
        event.data = new HashMap<String, Object>() {
            {
                this.put("isTwoCol", isTwoCol);
            }
        };
        this.getPageContext().getEventBus().postSticky(event);
    }

    public final void dismissAiEntrance() {
        if (mSearchModelValue != null && mSearchModelValue.bottomAiChatEntrance != null) {
            // Setting isHideView keeps tryAiEntranceViewShow from showing the entrance again for
            // this model.
            mSearchModelValue.bottomAiChatEntrance.isHideView = true;
        }


        hideAiEntranceView();

    }

    public void sendFeedBackTrack(boolean isShow) {
        // Without a network a toast is shown and the bar stays. When feedback is disabled the call
        // returns quietly. Otherwise the click is tracked with "button_0" or "title_0" depending
        // on isShow, the feedback URL is opened, and the bar is hidden for good.
        if (!ListUtils.isNetworkAvailable()) {
            ListUtils.showToast(R.string.tips_no_network);
            return;
        }

        if (!ListUtils.isFeedbackEnabled()) {
            return;
        }
        FragmentActivity host = getActivity();

        if (host instanceof NewArchSearchResultActivity) {
            String url = SearchUrlBuilder.buildFeedbackUrl(host, SearchTrackUtils.aaid, GlobalConfig2.channel, 0, mSearchModelValue.total);
            Map<String, String> args = SearchTrackUtils.createUrlArgs(url);
            String spmD = isShow ? "button_0" : "title_0";
            SearchTrackManager.getInstance().sendClickTrack(host, args, "suggest_0", spmD, "url", "url_0");
            ListUtils.openUrl(host, SearchUrlBuilder.buildFeedbackUrl(host, SearchTrackUtils.aaid, GlobalConfig2.channel, 0, mSearchModelValue.total));
        }
        hideFeedbackView(true);
    }

    public void switchQuickLookTag(int index) {
        // Posted as a sticky event carrying the tag index, so a listener that registers later
        // still gets the selected tag.
        Event event = new Event("EVENT_SWITCH_QUICK_LOOK_TAG");
        HashMap params = new HashMap(1);
        params.put("tag_index", index);
        event.data = params;
        getPageContext().getEventBus().postSticky(event);
    }

    public void tryFeedbackViewShow() {
        // Example with displayMode 3: loading page 3 and pause count 1 give 2 and 0, both below 3,
        // so the method returns; loading page 4 gives 3 and the bar may appear. Large screens
        // never show it.
        if (DisplayUtils.isLargeScreen()) {
            return;
        }

        if (getPageLoader().getLoadingPage() - 1 < GlobalConfig2.displayMode && GlobalConfig2.pauseCount - 1 < GlobalConfig2.displayMode) {
            return;
        }

        if (feedbackView == null) {
            // The bar is inflated from its stub on the first qualifying call, starts as GONE, and
            // has its exposure tracked once at that point.
            feedbackView = ((ViewStub) rootView.findViewById(R.id.layout_feedback)).inflate().findViewById(R.id.searchresult_feedback);
            feedbackText = (TextView) feedbackView.findViewById(R.id.feedback_text_soku);
            feedbackTextGo = (TextView) feedbackView.findViewById(R.id.feedback_text_go);
            Context context = DebugConfig.getAppContext();

            if(context != null){
                String text = context.getString(R.string.searchresult_feedback);
                feedbackText.setText(text);
            }

            feedbackText.setPadding(SizeTokens.marginLeft, 0, 0, 0);
            feedbackCloseView = (YKIconFontTextView) feedbackView.findViewById(R.id.feedback_close);
            feedbackCloseView.setPadding(ResCacheUtil.getInstance().dimenOffset8, 0, SizeTokens.marginRight, 0);

            // A tap on the bar body, on the "go" text and on the close icon each go to their own
            // listener.
            feedbackView.setOnClickListener(new FeedbackNoClickListener(this));
            feedbackTextGo.setOnClickListener(new FeedbackYesClickListener(this));

            feedbackView.setVisibility(View.GONE);
            feedbackCloseView.setOnClickListener(new ShowFeedbackClickListener(this));

            FragmentActivity host = getActivity();
            String url = SearchUrlBuilder.buildFeedbackUrl(this.getActivity(), SearchTrackUtils.aaid, GlobalConfig2.channel, 0, mSearchModelValue.total);
            Map<String, String> args = SearchTrackUtils.createUrlArgs(url);
            SearchTrackManager.getInstance().sendClickTrack(host, args, "suggest_0", "button_0", "url", "url_0");
            SearchUtils.setContentDescriptions(feedbackCloseView, "\u5173\u95ed");
        }

        Context context = getContext();
        // The bar slides in only while it is GONE, isFeedbackCanShow is true and no animation is
        // running.
        if (feedbackView != null && feedbackView.getVisibility() == View.GONE) {
            if (isFeedbackCanShow) {
                if (feedbackView.getAnimation() != null) {
                    return;
                }

                if (context != null) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (feedbackView != null) {
                                feedbackView.clearAnimation();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    feedbackView.setVisibility(View.VISIBLE);
                    feedbackView.startAnimation(animation);
                }
            }
        }

    }

    public void postAtmosphereEvent() {

        if (getPageContext() == null) {
            return;
        }
        Event event = new Event("EVENT_SEARCH_ATMOSPHERE_STATUS");
        Map<String, Object> param = new HashMap<String, Object>();
        // The status is sent as the string "1" or "0", not a boolean.
        param.put("hasAtmosphere", hasAtmosphere ? "1" : "0");
        event.data = param;
        getPageContext().getEventBus().post(event);
    }

    public boolean isTwoCol() {
        return isTwoCol;
    }

    public void setIsTwoCol(boolean twoCol) {
        isTwoCol = twoCol;
    }

    public void tryAiEntranceViewShow() {
        if (mSearchModelValue == null || mSearchModelValue.bottomAiChatEntrance == null) {
            return;
        }

        if (mSearchModelValue.bottomAiChatEntrance.isHideView) {
            return;
        }

        // A page threshold of zero or less falls back to 2. Example: loading page 2 with pause
        // count 1 gives 1 and 0, both below 2, so nothing shows; loading page 3 passes.
        int pageNumber = mSearchModelValue.bottomAiChatEntrance.enableShowPageNumber;
        if (pageNumber <= 0) {
            pageNumber = 2;
        }
        if (getPageLoader().getLoadingPage() - 1 < pageNumber && GlobalConfig2.pauseCount - 1 < pageNumber) {
            return;
        }
        if (aiEntranceView == null) {
            // The entrance is inflated once. Titles are set only when non-empty, so the layout's
            // own text stays otherwise, and every part sends its clicks to onClick.
            SearchModelValue model = mSearchModelValue;
            if (model != null && model.bottomAiChatEntrance != null) {
                ViewStub vsFeedBack = (ViewStub) rootView.findViewById(R.id.layout_ai_entrance);
                aiEntranceView = vsFeedBack.inflate().findViewById(R.id.searchresult_ai_entrance);
                YKImageView aiEntranceAvatar = (YKImageView) aiEntranceView.findViewById(R.id.iv_result_ai_entrance_avatar);
                TextView aiEntranceTitle = (YKTextView) aiEntranceView.findViewById(R.id.tv_result_ai_entrance_title);
                TextView aiEntranceNext = (YKTextView) aiEntranceView.findViewById(R.id.tv_result_ai_entrance_next);
                TextView aiEntranceOk = (YKTextView) aiEntranceView.findViewById(R.id.tv_result_ai_entrance_ok);
                TriangleView aiEntranceArrow = (TriangleView) aiEntranceView.findViewById(R.id.iv_result_ai_entrance_arrow);
                aiEntranceArrow.setBackgroundColor(SearchUtils.getPrimaryBackgroundColor());

                SearchModelValue.BottomAiChatEntranceDTO aiEntrance = mSearchModelValue.bottomAiChatEntrance;

                aiEntranceAvatar.setBgColor(Color.TRANSPARENT);
                if (!TextUtils.isEmpty(aiEntrance.bgImg)) {
                    // The background image loads asynchronously into SearchBackgroundImageTarget.
                    DebugModule.loadLormedorImage(aiEntrance.bgImg, new SearchBackgroundImageTarget(NewArchSearchResultFragment.this), null);
                }
                if (aiEntrance.avatarInfo != null) {
                    if (!TextUtils.isEmpty(aiEntrance.avatarInfo.avatarImg)) {
                        aiEntranceAvatar.setImageUrl(aiEntrance.avatarInfo.avatarImg);
                    }
                    // The avatar tracker is bound to the data whose action onClick will use: the
                    // avatar info when it has an action, otherwise the entrance itself.
                    if (aiEntrance.avatarInfo.action != null) {
                        SearchUtils.bindAutoTrackerWithMap(aiEntranceAvatar, aiEntranceAvatar, aiEntrance.avatarInfo, null, "search_auto_tracker_all");
                    } else {
                        SearchUtils.bindAutoTrackerWithMap(aiEntranceAvatar, aiEntranceAvatar, aiEntrance, null, "search_auto_tracker_all");
                    }

                }

                if (!TextUtils.isEmpty(aiEntrance.title)) {
                    aiEntranceTitle.setText(aiEntrance.title);
                }
                if (aiEntrance.nextDTO != null) {
                    if (!TextUtils.isEmpty(aiEntrance.nextDTO.title)) {
                        aiEntranceNext.setText(aiEntrance.nextDTO.title);
                    }
                    SearchUtils.bindAutoTrackerWithMap(aiEntranceNext, aiEntranceNext, aiEntrance.nextDTO, null, "search_auto_tracker_all");
                }

                if (aiEntrance.chatDTO != null) {
                    if (!TextUtils.isEmpty(aiEntrance.chatDTO.title)) {
                        aiEntranceOk.setText(aiEntrance.chatDTO.title);
                    }

                    SearchUtils.bindAutoTrackerWithMap(aiEntranceOk, aiEntranceOk, aiEntrance.chatDTO, null, "search_auto_tracker_all");
                }

                aiEntranceAvatar.setOnClickListener(this);
                aiEntranceNext.setOnClickListener(this);
                aiEntranceOk.setOnClickListener(this);
                aiEntranceView.setOnClickListener(this);

            }
        }

        Context context = getContext();
        // Same slide-in guards as the feedback bar: the entrance must be GONE and not already
        // animating.
        if (aiEntranceView != null && aiEntranceView.getVisibility() == View.GONE) {
            if (aiEntranceView.getAnimation() != null) {
                return;
            }

            if (context != null) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (aiEntranceView != null) {
                            aiEntranceView.clearAnimation();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                aiEntranceView.setVisibility(View.VISIBLE);
                aiEntranceView.startAnimation(animation);
            }
        }


    }

    /**
     * Stores the flag and passes both the filters and the style to the 0407 filter view.
     */
    public void setShowFilter0407(boolean isShow, Style style, List<NewFilter0407DTO> filters) {
        showFilter0407 = isShow;
        filter0407View.setFilters0407(filters);
        Style filter0407Style = style;

        filter0407View.showNewFilter(filter0407Style);
    }

    public void showErrorEmptyView(final boolean noRetry, boolean showRetryView, boolean showRetryButton) {
        // Created once with the application context and a 50 dp top margin, then added to the
        // root. Later calls only make it visible again.
        if (errorView == null) {
            errorView = new YKPageErrorView(HomeUtils.application);
            errorView.setFocusable(true);
            errorView.setFocusableInTouchMode(true);
            FrameLayout.LayoutParams errorLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int matginTop = HomeUtils.dpToPx(HomeUtils.application, 50.0f);
            errorLayoutParams.topMargin = matginTop;
            errorView.setLayoutParams(errorLayoutParams);
            this.rootView.addView(errorView);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }

        if (errorView != null) {
            // Without a network, error type 1 is shown. Otherwise type 2 is shown, after one
            // recovery alarm per fragment unless noRetry is set or debug logging is on.
            if (!ListUtils.isNetworkAvailable()) {
                errorView.showError("您还没有连接网络哟", 1);
            } else {
                if (!noRetry && !GlobalConfig2.debugLog && !hasUploadAlarm) {
                    try {
                        hasUploadAlarm = true;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("appScene", "mobile_multi");
                        if(LoginHelper.isHonorWhite()) {
                            jsonObject.put("appCaller", "honor_white");
                            jsonObject.put("packageType", LoginHelper.isHonorPackage() ? "1" : "0");
                        }else {
                            jsonObject.put("appCaller", "youku-search-sdk");
                        }

                        // The alarm keyword falls back to the global channel when the search
                        // context has no keyword.
                        String key = GlobalConfig2.channel;
                        if (getSearchContext() != null && !TextUtils.isEmpty(getSearchContext().getKeyword())) {
                            key = getSearchContext().getKeyword();
                        }
                        jsonObject.put("keyword", key);
                        jsonObject.put("pageTitle", getPageName());
                        jsonObject.put("class", this.getClass().getSimpleName());
                        MtopRecoverAlarm.report("4", jsonObject.toJSONString());
                    } catch (Exception e) {
                    }
                }

                errorView.showError("抱歉！没有找到相关视频", 2);
            }

            if (!showRetryView) {
                errorView.setOnRefreshClickListener(null);
            } else {
                // Type 1 opens the system settings screen. Other types reset lastRequestId and
                // make a non-forced request, unless noRetry was set.
                errorView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {

                    @Override
                    public void clickRefresh(int errType) {
                        if (1 == errType) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        } else {
                            if (!noRetry) {
                                lastRequestId = -1;
                                doRequest();
                            }
                        }
                    }
                });
            }
        }

    }

    @Override
    public String getExposureTokenPrefix() {
        // Built from lastRequestId, so the exposure token prefix changes with each new request id.
        return MiscUtils.appendWithSuffix(new StringBuilder(), lastRequestId, "");
    }

    @Override
    public void updatePvStatics() {
    }

    @IPageInterface(path = "behaviorsdk://page/get_page_args")
    public HashMap<String, String> getPageArgs() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("k", GlobalConfig2.channel);
        return map;
    }

    /**
     * Lets other code set the id used by doRequest's duplicate check, for example -1 to make the
     * next request count as new.
     */
    public void setLastRequestId(long lastRequestId) {
        this.lastRequestId = lastRequestId;
    }

}
