/*
 * Manages three things on a home feed page: a "pull to refresh" guide overlay, the home tab's
 * red-point badge, and feed-append requests, all driven by events on the fragment's page and
 * base-context event buses. setDelegatedContainer must run first, since it stores the fragment
 * that nearly every handler reads, and it registers on both buses; onFragmentDestroy unregisters
 * from both. The guide is scheduled only after both a successful remote API response and the
 * boot-ad finish event have arrived, in either order, and is then filtered by a chain of checks.
 * The red point is shown or hidden from visibility, pause, resume and API events, always behind
 * shouldShowRedPoint. Append events hand work to the page's last TitleModule on the DOM thread.
 */
package com.youku.v2.home.page.delegate;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import activity.stack.BottomNavManager;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.module.title.TitleModule;
import app.home.util.HomeUtils;
import app.home.feed.refreshguide.AppendFeedTask;
import app.home.feed.refreshguide.AppendTipsTask;
import app.home.feed.refreshguide.FeedAppendModeRequest;
import app.home.feed.refreshguide.ScrollToTopTask;
import home.bottomnav.tab.BottomNavTab;
import lib.app.homenav.core.manager.BottomNavTabCenter;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.core.resource.util.DimenUtils;
import app.debug.LogSwitch;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.home.widget.HomeBottomTab;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class HomeAppendFeedModeDelegate implements IDelegate {

    /**
     * Set only by setDelegatedContainer; most handlers dereference it without a null check, so
     * events must not arrive before attachment.
     */
    public GenericFragment genericFragment;
    public boolean needRefresh = true;

    /**
     * Store name and key passed to LoginHelper.getInt/putInt; the stored value is the day of year
     * on which the guide last showed or an append last ran, 0 if never.
     */
    public String guideSpKey = "pull_refresh_guide_sp_key";
    public String guideShowDayKey = "pull_refresh_guide_show_day";
    /**
     * Set once per delegate instance, just before the visibility check, so this instance attempts
     * the guide at most once even if the fragment was hidden at that moment.
     */
    public boolean alreadyShowGuide = false;
    /**
     * Together with bootAdFinished, this gates addPullRefreshGuide: whichever of the two events
     * arrives second makes the call.
     */
    public boolean remoteDataLoaded = false;
    public boolean bootAdFinished = false;
    public TextView guideText;
    public Runnable pendingRunnable;

    public HomeAppendFeedModeDelegate() {

    }

    @Override
    public void setDelegatedContainer(Object container) {
        // The container must be a GenericFragment, otherwise this cast throws.
        genericFragment = (GenericFragment) container;
        // Subscribing on both the page bus and the base-context bus lets events from either reach
        // the @Subscribe methods; onFragmentDestroy removes both registrations.
        genericFragment.getPageContext().getEventBus().register(this);
        genericFragment.getPageContext().getBaseContext().getEventBus().register(this);
        if (DebugConfig.isDebug()) Logger2.logVerbose("HomeAppendFeedModeDelegate", "setDelegatedContainer isFragmentVisible:" + genericFragment.isFragmentVisible() + " isSelected:" + genericFragment.isSelected() + " genericFragment:" + genericFragment);
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", priority = Integer.MAX_VALUE, threadMode = ThreadMode.MAIN)
    public void onApiResponse(Event event) {
        if (DebugConfig.isDebug()) Logger2.logVerbose("HomeAppendFeedModeDelegate", "onApiResponse isFragmentVisible:" + genericFragment.isFragmentVisible() + " isSelected:" + genericFragment.isSelected() + " genericFragment:" + genericFragment);
        // The rocket flag on HomeBottomTab is refreshed to 1 or 0 on every API response, before
        // the badge is updated.
        if (genericFragment != null)
            HomeBottomTab.rocketEnabled = HomeUtils.isRocketMode2(genericFragment.getPageContext()) ? 1 : 0;
        if (DebugConfig.isDebug())
            Logger2.logVerbose("HomeAppendFeedModeDelegate", "HomeBottomTab.open: " + HomeBottomTab.rocketEnabled);
        // The badge is asked to show only while the fragment's user-visible hint is true;
        // updateRedPointPendant may still decline either request.
        if (genericFragment != null && genericFragment.getUserVisibleHint()) {
            updateRedPointPendant(true);
        } else {
            updateRedPointPendant(false);
        }
        if (event != null) {
            try {
                // Only a HashMap payload whose "response" entry is an IResponse is examined; any
                // other shape is ignored without error.
                if (event.data != null && event.data instanceof HashMap && ((HashMap) event.data).get("response") != null
                        && ((HashMap) event.data).get("response") instanceof IResponse) {
                    IResponse response = (IResponse) ((HashMap) event.data).get("response");
                    // Only a successful response from the remote source counts; another return
                    // code or source leaves remoteDataLoaded untouched.
                    if ("SUCCESS".equals(response.getRetCode()) && "remote".equals(response.getSource())) {
                        if (DebugConfig.isDebug()) Logger2.logVerbose("HomeAppendFeedModeDelegate", "onApiResponse remote success");
                        remoteDataLoaded = true;
                        // If the boot ad has not finished yet, onBootAdFinish makes this call
                        // later. Each remote success after the ad schedules another attempt, and
                        // alreadyShowGuide keeps the guide from showing twice.
                        if (bootAdFinished) {
                            if (DebugConfig.isDebug()) {
                                boolean logEnabled = LogSwitch.enabled;
                            }
                            addPullRefreshGuide();
                        }
                    }
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) e.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = "ON_BOOT_AD_FINISH", threadMode = ThreadMode.MAIN)
    public void onBootAdFinish(Event event) {
        if (DebugConfig.isDebug()) {
            boolean logEnabled = LogSwitch.enabled;
        }
        // Repeated boot-ad events are ignored, so this path schedules the guide at most once.
        if (bootAdFinished) {
            return;
        } else {
            bootAdFinished = true;
        }
        if (remoteDataLoaded) {
            if (DebugConfig.isDebug()) {
                boolean logEnabled = LogSwitch.enabled;
            }
            addPullRefreshGuide();
        }

    }



    /**
     * 添加下拉刷新引导
     */
    public final void addPullRefreshGuide() {
        if (genericFragment == null) {
            return;
        }
        ViewGroup rootView = (ViewGroup) genericFragment.getRootView();
        if (rootView != null) {
            // Both the delay and the texts come from the page container's config; the delay is in
            // seconds and defaults to "5".
            String showRefreshGuideDelay = ConfigLookup.getContainerString(genericFragment.getPageContext().getPageContainer(), "showRefreshGuideDelay", "5");
            int delay = 5;
            try {
                // A non-numeric value keeps the default of 5.
                delay = Integer.parseInt(showRefreshGuideDelay);
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) e.printStackTrace();
            }
            // One extra second is always added: "5" gives 6000 ms, "0" gives 1000 ms.
            final int delayMs = (delay + 1) * 1000;
            if (DebugConfig.isDebug())
                Logger2.logVerbose("HomeAppendFeedModeDelegate", "addPullRefreshGuide isFragmentVisible:" + genericFragment.isFragmentVisible() + " isSelected:" + genericFragment.isSelected() + " genericFragment:" + genericFragment + " delay:" + delayMs + " isAlreadyShowGuide:" + alreadyShowGuide);
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DebugConfig.isDebug())
                        Logger2.logVerbose("HomeAppendFeedModeDelegate", "addPullRefreshGuide isFragmentVisible:" + genericFragment.isFragmentVisible() + " isSelected:" + genericFragment.isSelected() + " genericFragment:" + genericFragment + " after:" + delayMs + " isAlreadyShowGuide:" + alreadyShowGuide);
                    // When the timer fires, the guide must pass every check in order: HomeUtils
                    // allows it, it has not shown today, no feed tips are visible, no guide view
                    // is attached, and this instance has not tried before.
                    if (!HomeUtils.shouldShowRefreshGuide(genericFragment.getPageContext())) {
                        return;
                    }
                    // Compares the stored day of year with today.
                    boolean longTimeGuide = canShowPullRefreshGuideToday();
                    if (!longTimeGuide) {
                        return;
                    }
                    boolean tipsVisible = false;
                    // Asks the feed scene through a request event whether its tips are showing;
                    // only a Boolean true body blocks the guide, and a null or non-Boolean body
                    // lets it through.
                    Object tipsVisibleBody = MiscUtils.requestEvent("kubus://feed/scene/is_tips_visible", genericFragment.getPageContext().getEventBus()).body;
                    if (tipsVisibleBody != null && tipsVisibleBody instanceof Boolean
                            && ((Boolean) tipsVisibleBody).booleanValue()) {
                        tipsVisible = true;
                    }
                    if (tipsVisible) {
                        return;
                    }
                    // A guide view already attached under the root blocks a second one.
                    if (rootView.findViewById(R.id.pull_refresh_guide) != null) {
                        return;
                    }
                    if (alreadyShowGuide) {
                        return;
                    }
                    // The flag is set before the visibility check, so a fragment hidden at this
                    // moment consumes the single attempt without marking the day.
                    alreadyShowGuide = true;
                    if (!genericFragment.isFragmentVisible()) {
                        return;
                    }
                    // Today is recorded only when the guide is actually added, so
                    // canShowPullRefreshGuideToday rejects later attempts the same day.
                    markPullRefreshGuideShowToday();
                    // Inflated without a parent, so the layout params are set explicitly below:
                    // top-centre with a 6 dp top margin.
                    ViewGroup pullRefreshGuide = (ViewGroup) LayoutInflater.from(genericFragment.getContext()).inflate(R.layout.pull_refresh_guide, null);
                    // This id is how removePullRefreshGuide, onIsGuideVisible and the duplicate
                    // check above find the view.
                    pullRefreshGuide.setId(R.id.pull_refresh_guide);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    layoutParams.topMargin = DimenUtils.getDimension(R.dimen.dim_6);
                    pullRefreshGuide.setLayoutParams(layoutParams);
                    // If the layout has a TextView with the info id, a 12×12 icon is placed to the
                    // left of the text, and the text comes from the "showRefreshGuideText" config
                    // with a built-in default.
                    if (pullRefreshGuide.findViewById(R.id.info) != null && pullRefreshGuide.findViewById(R.id.info) instanceof TextView) {
                        TextView textView = (TextView) pullRefreshGuide.findViewById(R.id.info);
                        Drawable drawable = genericFragment.getContext().getResources().getDrawable(R.drawable.pull_refresh_guide_icon);
                        int w = DimenUtils.getDimensionForContext(genericFragment.getContext(), R.dimen.resource_size_12);
                        int h = DimenUtils.getDimensionForContext(genericFragment.getContext(), R.dimen.resource_size_12);
                        textView.setCompoundDrawablePadding(DimenUtils.getDimension(R.dimen.resource_size_3));
                        drawable.setBounds(0, 0, w, h);
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setText(ConfigLookup.getContainerString(genericFragment.getPageContext().getPageContainer(), "showRefreshGuideText", "查看新内容"));
                    }
                    rootView.addView(pullRefreshGuide);
                    DebugModule.notifyViewAdded(pullRefreshGuide);
                    // Stay time in seconds, default 5, with no extra second added: "5" removes the
                    // guide 5000 ms after it appears.
                    String showRefreshGuideStay = ConfigLookup.getContainerString(genericFragment.getPageContext().getPageContainer(), "showRefreshGuideStay", "5");
                    int stay = 5;
                    try {
                        stay = Integer.parseInt(showRefreshGuideStay);
                    } catch (Throwable e) {
                        if (DebugConfig.isDebug()) e.printStackTrace();
                    }
                    // Removal by timer does nothing if the guide is already gone, because
                    // removePullRefreshGuide finds no view.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removePullRefreshGuide();
                        }
                    }, stay * 1000);
                    // A click reports a custom UT event, removes the guide, then posts
                    // HOME_SCROLL_TOP_AND_REFRESH on the page bus, with data naming this guide as
                    // the source.
                    pullRefreshGuide.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            ServiceFacade.utSamplingCustomEvent("page_homeselect", 2101, "a2h04.8165646.feedtoast.refreshtoast", "", "", MiscUtils.mapOf("spm", "a2h04.8165646.feedtoast.refreshtoast"));
                            removePullRefreshGuide();
                            try {
                                Event refreshEE = new Event("HOME_SCROLL_TOP_AND_REFRESH");
                                refreshEE.data = "refresh_guide_tips";
                                genericFragment.getPageContext().getEventBus().post(refreshEE);
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) e.printStackTrace();
                            }
                        }
                    });
                    // After the view is added, a custom UT event is reported with an id other than
                    // the click's.
                    HashMap<String, String> utDimen = new HashMap<>();
                    utDimen.put("spm", "a2h04.8165646.feedtoast.refreshtoast");
                    ServiceFacade.utSamplingCustomEvent("page_homeselect", 2201, "a2h04.8165646.feedtoast.refreshtoast", "", "", utDimen);
                }
            }, delayMs);
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        if (DebugConfig.isDebug()) Logger2.logVerbose("HomeAppendFeedModeDelegate", "onFragmentDestroy isFragmentVisible:" + genericFragment.isFragmentVisible() + " isSelected:" + genericFragment.isSelected() + " genericFragment:" + genericFragment);
        try {
            // Each bus is unregistered in its own try block, so a failure on the page bus still
            // lets the base-context bus be cleaned up.
            if (genericFragment != null
                    && genericFragment.getPageContext() != null
                    && genericFragment.getPageContext().getEventBus() != null
                    && genericFragment.getPageContext().getEventBus().isRegistered(this)) {
                genericFragment.getPageContext().getEventBus().unregister(this);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            if (genericFragment != null
                    && genericFragment.getPageContext() != null
                    && genericFragment.getPageContext().getBaseContext() != null
                    && genericFragment.getPageContext().getBaseContext().getEventBus() != null
                    && genericFragment.getPageContext().getBaseContext().getEventBus().isRegistered(this)) {
                genericFragment.getPageContext().getBaseContext().getEventBus().unregister(this);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Looks up the guide by id, so calling it with no guide present does nothing. The view is
     * removed from its actual parent, not assumed to be the root. genericFragment must be set.
     */
    public final void removePullRefreshGuide() {
        ViewGroup rootView = (ViewGroup) genericFragment.getRootView();
        if (rootView != null) {
            View view = rootView.findViewById(R.id.pull_refresh_guide);
            if (view != null) {
                DebugModule.notifyViewRemoved(view);
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint", priority = 100, threadMode = ThreadMode.MAIN)
    public void onFragmentUserVisibleHint(Event event) {
        if (event != null) {
            // Boolean.valueOf is true only for "true", ignoring case; a null or any other message
            // counts as hidden, which hides the badge and removes the guide.
            if (!Boolean.valueOf(event.message)) {
                updateRedPointPendant(false);
                removePullRefreshGuide();
            } else {
                updateRedPointPendant(true);
            }
        }

    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_pause", "kubus://playstate/release_all_player"})
    public void setFragmentPause(Event event) {
        try {
            boolean _hasHomeTab = false;
            // The badge stays only when the current bottom-nav tab is a HomeBottomTab and the
            // fragment's visible hint is true; in every other case a hide is requested. Releasing
            // all players takes the same path as a pause.
            HomeBottomNav cn = BottomNavManager.getInstance().bottomNav;
            if (cn != null && cn.getCurrentAbsTab() != null && cn.getCurrentAbsTab() instanceof HomeBottomTab) {
                _hasHomeTab = true;
            }
            boolean _notVisible = (genericFragment == null || !genericFragment.getUserVisibleHint());
            if (_hasHomeTab && !_notVisible) {
                updateRedPointPendant(true);
            } else {
                updateRedPointPendant(false);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) e.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume", threadMode = ThreadMode.MAIN)
    public void setFragmentResume(Event event) {
        try {
            if (genericFragment != null) {
                View rv = genericFragment.getRecyclerView();
                if (rv != null) {
                    // The check is deferred to a later pass of the main loop through the
                    // RecyclerView. Unlike pause, resume only ever shows the badge and never hides
                    // it.
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                boolean _hasHomeTab = false;
                                HomeBottomNav cn = BottomNavManager.getInstance().bottomNav;
                                if (cn != null && cn.getCurrentAbsTab() != null && cn.getCurrentAbsTab() instanceof HomeBottomTab) {
                                    _hasHomeTab = true;
                                }
                                boolean _notVisible = (genericFragment == null || !genericFragment.getUserVisibleHint());
                                if (_hasHomeTab && !_notVisible) {
                                    updateRedPointPendant(true);
                                }
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) e.printStackTrace();
        }
    }


    @Subscribe(eventType = "kubus://fragment/home/refreshSuccess", threadMode = ThreadMode.MAIN)
    public void onRefreshSuccess(Event event) {
        needRefresh = true;
    }

    /**
     * A request/response query on the page bus, answered on the poster's thread: true only when a
     * guide view is attached and VISIBLE, false when there is no root view or no guide.
     */
    @Subscribe(eventType = "kubus://home/append/is_guide_visible", priority = 1, threadMode = ThreadMode.POSTING)
    public void onIsGuideVisible(Event event) {
        ViewGroup rootView = (ViewGroup) genericFragment.getRootView();
        boolean ret = false;
        if (rootView != null) {
            View view = rootView.findViewById(R.id.pull_refresh_guide);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                ret = true;
            }
        }
        genericFragment.getPageContext().getEventBus().response(event, ret);
    }

    @Subscribe(eventType = "kubus://fragment/homeIconPullRefresh", threadMode = ThreadMode.MAIN)
    public void onHomeIconPullRefresh(Event event) {
        // The count is read before anything changes. Both shouldShowRedPoint calls below see that
        // same stored count, because it is written only at the end.
        int count = LoginHelper.getInt("home_red_point_pref","home_red_point_key", 0);
        updateRedPointPendant(false);
        try {
            if(shouldShowRedPoint()){
                HashMap<String, String> result2 = new HashMap<>();
                result2.put("type", "click");
                ServiceFacade.utSamplingCustomEvent("page_homeselect", 19999, "homeicon_redpoint", "", "", result2);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) e.printStackTrace();
        }

        // shouldShowRedPoint requires a count below 1, so the first counted tap moves 0 to 1, and
        // from then on the badge no longer shows. The cap keeps the stored value at most 1000.
        if (shouldShowRedPoint()) {
            count++;
            if (count > 1000) {
                count = 1000;
            }
            LoginHelper.putInt("home_red_point_pref","home_red_point_key", count);
        }
    }

    /**
     * Calendar.DAY_OF_YEAR runs from 1 to 366, so the default 0 (never shown) always allows the
     * guide. For example, stored 45 on day 45 returns false, while stored 45 on day 46 returns
     * true.
     */
    private boolean canShowPullRefreshGuideToday() {
        int shouldSaveToday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int lastShowDayInYear = LoginHelper.getInt(guideSpKey, guideShowDayKey, 0);
        if (DebugConfig.isDebug())
            Logger2.logVerbose("HomeAppendFeedModeDelegate", "canShowPullRefreshGuideToday today:" + shouldSaveToday + " lastShowDayInYear:" + lastShowDayInYear);
        return shouldSaveToday != lastShowDayInYear;
    }

    private void markPullRefreshGuideShowToday() {
        int shouldSaveToday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        LoginHelper.putInt(guideSpKey, guideShowDayKey, shouldSaveToday);
    }

    /**
     * When shouldShowRedPoint or HomeRocketDelegate.isHomeSpecialActive is false, the method
     * returns before touching the tab, so a hide request also does nothing in that state.
     */
    public final void updateRedPointPendant(boolean show) {
        boolean canShow = shouldShowRedPoint() && HomeRocketDelegate.isHomeSpecialActive();
        if (!canShow) return;

        HomeBottomTab homeBottomTab = null;
        ConfigBean configBean = null;

        // The badge lives on the "HOME" entry of BottomNavTabCenter's tab map; it must be a
        // HomeBottomTab whose config has a pendant, otherwise nothing changes.
        BottomNavTab absTab = BottomNavTabCenter.instance.tabMap.get("HOME");
        if (absTab != null) {
            absTab = BottomNavTabCenter.instance.tabMap.get("HOME");
            if (absTab instanceof HomeBottomTab) {
                homeBottomTab = (HomeBottomTab) BottomNavTabCenter.instance.tabMap.get("HOME");
                configBean = homeBottomTab.config;
            }
        }

        if (homeBottomTab != null && configBean != null && configBean.pendant != null) {
            // Showing sets a red point with number 1, redraws through updatePendant(false) and
            // reports a UT event each time. Hiding sets number 0 and calls hideBadge.
            if (show) {
                configBean.pendant.pendantType = "redPoint";
                configBean.pendant.number = 1;
                homeBottomTab.updatePendant(false);
                try {
                    HashMap<String, String> result = new HashMap<>();
                    result.put("type", "expose");
                    ServiceFacade.utSamplingCustomEvent("page_homeselect", 19999, "homeicon_redpoint", "", "", result);
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) e.printStackTrace();
                }
            } else {
                configBean.pendant.pendantType = "redPoint";
                configBean.pendant.number = 0;
                homeBottomTab.hideBadge();
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/append_feed", threadMode = ThreadMode.MAIN)
    public void onAppendFeed(Event event) {
        String refreshMode = "";
        String renderMode = "append";
        if (DebugConfig.isDebug())
            Logger2.logVerbose("HomeAppendFeedModeDelegate", "onAppendFeed event:" + event);
        if (DebugConfig.isDebug())
            Logger2.logVerbose("HomeAppendFeedModeDelegate", "onAppendFeed isFragmentVisible:" + genericFragment.isFragmentVisible() + " isSelected:" + genericFragment.isSelected() + " genericFragment:" + genericFragment);
        // renderMode keeps "append" when the map has no such entry, but refreshMode becomes null
        // when its key is missing.
        if (event != null && event.data != null && event.data instanceof Map) {
            if (((Map) event.data).get("renderMode") != null) {
                renderMode = ((Map) event.data).get("renderMode").toString();
            }
            refreshMode = (String) ((Map) event.data).get("refreshMode");
        }
        // Writing today's day here blocks the pull-refresh guide for the rest of the day once an
        // append starts, and any guide on screen is removed.
        int shouldSaveToday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        LoginHelper.putInt(guideSpKey, guideShowDayKey, shouldSaveToday);
        removePullRefreshGuide();
        TitleModule targetModule = null;
        if (genericFragment != null
                && genericFragment.getPageContext() != null
                && genericFragment.getPageContext().getPageContainer() != null
                && genericFragment.getPageContext().getPageContainer().getModules() != null
                && genericFragment.getPageContext().getPageContainer().getModules().size() > 0) {
            // Appended content goes to the last module of the page container. If that module is
            // not a TitleModule, nothing is appended.
            IModule module = (IModule) genericFragment.getPageContext().getPageContainer().getModules().get(genericFragment.getPageContext().getPageContainer().getModules().size() - 1);
            if (module != null && module instanceof TitleModule) {
                targetModule = (TitleModule) module;
            }
        }
        if (targetModule != null) {
            // The request and the AppendFeedTask both receive this delegate and the chosen
            // TitleModule; the task runs on the page's DOM thread with the render mode.
            FeedAppendModeRequest appendModeRequest = new FeedAppendModeRequest(HomeAppendFeedModeDelegate.this, genericFragment.getPageContext(), targetModule, refreshMode);
            genericFragment.getPageContext().runOnDomThread(new AppendFeedTask(HomeAppendFeedModeDelegate.this, targetModule, appendModeRequest, renderMode));
        }
    }

    /**
     * The delegate argument is not used; only the exact string "replace_feed" returns true, and
     * null returns false.
     */
    public static boolean isReplaceFeed(HomeAppendFeedModeDelegate delegate, String renderMode) {
        return "replace_feed".equals(renderMode);
    }

    /**
     * pageData must be non-null. The toast text is read from data.headAppendToast and, if
     * non-empty, an AppendTipsTask is posted to the RecyclerView's queue; a missing key or a
     * missing RecyclerView skips it.
     */
    public static void showHeadAppendToast(HomeAppendFeedModeDelegate delegate, JSONObject pageData) {
        if (pageData.containsKey("data") && pageData.getJSONObject("data").containsKey("headAppendToast")) {
            String headAppendToast = pageData.getJSONObject("data").getString("headAppendToast");
            if (!TextUtils.isEmpty(headAppendToast) && delegate.genericFragment != null && delegate.genericFragment.getRecyclerView() != null) {
                delegate.genericFragment.getRecyclerView().post(new AppendTipsTask(delegate, headAppendToast));
            }
        }
    }

    /**
     * Posts a ScrollToTopTask onto the RecyclerView of the page context's fragment; a null
     * anywhere in that chain is caught and ignored.
     */
    public static void postPullRefreshGuide(HomeAppendFeedModeDelegate delegate) {
        try {
            delegate.genericFragment.getPageContext().getFragment().getRecyclerView().post(new ScrollToTopTask(delegate));
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) e.printStackTrace();
        }
    }

    /**
     * All four conditions must hold: the container's "homeIconPullRefreshMode" is "append" (the
     * default "replace" fails), rocket mode is on, the stored tap count is below 1, and the remote
     * "feed_append_redpoint_config" equals "1" (default "1"). genericFragment must be set.
     */
    public final boolean shouldShowRedPoint() {
        int count = LoginHelper.getInt("home_red_point_pref","home_red_point_key", 0);
        boolean rocketAppendMode = false;
        rocketAppendMode = HomeUtils.isRocketMode2(genericFragment.getPageContext());
        boolean isAppendFeedMode = false;
        if (genericFragment.getPageContext().getPageContainer() != null) {
            String homeIconPullRefreshMode = ConfigLookup.getContainerString(genericFragment.getPageContext().getPageContainer(), "homeIconPullRefreshMode", "replace");
            isAppendFeedMode = "append".equals(homeIconPullRefreshMode);
        }

        if (DebugConfig.isDebug())
            Logger2.logVerbose("HomeRefreshHelper", "isHomeIconPullRefreshModeAppendFeedMode() isHomeIconPullRefreshModeAppendFeedMode:" + isAppendFeedMode + " isRocketMode:" + rocketAppendMode);
        // Unlike the verbose log above, TLog records this line on every call, not only in debug
        // builds.
        TLog.loge("HomeRefreshHelper", "isHomeIconPullRefreshModeAppendFeedMode() isHomeIconPullRefreshModeAppendFeedMode:" + isAppendFeedMode + " isRocketMode:" + rocketAppendMode);

        if (!(isAppendFeedMode && rocketAppendMode)) {
            return false;
        }
        boolean canToastShow = (count < 1);
        boolean canToastShow2 = true;
        try {
            // If the remote lookup throws, canToastShow2 keeps true, so the result then depends
            // only on the count.
            canToastShow2 = "1".equals(RemoteConfig.getConfig("channel_config","feed_append_redpoint_config", "1"));
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) e.printStackTrace();
        }
        return canToastShow && canToastShow2;
    }

}
