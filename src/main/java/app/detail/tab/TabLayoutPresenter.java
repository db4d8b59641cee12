/*
 * Builds and drives the tab strip and pager on the detail page. inflateTabContent2 reads page data
 * for a page id, filters and reorders its tab list, and creates one fragment per tab: the shared
 * CMS fragment for "detail", a comment fragment for "planet", a new CmsFragment for "list", and a
 * Weex or WebView fragment for any other url. It then binds those fragments to a
 * DetailTabPagerAdapter and renders each tab's title view. The SimpleTabLayout selection callbacks
 * restyle titles, adapt the bottom comment bar, hide corner marks and post a tab-switch event on
 * the player event bus, then call updateTabLayout for background, atmosphere, danmaku panel and
 * visibility. The methods share tabs, currentTabIndex, plantPosition, commentSwitchStatus and the
 * DetailTabController in tabState, so selectTab, updateCommentCount and openCommentTab only find
 * tabs after inflateTabContent2 has run.
 */
package app.detail.tab;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ad.weex.util.AdHelper;
import app.common.helpers.MiscUtils;
import app.detail.halfscreen.playlist.PlayListHalfScreenCard;
import app.detail.playend.DetailPageDataStore;
import app.detail.playend.DetailThemeSwitcher;
import app.detail.playend.PlayEndInfoAccessor;
import app.detail.data.DanmuConfigData;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.log3.Logger2;
import app.pip.state.ResponsiveIntelligence;
import app.player.helpers.PlayerUtHelper;
import app.player2.Player;
import androidx.fragment.app.FragmentActivity;
import app.core.arch.model.ModuleComponent;
import comment.event.TabEventListenerHost;
import comment.params.CommentFragmentParams;
import detail.AppConfig;
import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import detail.scenes.bottombar.AlphaAnimationListener;
import app.core.detail.scene.bottom.bar.BottomBarAnimator;
import app.core.detail.scene.bottom.bar.BottomBarHelper;
import app.core.detail.scene.bottom.bar.BottomBarPublishState;
import detail.scenes.bottombar.CardOutAnimationListener;
import detail.scenes.bottombar.DetailBottomBarHolder;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.scenes.cmsfragment.CmsFragmentHost;
import detail.common.util.DetailViewUtils;
import detail.halfscreen.card.AbstractHalfScreenCard;
import app.detail.log.DetailLog;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import detail.mainview.layoutcontrol.DetailMainViewController;
import detail.playerbridge.DetailPageComponents;
import app.core.service.lookup.TLogReporter;
import app.detail.track.BingeWatchingTracker;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.GuideLineUtil;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import player.state.PlaybackState2;
import player.state.PlaybackStateProvider;
import preload.DetailPerformanceConfig;
import app.core.report.alarm.util.AdUtils2;
import service.config.CommentProvider;
import app.core.platform.api.config.RemoteConfig;
import app.danmaku.DanmakuPanelProvider;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import service.fragment.BackInterceptManager;
import util.reflect.ServiceLoader2;
import youku.player.util.PlayerUtils;
import app.core.common.api.account.LoginHelper;
import stat.tracker.DetailStatTracker;
import app.core.theme.manager.ThemeManager3;
import app.ui.BaseCard;
import app.ui.listener.RecyclerScrollListener;
import app.core.data.detail.item.TipsData;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.ut.device.UTDevice;
import com.youku.detail.constant.PageMode;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;
import com.youku.newdetail.common.track.DetailAlarmEnum;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.TabAtmoData;
import com.youku.newdetail.data.dto.DetailExtraData;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.newdetail.ui.scenes.bottombar.DetailBottomBarView;
import com.youku.newdetail.ui.scenes.tablayout.LazyWebViewFragment;
import com.youku.newdetail.ui.scenes.tablayout.LazyWeexFragment;
import com.youku.newdetail.ui.scenes.tablayout.TabLayoutTopPlayListView;
import com.youku.newdetail.ui.view.NumberRunningTextView;
import com.youku.newdetail.ui.view.SimpleTabLayout;
import com.youku.newdetail.ui.view.layout.DetailBottomLineLayout;
import com.youku.newdetail.ui.view.layout.DetailTabLayoutContainer;
import com.youku.onepage.service.detail.log.LogReportService;
import com.youku.onepage.service.detail.stat.DetailStatConstants$StatType;
import com.youku.oneplayer.ModeManager;
import com.youku.resource.widget.YKTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Presenter for the detail page tab layout
 */
public class TabLayoutPresenter implements TabEventListener, SimpleTabLayout.OnTabSelectedListener {
    /**
     * Taken from host in the constructor; it supplies the activity, player, intent data and player
     * event bus used throughout.
     */
    public IPropertyProvider propertyProvider;
    public ActivityData2 host;
    public PresenterProvider presenterProvider;
    /**
     * Created in the constructor with host and pageLayout; its tabStyler points back at this
     * presenter, which is how inflateTabContent2 reaches planetFragment, pageId, host and
     * presenterProvider through casts of tabStyler. It also owns the pager, fragment list,
     * commentTabPosition and lastTabIndex.
     */
    public DetailTabController tabState;
    /**
     * Set by showTopPlayList and cleared only by hideTopPlayList; a non-null value with a non-null
     * parent is treated as "already shown".
     */
    public TabLayoutTopPlayListView topPlayListView;
    public Player player;
    // Supplies the current playback state to the planet fragment
    public PlaybackStateProvider playbackInfoProvider;
    /**
     * Schedules the timed hiding of tab corner marks in inflateTabContent2 and hides marks and red
     * dots when a tab is selected.
     */
    public TabMarkHelper disappearHelper;

    public DetailMainViewController pageLayout;
    /**
     * The list object returned by the page data, so the feature "5" and "7" removals change that
     * list in place; set to null when no page data is found.
     */
    public List<DetailTabData> tabs;
    /**
     * Index of the last selected tab, written only by onTabSelected; getCurrentTabUrl and
     * updateTabLayout read it against tabs and tabState.fragments.
     */
    public int currentTabIndex = 0;
    /**
     * Moves from DEFAULT to CURRENT_COMMENT when the comment tab is current, and from
     * CURRENT_COMMENT to ALREADY_SEND when the detail tab is selected afterwards; once
     * ALREADY_SEND, onTabSelected posts no further praise event.
     */
    public DetailTabData.TabBarCommentSwitchStatus commentSwitchStatus = DetailTabData.TabBarCommentSwitchStatus.STATUS_DEFAULT;
    /**
     * Copy of tabState.commentTabPosition taken at the end of tab building, sent with every
     * tab-switch event; -1 when no comment fragment was added.
     */
    public int plantPosition; // comment position
    /**
     * Comment fragment reused across inflates by getPlanetFragment; replaced on each inflate when
     * the reset-tab-position switch is on.
     */
    public Fragment planetFragment;
    /**
     * Cached once a Fragment is returned through the event bus; until then each getCommentFragment
     * call asks again.
     */
    public Fragment commentFragment;
    /**
     * Created lazily by inflateTabContent2, refreshDanmuPanel or tryShowVipPanel, and replaced
     * whenever refreshDanmuPanel is forced to recreate.
     */
    public TabLayoutDanMuHelper danMuHelper;
    /**
     * Key for DetailPageDataStore lookups by the comment-fragment builders and showCommentCard;
     * null after an inflate that found no data.
     */
    public String pageId;
    public TabEventListenerHost eventListener;
    public ModuleComponent topPlayListData;
    /**
     * Reassigned by updateTabLayout only while the detail tab is current, so on other tabs it
     * keeps the last value read.
     */
    public TabAtmoData atmoData;
    /**
     * Created on the first inflate and reused, so the same instance is handed to each CmsFragment.
     */
    private RecyclerScrollListener cmsScrollListener;

    /**
     * Order matters: the providers come from host first, pageLayout is needed to build tabState,
     * and disappearHelper needs tabState.pageViews.tabLayout, so it must come after tabState.
     */
    public TabLayoutPresenter(ActivityData2 targetHostData) {
        this.host = targetHostData;
        this.presenterProvider = this.host.getPresenterProvider();
        this.propertyProvider = this.host.getPropertyProvider();
        this.player = this.propertyProvider.getPlayer();
        // Reads the player on every call, so the fragment always sees the current state; returns
        // null when there is no player. Status is 1 for a player state of 6 or above other than 7
        // and 15, and 2 otherwise: state 6 gives 1, state 7 gives 2, state 3 gives 2.
        this.playbackInfoProvider = new PlaybackStateProvider() {
            @Override
            public PlaybackState2 getPlaybackState() {
                if (player == null) {
                    return null;
                }

                PlaybackState2 state = new PlaybackState2();
                int currentState = player.getCurrentState();
                if (currentState >= 6 && currentState != 5 && currentState != 15 && currentState != 7) {
                    state.status = 1;
                } else {
                    state.status = 2;
                }
                state.position = player.getCurrentPosition();
                state.duration = player.getDuration();
                return state;
            }
        };
        // The casts assume presenterProvider is DetailPageComponents and its state holder is
        // DetailMainPresenter; any other type throws ClassCastException here.
        this.pageLayout = ((DetailMainPresenter) ((DetailPageComponents) this.presenterProvider).getDetailStateHolder()).layoutManager;
        this.tabState = new DetailTabController(this.host, this.pageLayout);
        this.tabState.tabStyler = this;
        this.disappearHelper = new TabMarkHelper(this.tabState.pageViews.tabLayout, host);
        if (eventListener == null) {
            eventListener = new TabHostBinding(this);
        }
        // Registered with RemoteConfig for the presenter's lifetime.
        RemoteConfig.register(eventListener);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("TabLayoutP", "TabLayoutPresenter init end");
        }
    }

    /**
     * Displays the top play list component above the tabs
     * @param homeTopSuspendData component holding the play list items
     * @param needForceReCreate  whether the view has to be rebuilt
     */
    public void showTopPlayList(ModuleComponent homeTopSuspendData, boolean needForceReCreate) {
        // Guards in order: no data, the remote switch (on unless the config is set to something
        // other than "1"), cached-data refresh in progress, and pages for which isPugvOrPushPage
        // is false.
        if (homeTopSuspendData == null) return;
        if (!"1".equals(RemoteConfig.getConfig("one_config_use_top_playlist", "enable_top_play_list", "1"))) {
            return;
        }
        if (DetailUtil.isUpdating) return;
        if (!DetailUtil.isPugvOrPushPage(host)) {
            return;
        }
        // Already shown and no rebuild requested
        if (this.topPlayListView != null
                && this.topPlayListView.getParent() != null
                && !needForceReCreate) {
            return;
        }
        // Stored even when the component has no items, so topPlayListData reflects the last
        // request rather than what is shown.
        this.topPlayListData = homeTopSuspendData;
        DetailMainPresenter mainPresenter = (DetailMainPresenter) ((DetailPageComponents) this.presenterProvider).getDetailStateHolder();
        DetailMainViewController viewHolder = mainPresenter.layoutManager;
        ViewGroup suspendLayout = viewHolder.topSuspendLayout;
        if (!DetailUtil.isCollectionEmpty(homeTopSuspendData.getItems())) {
            // removeAllViews also detaches a reused topPlayListView from suspendLayout, which lets
            // addView below take it again.
            suspendLayout.removeAllViews();
            if (this.topPlayListView == null || needForceReCreate) {
                // The old view's card has to be hidden before it is replaced
                if (needForceReCreate && this.topPlayListView != null) {
                    AbstractHalfScreenCard cardView = this.topPlayListView.playListCard;
                    if (cardView != null && cardView.visible) {
                        cardView.hideAnimated(false);
                    }
                }
                this.topPlayListView = new TabLayoutTopPlayListView(propertyProvider.getActivity(), null);
            }
            this.topPlayListView.bindComponent(host, homeTopSuspendData);
            suspendLayout.addView(topPlayListView);
            suspendLayout.setVisibility(View.VISIBLE);
            if (DebugConfig.isDebugEnabled())
                Log.e("TabLayoutP", Log.getStackTraceString(new RuntimeException("addView")));
        } else {
            // Empty items remove the view from whatever parent holds it and hide suspendLayout,
            // but unlike hideTopPlayList the field keeps the detached view for later reuse.
            if (topPlayListView != null && topPlayListView.getParent() instanceof ViewGroup) {
                ((ViewGroup) topPlayListView.getParent()).removeView(topPlayListView);
                suspendLayout.setVisibility(View.GONE);
                if (DebugConfig.isDebugEnabled())
                    Log.e("TabLayoutTopPlayHelper", Log.getStackTraceString(new RuntimeException("tabSuspendTopView GONE")));
            }
        }
    }

    /**
     * Returns null when there is no provider or intent data; otherwise playMode plus themeType,
     * which is the theme identifier only while a theme atmosphere is active and an empty string
     * otherwise. Callers assign the result straight to CommentFragmentParams.extraParams.
     */
    public final HashMap<String, String> buildPlayModeParams() {
        if (propertyProvider == null || propertyProvider.getPlayerIntentData() == null) {
            return null;
        }
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("playMode", propertyProvider.getPlayerIntentData().playMode);
        extraParams.put("themeType",
                DetailThemeSwitcher.hasThemeAtmosphere ? DetailThemeSwitcher.themeIdentifier : "");
        return extraParams;
    }

    /**
     * Builds the comment fragment once. Ids come from the page data's extra DTO; when that yields
     * no videoId both videoId and showId are taken from host instead, so a DTO showId is dropped
     * in that case. The playback provider is bound so the fragment can query player position and
     * status.
     */
    public Fragment getPlanetFragment() {
        if (this.planetFragment == null) {
            CommentFragmentParams params = new CommentFragmentParams();
            DetailPageData pageData = ((DetailPageDataStore) DetailPageDataStore.instance).getPageData2(this.pageId, 1);
            if (pageData != null && pageData.getExtraDTO() != null) {
                DetailExtraData extra = pageData.getExtraDTO();
                params.videoId = extra.videoId;
                params.showId = extra.showId;
            }

            params.showComment = true;
            if (TextUtils.isEmpty(params.videoId)) {
                params.videoId = DetailUtil.getVideoId2(this.host);
                params.showId = DetailUtil.getShowId2(this.host);
            }
            params.extraParams = buildPlayModeParams();
            this.planetFragment = BackInterceptManager.createCommentFragment(params, true);
            if (this.playbackInfoProvider != null) {
                BackInterceptManager.bindPlaybackState(this.planetFragment, this.playbackInfoProvider);
            }
        }
        return this.planetFragment;
    }

    /**
     * Returns null when tabs is null or empty or currentTabIndex is out of range; otherwise the
     * url of the selected tab, such as "detail".
     */
    public String getCurrentTabUrl() {
        DetailTabData currentTab = null;
        if (tabs != null && tabs.size() != 0 && currentTabIndex >= 0 && currentTabIndex < tabs.size()) {
            currentTab = this.tabs.get(this.currentTabIndex);
        }
        if (currentTab != null) {
            return currentTab.url;
        }
        return null;
    }

    /**
     * Comment fragment provided through the player event bus
     * @return Fragment
     */
    public Fragment getCommentFragment() {
        // Only in responsive mode with no cached fragment and a player event bus. post runs
        // synchronously and a subscriber is expected to put the fragment into event.data; if none
        // does, commentFragment stays null and the next call posts again.
        if (propertyProvider != null) {
            propertyProvider.getActivity();
            if (DetailUtil.isResponsiveEnabled() && commentFragment == null && propertyProvider.getPlayerEventBus() != null) {
                Event event = new Event("kubus://detailbase/get_response_comment_fragment");
                propertyProvider.getPlayerEventBus().post(event);
                Object data = event.data;
                if (data instanceof Fragment) {
                    commentFragment = (Fragment) data;
                }
            }
        }
        return commentFragment;
    }

    /**
     * Only acts while the view is attached. The parent is hidden and removed through getParent()
     * before the field is nulled, because getParent() returns null once removeView has run.
     */
    public void hideTopPlayList() {
        if (this.topPlayListView != null && this.topPlayListView.getParent() instanceof ViewGroup) {
            if (DebugConfig.isDebugEnabled())
                Log.e("TabLayoutP", Log.getStackTraceString(new RuntimeException("hideLianBoListView")));
            AbstractHalfScreenCard cardView = this.topPlayListView.playListCard;
            if (cardView != null && cardView.visible) {
                cardView.hideAnimated(false);
            }
            PlayListHalfScreenCard listCard = this.topPlayListView.playListCard;
            // updateBeforeAddListener(true) is called on the card before the view is detached.
            if (listCard != null) {
                listCard.updateBeforeAddListener(true);
            }
            ((ViewGroup) this.topPlayListView.getParent()).setVisibility(View.GONE);
            ((ViewGroup) this.topPlayListView.getParent()).removeView(this.topPlayListView);
            this.topPlayListView = null;
        }
    }

    /**
     * @param pageId   page id
     * @param tabIndex index of the tab to select
     */
    public void inflateTabContent2(String pageId, int tabIndex) {
        // Measures tab rendering; the early return for missing page data skips the report at the
        // end.
        DetailStatTracker cardTracker = new DetailStatTracker(DetailStatConstants$StatType.TYPE_CARD, "tab_render");
        cardTracker.start();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("TabLayoutP", MiscUtils.joinStrings("inflateTabContent() - pageId:", pageId));
        }
        DetailPageData pageData = ((DetailPageDataStore) DetailPageDataStore.instance).getPageData2(pageId, 1);
        // Clearing tabs and pageId here makes getCurrentTabUrl return null and keeps
        // updateCommentCount and the builders from using a stale page.
        if (pageData == null) {
            this.tabs = null;
            this.pageId = null;
            Logger2.logErrorWithTag("TabLayoutP", "inflateTabContent() - no pageData");
            return;
        }
        this.pageId = pageId;
        this.tabs = pageData.getTabs();
        // Removing a tab before tabIndex shifts tabIndex down so it still names the same tab: with
        // [detail, planet, list] and tabIndex 2, planet at 1 is removed and tabIndex becomes 1,
        // still pointing at list.
        if (AppConfig.isFeatureOn("5")) {
            // Drop the planet tab
            for (int i = 0; i < this.tabs.size(); i++) {
                DetailTabData tab = this.tabs.get(i);
                if ("planet".equals(tab.url)) {
                    this.tabs.remove(tab);
                    if (tabIndex > i) tabIndex--;
                }
            }
        }

        if (AppConfig.isFeatureOn("7")) {
            // Drop the detail tab
            for (int i = 0; i < this.tabs.size(); i++) {
                DetailTabData tab = this.tabs.get(i);
                if ("detail".equals(tab.url)) {
                    this.tabs.remove(tab);
                    if (tabIndex > i) tabIndex--;
                }
            }
            // Posts TabTrackingTask on the tab layout 500 ms later, only when the detail-tab
            // removal switch is on.
            tabState.pageViews.tabLayout.postDelayed(new TabTrackingTask(this), 500L);
        }

        if (tabState != null && tabState.pageViews.tabLayout != null) {
            pageData.getFloatingSwitch();
            ((DetailMainPresenter) ((DetailPageComponents) this.presenterProvider).getDetailStateHolder()).isScreenLocked = false;
            DetailTabController tabController = this.tabState;
            List<DetailTabData> tabList = this.tabs;
            ActivityData2 controllerData = tabController.activityData;
            // In survey mode no tabs, fragments or adapter are built, but the line color, danmaku
            // line visibility and selection listener after this block still run.
            if (controllerData != null && controllerData.getPresenterProvider() != null
                    && ((DetailPageComponents) tabController.activityData.getPresenterProvider()).getInteractionHelper().isSurveyMode()) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("detail.survey",
                            MiscUtils.newBuilder("ignore init tabs in survey mode. mDetailTabs size:")
                                    .append(tabList == null ? 0 : tabList.size()).toString());
                }
            } else {
                // When the reset switch is on the pager jumps to page 0 without animation before
                // the fragments are rebuilt.
                if (DetailFeatureSwitches.isResetTabPosition()) {
                    ViewPager viewPager = tabController.viewPager;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0, false);
                    }
                }
                boolean fixDetailPos;
                // The fix-detail-position setting is read from config once and cached in the
                // static Boolean; outside a responsive layout it is always false.
                if (ResponsiveIntelligence.isResponsiveLayout()) {
                    Boolean fixConfig = DetailFeatureSwitches.fixDetailBasePos;
                    fixDetailPos = fixConfig != null ? fixConfig.booleanValue()
                            : (DetailFeatureSwitches.fixDetailBasePos = MiscUtils.getBooleanConfig("one_config_detail_page",
                            "data_response_fix_detailbase_pos", "1")).booleanValue();
                } else {
                    fixDetailPos = false;
                }
                // Moves the first tab with url "detail" to the front: [planet, detail, list]
                // becomes [detail, planet, list]. tabIndex is not shifted here.
                if (DetailFeatureSwitches.isDetailTabFirst() || fixDetailPos) {
                    // Move the detail tab to the front
                    int count = tabList == null ? 0 : tabList.size();
                    DetailTabData detailTab = null;
                    for (int index = 0; index < count; index++) {
                        DetailTabData candidate = tabList.get(index);
                        if ("detail".equals(candidate.url)) {
                            detailTab = candidate;
                            break;
                        }
                    }
                    if (detailTab != null && tabList.remove(detailTab)) {
                        tabList.add(0, detailTab);
                    }
                }
                // Both positions start at -1 so nothing from the previous page survives; they are
                // set again only when a detail tab or a non-null comment fragment is added.
                tabController.commentTabPosition = -1;
                tabController.lastTabIndex = -1;
                ArrayList<Fragment> oldFragments = tabController.fragments;
                if (oldFragments != null) {
                    oldFragments.clear();
                }
                tabController.refreshBackground(false);
                // list is a copy handed to the adapter and renderer; the planet removal below
                // changes only the copy, while tabs and tabList keep the planet entry.
                ArrayList<DetailTabData> list = new ArrayList<>();
                if (tabList != null && tabList.size() > 0) {
                    list.addAll(tabList);
                }
                // When the planet tab is disabled in a responsive layout: with a guide line the
                // planet entry is removed from the copy and tabIndex shifted as above; without one
                // a positive tabIndex is moved up by one, for example 1 becomes 2.
                if (!DetailFeatureSwitches.isPlanetTabEnabled() && ResponsiveIntelligence.isResponsiveLayout()) {
                    if (GuideLineUtil.hasGuideLine()) {
                        for (int index = 0; index < list.size(); index++) {
                            DetailTabData tab = list.get(index);
                            if ("planet".equals(tab.url)) {
                                list.remove(tab);
                                if (tabIndex > index) tabIndex--;
                            }
                        }
                    } else if (tabIndex > 0) {
                        tabIndex++;
                    }
                }
                int size = list.size();
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("detail.view.tab", MiscUtils.joinInt("initTabs start tabCount=", size));
                }
                boolean hasDetailPage;
                // With no tabs the pager still gets the CMS fragment as its only page, and it
                // counts as the detail page so no alarm is raised.
                if (size == 0) {
                    tabController.fragments.add(((ActivityStateController) ((DetailPageComponents) ((TabLayoutPresenter) tabController.tabStyler).presenterProvider).getPlaybackController()).cmsFragment);
                    tabController.lastTabIndex = 0;
                    hasDetailPage = true;
                } else {
                    hasDetailPage = false;
                    for (int index = 0; index < size; index++) {
                        DetailTabData tabData = list.get(index);
                        if ("detail".equals(tabData.url)) {
                            // The detail tab reuses the CMS fragment held by the playback
                            // controller; lastTabIndex records where it sits and is sent as the
                            // detail position in tab-switch events.
                            tabController.fragments.add(((ActivityStateController) ((DetailPageComponents) ((TabLayoutPresenter) tabController.tabStyler).presenterProvider).getPlaybackController()).cmsFragment);
                            tabController.lastTabIndex = index;
                            hasDetailPage = true;
                        } else if ("planet".equals(tabData.url)) {
                            TabLayoutPresenter presenter = (TabLayoutPresenter) tabController.tabStyler;
                            Fragment planet;
                            // With the reset switch on, a new comment fragment is made on every
                            // inflate: the old one is first unbound from the playback provider by
                            // passing null, and the new params also carry the host's player event
                            // bus when there is one.
                            if (DetailFeatureSwitches.isResetTabPosition()) {
                                // Always build a new planet fragment
                                Fragment oldPlanet = presenter.planetFragment;
                                if (oldPlanet != null) {
                                    BackInterceptManager.bindPlaybackState(oldPlanet, null);
                                }
                                CommentFragmentParams params = new CommentFragmentParams();
                                DetailPageData planetPageData = ((DetailPageDataStore) DetailPageDataStore.instance).getPageData2(presenter.pageId, 1);
                                if (planetPageData != null && planetPageData.getExtraDTO() != null) {
                                    DetailExtraData extra = planetPageData.getExtraDTO();
                                    params.videoId = extra.videoId;
                                    params.showId = extra.showId;
                                }
                                params.showComment = true;
                                if (TextUtils.isEmpty(params.videoId)) {
                                    params.videoId = DetailUtil.getVideoId2(presenter.host);
                                    params.showId = DetailUtil.getShowId2(presenter.host);
                                }
                                EventBus eventBus = DetailUtil.getPlayerEventBus(presenter.host);
                                if (eventBus != null) {
                                    params.eventBus = eventBus;
                                }
                                if (Logger2.debugEnabled) {
                                    Logger2.logVerbose("TabLayoutP", "set eventBus:" + eventBus);
                                }
                                params.extraParams = presenter.buildPlayModeParams();
                                Fragment fragment = presenter.planetFragment = BackInterceptManager.createCommentFragment(params, true);
                                PlaybackStateProvider stateProvider = presenter.playbackInfoProvider;
                                if (stateProvider != null) {
                                    BackInterceptManager.bindPlaybackState(fragment, stateProvider);
                                }
                                planet = presenter.planetFragment;
                            } else {
                                planet = presenter.getPlanetFragment();
                            }
                            // Only a non-null comment fragment records commentTabPosition and
                            // defaultTabTitle; the title is later used in the comment count's
                            // accessibility text. A tab whose fragment is null adds no entry to
                            // fragments.
                            if (planet != null) {
                                tabController.commentTabPosition = index;
                                tabController.defaultTabTitle = tabData.title;
                                tabController.fragments.add(planet);
                                try {
                                    // The comment provider is loaded by class name once and kept
                                    // in a static field; any Throwable while loading or applying
                                    // the theme is logged and the fragment stays in the list.
                                    if (BackInterceptManager.commentProvider == null) {
                                        BackInterceptManager.commentProvider = (CommentProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.comment.CommentFragmentProviderImpl")
                                                .create().instance;
                                    }
                                    BackInterceptManager.commentProvider.onThemeChange(planet);
                                } catch (Throwable e) {
                                    MiscUtils.logThrowable(e,
                                            MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.comment.CommentFragmentProviderImpl  Throwable: "),
                                            "OneService");
                                }
                            }
                        } else if ("list".equals(tabData.url)) {
                            DebugConfig.isDebugEnabled();
                            ArrayList<Fragment> tabFragments = tabController.fragments;
                            TabLayoutPresenter presenter = (TabLayoutPresenter) tabController.tabStyler;
                            DebugConfig.isDebugEnabled();
                            // A new CmsFragment is created for a "list" tab on every inflate and
                            // given the host activity data.
                            CmsFragment listFragment = new CmsFragment();
                            listFragment.setActivityData(presenter.host);
                            tabFragments.add(listFragment);
                        } else if (!TextUtils.isEmpty(tabData.url)) {
                            TabLayoutPresenter presenter = (TabLayoutPresenter) tabController.tabStyler;
                            String url = tabData.url;
                            Fragment fragment;
                            if (AdHelper.isWeexUrl(url)) {
                                Bundle bundle = new Bundle();
                                // Weex urls get "&isInPlayerTab=true" appended as-is, and a top
                                // padding from the tab helper when it supports the layout; an
                                // exception while building the arguments is printed and the
                                // fragment is still added.
                                bundle.putString("url", url + "&isInPlayerTab=true");
                                fragment = new LazyWeexFragment();
                                try {
                                    IPropertyProvider provider = presenter.propertyProvider;
                                    if (provider != null && app.screen.TLogReporter.getTabHelper(provider.getActivity()).isSupport()) {
                                        IPropertyProvider paddingProvider = presenter.propertyProvider;
                                        if (paddingProvider != null) {
                                            bundle.putInt("paddingTop",
                                                    app.screen.TLogReporter.getTabHelper(paddingProvider.getActivity()).getViewPageAddMarginTop());
                                        }
                                    }
                                    fragment.setArguments(bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Other urls open in a WebView fragment flagged as coming from the
                                // tab layout.
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putBoolean("from_tab_layout", true);
                                fragment = new LazyWebViewFragment();
                                try {
                                    fragment.setArguments(bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            tabController.fragments.add(fragment);
                        }
                    }
                }
                // A page without a detail tab raises a first-render alarm carrying the intent's
                // newVid, or the text "null" when there is no intent data.
                if (!hasDetailPage) {
                    IPropertyProvider provider = tabController.propertyProvider;
                    String newVid = provider != null && provider.getPlayerIntentData() != null
                            ? tabController.propertyProvider.getPlayerIntentData().newVid : "null";
                    DetailAlarmEnum alarm = DetailAlarmEnum.DETAIL_FIRST_RENDER_FAIL;
                    AdUtils2.reportAlarm(alarm.bizType, String.valueOf(alarm.errorCode),
                            MiscUtils.appendAll(new StringBuilder(), alarm.errorMsg, "::hasNoDetailPage#", newVid));
                }
                // tabIndex is checked against the size of the copy, so a negative or too-large
                // index falls back to the first tab.
                if (tabIndex >= size || tabIndex < 0) {
                    tabIndex = 0;
                }
                // The adapter is rebuilt only when the detail-first switch is off, both type
                // strings are known, neither string starts with the other, and tab updates are
                // disabled or either string does not start with "detail". With updates enabled and
                // both starting with "detail", the adapter is reused.
                boolean forceCreateAdapter;
                if (!DetailFeatureSwitches.isDetailTabFirst()) {
                    String newTabTypes = tabController.joinTabCodes(tabList);
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("detail.view.tab",
                                MiscUtils.appendAll(MiscUtils.newBuilder("needForceCreateAdapter, mBindTabTypes:"),
                                        tabController.boundTabTypes, "      newTabTypes:", newTabTypes));
                    }
                    if (tabController.boundTabTypes != null && newTabTypes != null) {
                        Boolean enableUpdate = DetailFeatureSwitches.enableTabsUpdate;
                        if (((enableUpdate != null ? !enableUpdate.booleanValue()
                                : !(DetailFeatureSwitches.enableTabsUpdate = MiscUtils.getBooleanConfig("ns_detail_tabs_update", "is_enable_update", "1"))
                                .booleanValue()) || newTabTypes.indexOf("detail") != 0 || tabController.boundTabTypes.indexOf("detail") != 0)
                                && newTabTypes.indexOf(tabController.boundTabTypes) != 0
                                && tabController.boundTabTypes.indexOf(newTabTypes) != 0
                                && newTabTypes.indexOf(tabController.boundTabTypes) != 0) {
                            TLog.loge("DetailPage", "detail.view.tab",
                                    MiscUtils.appendAll(MiscUtils.newBuilder("needForceCreateAdapter, mBindTabTypes:"),
                                            tabController.boundTabTypes, "      newTabTypes:", newTabTypes));
                            forceCreateAdapter = true;
                        } else {
                            forceCreateAdapter = false;
                        }
                    } else {
                        forceCreateAdapter = false;
                    }
                } else {
                    forceCreateAdapter = false;
                }
                // A recreate request from the tab helper also forces a new adapter; the flag is
                // cleared once the new adapter is set.
                boolean needForceReCreateTab = app.screen.TLogReporter.getTabHelper(tabController.activity).needForceReCreateTab();
                DetailTabPagerAdapter adapter = tabController.tabListener;
                if (adapter != null && !forceCreateAdapter && !needForceReCreateTab) {
                    // The reused adapter gets the new list and fragments; setCurrentItem with
                    // false jumps without a scroll animation.
                    adapter.setTabs(list, tabController.fragments);
                    tabController.tabListener.notifyDataSetChanged();
                    ViewPager viewPager = tabController.viewPager;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(tabIndex, false);
                    }
                } else {
                    if (Logger2.debugEnabled) {
                        int tabCount = tabList == null ? 0 : tabList.size();
                        if (forceCreateAdapter) {
                            Logger2.logErrorWithTag("detail.view.tab",
                                    MiscUtils.appendAll(MiscUtils.newBuilderWithBool("needForceCreateAdapter:", forceCreateAdapter, "  mBindTabTypes:"),
                                            tabController.boundTabTypes, "   mDetailTabs:", tabCount));
                        } else {
                            Logger2.logVerbose("detail.view.tab",
                                    MiscUtils.appendAll(MiscUtils.newBuilderWithBool("needForceCreateAdapter:", forceCreateAdapter, "  mBindTabTypes:"),
                                            tabController.boundTabTypes, "   mDetailTabs:", tabCount));
                        }
                    }
                    DetailTabPagerAdapter newAdapter = tabController.tabListener = new DetailTabPagerAdapter(tabController.activity,
                            tabController.activityData.getPropertyProvider().getFragmentManager(), list, tabController.fragments);
                    ViewPager viewPager = tabController.viewPager;
                    if (viewPager != null) {
                        viewPager.setAdapter(newAdapter);
                        tabController.viewPager.setCurrentItem(tabIndex, false);
                    }
                    if (needForceReCreateTab) {
                        app.screen.TLogReporter.getTabHelper(tabController.activity).setReCreateTab(false);
                    }
                }
                // No tabs at all hides the whole tab container.
                if (size <= 0) {
                    DetailTabLayoutContainer container = tabController.pageViews.tabLayoutContainer;
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                } else {
                    DetailMainViewController viewsHolder = tabController.pageViews;
                    if (viewsHolder.tabLayoutContainer != null && viewsHolder.tabLayout != null) {
                        if (tabController.pageViews.tabLayoutContainer.getVisibility() != View.VISIBLE) {
                            tabController.pageViews.tabLayoutContainer.setVisibility(View.VISIBLE);
                        }
                        tabController.pageViews.tabLayout.setupWithViewPager(tabController.viewPager);
                        // Exactly 2 or 3 tabs use the fixed renderer; 1 tab or 4 and more use the
                        // scrollable one.
                        if (2 != size && 3 != size) {
                            tabController.tabRenderer = new ScrollableTabRenderer(tabController.activityData, tabController.pageViews.tabLayout, list);
                        } else {
                            tabController.tabRenderer = new FixedTabRenderer(tabController.activityData, tabController.pageViews.tabLayout, list);
                        }
                        TabRenderer renderer = tabController.tabRenderer;
                        TabLayoutPresenter presenter = (TabLayoutPresenter) tabController.tabStyler;
                        renderer.clickListener = new TabClickListener(presenter);
                        // The first tab gets a left padding of dim_8, or resource_size_36 on large
                        // screens, and the others 0. Right padding starts at dim_8, or dim_9 on
                        // large screens; a planet tab sets it to dim_6 or dim_7, and because the
                        // variable is not reset that value also applies to every later tab.
                        Resources resources = renderer.tabLayout.getResources();
                        int dim8 = R.dimen.dim_8;
                        int firstPadding = resources.getDimensionPixelOffset(dim8);
                        int rightPadding = renderer.tabLayout.getResources().getDimensionPixelOffset(dim8);
                        if (DeviceUtils.isLargeScreen()) {
                            firstPadding = renderer.tabLayout.getResources().getDimensionPixelOffset(R.dimen.resource_size_36);
                            rightPadding = renderer.tabLayout.getResources().getDimensionPixelOffset(R.dimen.dim_9);
                        }
                        int tabCount = renderer.tabs.size();
                        for (int index = 0; index < tabCount; index++) {
                            SimpleTabLayout.Tab tabAt = renderer.tabLayout.getTabAt(index);
                            if (tabAt != null) {
                                int layoutId = R.layout.detail_base_tab_title_layout;
                                // A title view from DetailIntentParser.viewCache is used when one
                                // is available, with wrap-content width and match-parent height;
                                // otherwise the layout is inflated into the tab view. The cached
                                // path assigns customView directly and calls update on the tab
                                // view.
                                BaseCard viewCache = DetailIntentParser.viewCache;
                                View cachedView;
                                if (viewCache == null) {
                                    cachedView = null;
                                } else {
                                    cachedView = viewCache.obtainView(layoutId);
                                }
                                if (cachedView != null) {
                                    cachedView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                }
                                if (DetailPerformanceConfig.isLogEnabled()) {
                                    MiscUtils.logBoolean(MiscUtils.newBuilder("render: is cache = "), cachedView != null, "NewPF");
                                }
                                if (cachedView != null) {
                                    tabAt.customView = cachedView;
                                    SimpleTabLayout.TabView tabView = tabAt.view;
                                    if (tabView != null) {
                                        tabView.update();
                                    }
                                } else {
                                    tabAt.setCustomView(LayoutInflater.from(tabAt.view.getContext())
                                            .inflate(layoutId, tabAt.view, false));
                                }
                                View customView = tabAt.customView;
                                // Padding, the index tag, the click listener and content only
                                // apply when the custom view has been attached to a parent.
                                if (customView != null && customView.getParent() != null) {
                                    View parent = (View) customView.getParent();
                                    int leftPadding = index == 0 ? firstPadding : 0;
                                    if ("planet".equals(tabAt.tag)) {
                                        if (DeviceUtils.isLargeScreen()) {
                                            rightPadding = renderer.tabLayout.getResources()
                                                    .getDimensionPixelOffset(R.dimen.dim_7);
                                        } else {
                                            rightPadding = renderer.tabLayout.getResources()
                                                    .getDimensionPixelOffset(R.dimen.dim_6);
                                        }
                                    }
                                    parent.setPadding(leftPadding, 0, rightPadding, 0);
                                    parent.setTag(Integer.valueOf(index));
                                    parent.setOnClickListener(renderer.clickListener);
                                    ImageView iconView = (ImageView) parent.findViewById(R.id.tab_icon);
                                    TextView nameView = (TextView) parent.findViewById(R.id.tab_name);
                                    DetailTabData itemData = renderer.tabs.get(index);
                                    // Tab data is stored on the custom view under this key;
                                    // updateCommentCount and onTabSelected read it back from
                                    // there.
                                    customView.setTag(R.id.detail_tab_item_view_content_data, itemData);
                                    nameView.setTextColor(DetailViewUtils.getTabTextColor());
                                    // Type 1 tabs with an image url show the icon instead of the
                                    // name; the listeners get the icon view, and on failure also
                                    // the name view and tab. Other tabs show the tab text.
                                    if (itemData.type == 1 && !TextUtils.isEmpty(itemData.img)) {
                                        iconView.setVisibility(View.VISIBLE);
                                        nameView.setVisibility(View.GONE);
                                        ImageRequest request = ImageLoader.instance().load(itemData.img);
                                        request.successListener = new TabIconSuccessListener(renderer, iconView, itemData);
                                        request.failListener = new TabIconFailListener(renderer, iconView, nameView, tabAt);
                                        request.fetch();
                                    } else {
                                        iconView.setVisibility(View.GONE);
                                        nameView.setVisibility(View.VISIBLE);
                                        nameView.setText(tabAt.text);
                                    }
                                    if (renderer.tabs.get(index).action != null) {
                                        DetailViewUtils.trackExposeReport(parent, renderer.tabs.get(index).action.getReport(), "all_tracker");
                                    }
                                    if (DeviceUtils.isAccessibilityEnabled() && !TextUtils.isEmpty(itemData.title)) {
                                        parent.setContentDescription(itemData.title);
                                    }
                                }
                            }
                        }
                        ViewPager viewPager = tabController.viewPager;
                        // Selection styling is applied to the pager's current page, or to page 0
                        // when there is no pager.
                        tabController.selectTab(viewPager == null ? 0 : viewPager.getCurrentItem());
                    }
                }
                // With the planet tab disabled and a guide line present, one tab or none hides the
                // tab layout itself.
                if (!DetailFeatureSwitches.isPlanetTabEnabled() && tabController.pageViews.tabLayout != null
                        && GuideLineUtil.hasGuideLine() && size <= 1) {
                    tabController.pageViews.tabLayout.setVisibility(View.GONE);
                }
                tabController.pageViews.onTabsUpdated();
                boolean debugEnabled = Logger2.debugEnabled;
                if (debugEnabled) {
                    Logger2.logVerbose("detail.view.tab", "initTabs end");
                }
                // boundTabTypes comes from tabList, which is filtered and reordered but still has
                // any planet entry removed only from the copy; the next inflate compares against
                // it to decide on reusing the adapter.
                String tabTypes = tabController.joinTabCodes(tabList);
                if (tabTypes != null) {
                    if (debugEnabled) {
                        Object[] logArgs = new Object[1];
                        StringBuilder builder = MiscUtils.newBuilder("updateTabTypes, old:");
                        MiscUtils.appendAll(builder, tabController.boundTabTypes, "   new:", tabTypes, "   detailTabs:");
                        logArgs[0] = MiscUtils.appendAll(builder, tabList);
                        Logger2.logVerbose("detail.view.tab", logArgs);
                    }
                    tabController.boundTabTypes = tabTypes;
                }
                // If the clamped start index is the comment tab, the status starts as
                // CURRENT_COMMENT, so a later switch to the detail tab sends the praise event.
                int commentPosition = tabState.commentTabPosition;
                this.plantPosition = commentPosition;
                if (tabIndex == commentPosition && commentPosition >= 0) {
                    this.commentSwitchStatus = DetailTabData.TabBarCommentSwitchStatus.STATUS_CURRENT_COMMENT;
                }
            }
            tabState.pageViews.tabLayout.setLineColor(DetailViewUtils.getSecondaryBackgroundColor());
            if (danMuHelper == null) {
                danMuHelper = new TabLayoutDanMuHelper(host);
            }
            TabLayoutDanMuHelper lineHelper = danMuHelper;
            // The danmaku bottom line is hidden in NCR play mode and shown otherwise.
            boolean lineVisible = !DetailUtil.isNcrPlayMode(lineHelper.activityData);
            DetailBottomLineLayout lineLayout = lineHelper.bottomLineLayout;
            if (lineLayout != null) {
                lineLayout.setLineVisibility(lineVisible);
            }
            // Runs on every inflate with a tab layout, including survey mode.
            tabState.pageViews.tabLayout.addOnTabSelectedListener(this);
        }

        // Show the comment count on the tab
        if (((DetailPageComponents) this.presenterProvider).getDataSource() != null) {
            // The count is applied without animation; updateCommentCount does nothing unless a
            // comment tab position was recorded above.
            if (pageData.getFloatingSwitch() == 0) {
                this.updateCommentCount(((DetailPageComponents) this.presenterProvider).getDataSource().getCommentCount(), false);
            } else {
                this.updateCommentCount(((DetailPageComponents) this.presenterProvider).getDataSource().getCommentCount(), false);
            }
        }

        // Reschedule the tasks that hide the tab corner marks
        TabMarkHelper markHelper = this.disappearHelper;
        List<DetailTabData> currentTabs = this.tabs;
        if (DebugConfig.isDebugEnabled()) {
            Log.e("TabDisappearHelper", "updateAutoDisappearTask: ");
        }
        // All pending corner-mark tasks are cancelled and their listeners cleared before new ones
        // are scheduled, so tasks from the previous page cannot hide marks on this one.
        ArrayList<TabAutoDisappearTask> tasks = markHelper.pendingTasks;
        if (tasks != null) {
            for (TabAutoDisappearTask task : tasks) {
                task.listener = null;
                markHelper.handler.removeCallbacks(task);
            }
            tasks.clear();
            if (currentTabs != null && currentTabs.size() != 0 && markHelper.tabLayout != null) {
                for (DetailTabData tabData : currentTabs) {
                    int disappearType = tabData.rightCornerDisappearType;
                    // Only disappear types 2 and 3 with a positive display time are timed; the
                    // time is in seconds, so 1.5 schedules the task 1500 ms later.
                    if (disappearType != 2 && disappearType != 3
                            || !(tabData.rightCornerDisplayTime > 0.0F)) {
                        continue;
                    }
                    TabAutoDisappearTask task = new TabAutoDisappearTask();
                    task.listener = markHelper;
                    task.tabData = tabData;
                    tasks.add(task);
                    markHelper.handler.postDelayed(task, (long) (tabData.rightCornerDisplayTime * 1000.0F));
                }
            }
        }

        // Refreshes background, atmosphere, danmaku panel and visibility for the new tabs.
        updateTabLayout();
        CmsFragmentHost controller = ((DetailPageComponents) this.presenterProvider).getPlaybackController();

        // The offset passed on is the absolute vertical scroll of the CMS list. One listener is
        // kept and added on every inflate: CmsFragment ignores a listener it already holds and
        // clears its list in onDestroy, so a re-added fragment gets it back.
        if (cmsScrollListener == null) {
            cmsScrollListener = new RecyclerScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (propertyProvider != null && pageLayout != null && pageLayout.tabBkgView != null) {
                        // The absolute offset is passed on each scroll, so the tab helper can
                        // derive the background state from the current position alone.
                        int y = recyclerView.computeVerticalScrollOffset();
                        app.screen.TLogReporter.getTabHelper(propertyProvider.getActivity()).bindOnScrollListener(pageLayout.tabBkgView, y);
                    }
                }
            };
        }
        CmsFragment cmsFragment = ((ActivityStateController) controller).cmsFragment;
        if (cmsFragment != null) {
            cmsFragment.addCmsRecycleViewScrollListener(cmsScrollListener);
        }

        cardTracker.report(null);

    }

    /**
     * The caller's params object is changed: extraParams is replaced with fresh play-mode values
     * before it is sent to the comment fragment.
     */
    public void refreshPlayInfo(CommentFragmentParams params) {
        if (this.planetFragment != null) {
            params.extraParams = buildPlayModeParams();
            BackInterceptManager.updateFragmentParams(this.planetFragment, params);
        }
        if (this.topPlayListView != null && this.topPlayListView.getParent() != null) {
            // Show the animation view only while the current video is in the list and the card is not visible
            TabLayoutTopPlayListView view = this.topPlayListView;
            ModuleComponent topSuspendCms = view.listComponent;
            if (topSuspendCms != null && view.countView != null) {
                // The animation view is shown when the playing video is in the list and the card
                // is not visible, hidden when the video is absent, and left as it is when the
                // video is present but the card is visible.
                int position = DetailUtils.findVideoIndex(topSuspendCms.getItems(), params.videoId);
                if (position >= 0) {
                    AbstractHalfScreenCard playListCard = view.playListCard;
                    if (playListCard != null && !playListCard.visible) {
                        view.animationView.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.animationView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Skipped entirely in DSP mode, in which case no tracker is started.
     */
    public void refreshDanmuPanel(boolean needForceReCreate, Map<String, String> tabAtmoMap) {
        if (TLogReporter.getPlayModeService(propertyProvider.getActivity()).getCurrentPlayMode() == PageMode.DSP) {
            return;
        }
        DetailStatTracker cardTracker = new DetailStatTracker(DetailStatConstants$StatType.TYPE_CARD, "suspend_view");
        cardTracker.start();

        if (danMuHelper == null || needForceReCreate) {
            danMuHelper = new TabLayoutDanMuHelper(host);
        }
        TabLayoutDanMuHelper helper = danMuHelper;
        // A forced recreate rebinds the new helper to its own activity data and clears the bottom
        // line's old views.
        if (needForceReCreate) {
            helper.bindActivityData(helper.activityData);
        }
        // isDanmuShowing is cleared first and set to true only when the panel path below is
        // reached, after init has been attempted.
        if (helper.detailViews != null && helper.tabLayout != null && !DetailUtil.isUpdating) {
            helper.isDanmuShowing = false;
            DetailBottomLineLayout bottomLine = helper.detailViews.bottomLineLayout;
            helper.bottomLineLayout = bottomLine;
            if (helper.tabLayout != null && bottomLine != null) {
                if (needForceReCreate) {
                    bottomLine.removeAllViews();
                }
                DanmuConfigData config = (DanmuConfigData) internal.app.detail.util.TLogReporter.of(helper.activity).getData("TabDanMuConfig");
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logErrorWithTag("TabLayoutDanMuHelper:",
                            "refreshDanMuUI() - detailTabDanMuConfig is " + config + " needForceReCreate=" + needForceReCreate
                                    + " isCache=" + DetailUtil.isUpdating);
                }
                // A config that carries VIP info leaves the panel out; tryShowVipPanel shows the
                // VIP panel in exactly that case.
                if (config != null && !config.noVipInfo) {
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logErrorWithTag("TabLayoutDanMuHelper:",
                                "refreshDanMuUI detailTabDanMuConfig has VipInfo return");
                    }
                } else {
                    try {
                        // The danmaku provider is loaded by class name once and kept in a static
                        // field; a failure is logged and the method carries on.
                        if (app.service.provider.BackInterceptManager.danmakuPanelProvider == null) {
                            app.service.provider.BackInterceptManager.danmakuPanelProvider = (DanmakuPanelProvider) ServiceLoader2.load("com.youku.danmakunew.provideservice.DanmakuPanelProviderImpl")
                                    .create().instance;
                        }
                        app.service.provider.BackInterceptManager.danmakuPanelProvider.setPanelTabThemeData(tabAtmoMap);
                    } catch (Throwable e) {
                        MiscUtils.logThrowable(e,
                                MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.DanmakuPanelProviderImpl  Throwable: "),
                                "OneService");
                    }
                    // When the page says danmaku cannot be shown, only an error log is written and
                    // isDanmuShowing stays false.
                    if (!helper.getDetailPageCanShowDanMu()) {
                        Logger2.logErrorWithTag("TabLayoutDanMuHelper:", "refreshDanMuUI() - danmaku should not visible");
                    } else {
                        TextView vipTipView = helper.vipPanelView;
                        // A VIP tip view left over from an earlier call is removed before the
                        // panel is set up.
                        if (vipTipView != null && vipTipView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) helper.vipPanelView.getParent()).removeView(helper.vipPanelView);
                        }
                        HorizontalScrollView tabScrollView = helper.tabLayout;
                        DetailBottomLineLayout suspendBaseView = helper.bottomLineLayout;
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("TabLayoutDanMuHelper:",
                                    "initDanmakuPanel() - tableLayout:" + tabScrollView + " rightSuspendBaseView:" + suspendBaseView);
                        }
                        // The compact panel is used when the tab row has more than 3 tabs and the
                        // page is narrower than 360 dp: 4 tabs on a 320 dp page give compact, 3
                        // tabs do not.
                        boolean compactPanel = tabScrollView != null && tabScrollView.getChildAt(0) instanceof ViewGroup
                                && ((ViewGroup) tabScrollView.getChildAt(0)).getChildCount() > 3
                                && DetailUtil.getPageWidth(helper.activityData) < DetailUtil.dpToPx(helper.activity, 360.0F);
                        boolean darkMode = ThemeManager3.instance.isDarkMode();
                        TabHostListener callback = new TabHostListener(helper);
                        try {
                            if (app.service.provider.BackInterceptManager.danmakuPanelProvider == null) {
                                app.service.provider.BackInterceptManager.danmakuPanelProvider = (DanmakuPanelProvider) ServiceLoader2.load("com.youku.danmakunew.provideservice.DanmakuPanelProviderImpl")
                                        .create().instance;
                            }
                            app.service.provider.BackInterceptManager.danmakuPanelProvider.init(compactPanel, darkMode, tabAtmoMap, suspendBaseView, callback);
                        } catch (Throwable e) {
                            MiscUtils.logThrowable(e,
                                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.DanmakuPanelProviderImpl  Throwable: "),
                                    "OneService");
                        }
                        helper.isDanmuShowing = true;
                        Logger2.logErrorWithTag("TabLayoutDanMuHelper:", "refreshDanMuUI() - show danmu");
                        helper.updateRightMargin();
                        StringBuilder builder = new StringBuilder();
                        try {
                            String videoId = DetailUtil.getVideoId2(helper.activityData);
                            // Exposure is sent once per video id; repeated refreshes for the same
                            // video and refreshes from cached data send nothing, and the finally
                            // block logs which case happened.
                            if (!DetailUtil.isUpdating) {
                                if (TextUtils.equals(helper.exposedVid, videoId)) {
                                    builder.append("current vid is uploadExposure return");
                                } else {
                                    app.service.provider.BackInterceptManager.submitDanmakuExposure();
                                    helper.exposedVid = videoId;
                                    builder.append("submitExposureEvent");
                                }
                            } else {
                                builder.append("current is cache data");
                            }
                        } finally {
                            if (Logger2.debugEnabled) {
                                Log.e("TabLayoutDanMuHelper:", "uploadExposure-" + builder);
                            }
                        }
                    }
                }
            } else {
                // Reached when the helper has no bottom line layout.
                TLog.loge("DetailPage", "TabLayoutDanMuHelper:",
                        "refreshDanMuUI() - no tab layout or rightSuspendBaseView, do nothing");
            }
        }
        cardTracker.report(null);
    }

    /**
     * Matches the first tab whose url or code equals the argument ignoring case. The index is into
     * tabs, while the pager shows the copy built during inflate.
     */
    public boolean selectTab(String tabUrlCode) {
        TLogReporter.getLogReportService().reportTLog("播放页业务", "评论", "selectTab：tabValue:" + tabUrlCode);
        if (TextUtils.isEmpty(tabUrlCode) || tabs == null) return false;

        // Find the tab by url or code
        int tempIndex = -1;
        for (int i = 0; i < tabs.size(); i++) {
            DetailTabData tab = tabs.get(i);
            if (null == tab) continue;
            if (tabUrlCode.equalsIgnoreCase(tab.url)
                    || tabUrlCode.equalsIgnoreCase(tab.code)) {
                tempIndex = i;
                break;
            }
        }
        if (tempIndex < 0 || tempIndex >= tabs.size()) return false;

        if (propertyProvider != null && propertyProvider.getPlayerContext() != null) {
            // The screen mode is changed before the pager moves.
            ModeManager.changeScreenMode(propertyProvider.getPlayerContext(), 0);
        }
        DetailTabController tabLayoutController = this.tabState;

        // The pager moves only when it has an adapter that covers the index, but true is returned
        // for any matching tab.
        if (tabLayoutController.viewPager != null
                && tabLayoutController.viewPager.getAdapter() != null
                && tempIndex >= 0
                && tempIndex < tabLayoutController.viewPager.getAdapter().getCount()) {
            tabLayoutController.viewPager.setCurrentItem(tempIndex);
        }

        return true;
    }

    /**
     * Does nothing until inflate has recorded a comment tab and the tab layout has tabs; the
     * number lives in the tab_num view of that tab's custom view.
     */
    public void updateCommentCount(long count, boolean needAnimal) {
        if (null == this.tabState) return;
        if (this.tabState.commentTabPosition < 0 || this.tabState.pageViews.tabLayout.getTabCount() == 0)
            return;
        SimpleTabLayout.Tab simpleTab = this.tabState.pageViews.tabLayout.getTabAt(this.tabState.commentTabPosition);
        if (simpleTab == null || simpleTab.customView == null) return;
        View currentTabView = simpleTab.customView;

        NumberRunningTextView tabNum = (NumberRunningTextView) currentTabView.findViewById(R.id.tab_num);
        if (tabNum != null) {
            tabNum.reset();
            // Zero or negative counts clear both the text and the stored prefix string and hide
            // the number.
            if (count <= 0) {
                tabNum.setText("");
                tabNum.setPreStr("");
                tabNum.setVisibility(View.GONE);
            } else {
                // Atmosphere pages use the atmosphere colors, others the tertiary color
                if (this.tabState.propertyProvider != null && DetailUtils.hasAtmosphere(this.tabState.propertyProvider.getActivity())) {
                    if (ThemeManager3.instance.isDarkMode()) {
                        tabNum.setTextColor(ContextCompat.getColor(tabNum.getContext(), R.color.cw_1));
                    } else {
                        tabNum.setTextColor(ContextCompat.getColor(tabNum.getContext(), R.color.cd_1));
                    }
                    tabNum.setAlpha(0.7f);
                } else {
                    tabNum.setTextColor(ContextCompat.getColor(tabNum.getContext(), R.color.ykn_tertiary_info));
                    tabNum.setAlpha(1f);
                }
                // The formatted count is kept as the prefix string even when it is not shown, so
                // onTabSelected can display it later from getPreStr.
                tabNum.setPreStr(CommonUtil.formatCount(count));
                tabNum.setNeedAnimal(needAnimal);

                // The number is shown only while the tab container is visible and the tab data is
                // attached; while a corner image is showing it is hidden instead.
                if (simpleTab.customView != null && this.tabState.pageViews.tabLayoutContainer.getVisibility() == View.VISIBLE) {
                    Object dataObj = simpleTab.customView.getTag(R.id.detail_tab_item_view_content_data);
                    if (dataObj instanceof DetailTabData) {
                        DetailTabData tabData = (DetailTabData) dataObj;
                        if (tabData.isShowingRightCornerImg) {
                            tabNum.setVisibility(View.GONE);
                        } else {
                            tabNum.setContent(CommonUtil.formatCount(count), needAnimal);
                            // Accessibility description including the comment count
                            if (DeviceUtils.isAccessibilityEnabled() && simpleTab.customView.getParent() instanceof ViewGroup) {
                                ViewGroup tabItemLayout = (ViewGroup) simpleTab.customView.getParent();
                                StringBuilder sb = new StringBuilder();
                                // Rebuilds the accessibility description from the comment tab
                                // title and the raw count each time the count changes.
                                MiscUtils.appendAll(sb, tabState.defaultTabTitle, "，当前共有", count);
                                sb.append("条").append(tabState.defaultTabTitle);
                                tabItemLayout.setContentDescription(sb.toString());
                            }
                        }
                    }

                }

            }
        }
    }

    /**
     * Shows the discussion card in half screen
     */
    public void showCommentCard(boolean requestFloatScreen, boolean requestAutoOpen) {
        // Ids come from the now-playing video first and fall back to the page data's extra DTO
        // only when that gives no videoId.
        Fragment fragment = BackInterceptManager.getCurrentFragment();
        CommentFragmentParams params = new CommentFragmentParams();
        String videoId = null;
        String showId = null;

        PlayEndInfoAccessor curFollowVideo = this.propertyProvider.getNowPlayingVideo();
        if (curFollowVideo != null) {
            videoId = curFollowVideo.getVideoId();
            showId = curFollowVideo.getShowId();
        }
        DetailPageData pageData = ((DetailPageDataStore) DetailPageDataStore.instance).getPageData2(this.pageId, 1);
        if (TextUtils.isEmpty(videoId) && pageData != null) {
            DetailExtraData extraData = pageData.getExtraDTO();
            // Take out videoId, showId
            if (extraData != null) {
                videoId = extraData.videoId;
                showId = extraData.showId;
            }
        }
        params.videoId = videoId;
        params.showId = showId;
        Bundle arguments = BackInterceptManager.buildArgs(params);
        arguments.putString("title", "讨论");
        BackInterceptManager.setHalfScreenMode(fragment, true);
        ((DetailPageComponents) this.presenterProvider).getServiceView().showHalfScreenCard(fragment, arguments);
        // The comment action json is attached after the card is shown, and only when a float
        // screen is requested and intent data exists.
        if (requestFloatScreen && propertyProvider.getPlayerIntentData() != null) {
            BackInterceptManager.setCommentActionJson(fragment, propertyProvider.getPlayerIntentData().commentActionJson);
        }

    }

    /**
     * Displays the VIP panel
     *
     * @param needForceReCreate whether the panel is rebuilt
     */
    public void tryShowVipPanel(boolean needForceReCreate) {
        // Shows the VIP panel only when the danmaku config exists and carries VIP info, the case
        // refreshDanmuPanel skips.
        if (danMuHelper == null) {
            danMuHelper = new TabLayoutDanMuHelper(host);
        }
        TabLayoutDanMuHelper helper = danMuHelper;
        DanmuConfigData config = (DanmuConfigData) internal.app.detail.util.TLogReporter.of(helper.activity).getData("TabDanMuConfig");
        if (config != null && !config.noVipInfo) {
            helper.showVipPanel(needForceReCreate, config);
        } else {
            DetailLog.log("TabLayoutDanMuHelper:-tryShowVipPanel end return 1");
        }
    }

    /**
     * Selects the comment tab when there is one and passes the intent's comment action json to the
     * comment fragment. Only when no comment tab exists and there is no guide line does it open
     * the half-screen card and return true; in every other case it returns false.
     */
    public boolean openCommentTab() {
        boolean isSelected = selectHighlightedTab();
        if (planetFragment != null && propertyProvider.getPlayerIntentData() != null) {
            String commentActionJson = propertyProvider.getPlayerIntentData().commentActionJson;
            BackInterceptManager.setCommentActionJson(planetFragment, commentActionJson);
        }
        if (!isSelected && !GuideLineUtil.hasGuideLine()) {
            showCommentCard(true, false);
            return true;
        }
        return false;
    }

    public boolean selectHighlightedTab() {
        boolean isSelected;
        // True when a pager exists and inflate recorded a comment tab position; the pager then
        // scrolls to it.
        if (tabState != null && tabState.viewPager != null && tabState.commentTabPosition >= 0) {
            tabState.viewPager.setCurrentItem(tabState.commentTabPosition);
            isSelected = true;
        } else {
            isSelected = false;
        }
        return isSelected;
    }

    public final void updateTabLayout() {
        if (propertyProvider == null || tabState == null) return;
        DetailMainViewController viewHolder = tabState.pageViews;
        if (viewHolder.tabLayoutContainer == null || viewHolder.tabLayout == null || viewHolder.tabLayoutContainer.getBkgView() == null || viewHolder.tabLayoutContainer.getTabLayout() == null) {
            return;
        }

        // Catching Throwable also covers NoSuchMethodError from setRightEdgeEffectColor, which
        // exists only from API 29, so older devices just lose the edge color.
        try {
            // Fade out the right edge of the tabs
            HorizontalScrollView tabLayout = viewHolder.tabLayoutContainer.getTabLayout();
            tabLayout.setFadingEdgeLength(DetailUtil.dpToPxDefault(20.0F));
            tabLayout.setHorizontalFadingEdgeEnabled(true);
            tabLayout.setRightEdgeEffectColor(tabLayout.getResources().getColor(R.color.ykn_primary_info));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        FragmentActivity activity = propertyProvider.getActivity();
        boolean isSupportTab = app.screen.TLogReporter.getTabHelper(activity).isSupport();
        String tabUrl = getCurrentTabUrl();
        boolean isDetailTab = ("detail".equals(tabUrl));
        // On the detail tab with tab-helper support the background starts fully transparent and
        // the helper sets its alpha; otherwise it is opaque and the controller redraws the
        // background.
        if (isSupportTab && isDetailTab) {
            viewHolder.tabLayoutContainer.getBkgView().setAlpha(0);
            app.screen.TLogReporter.getTabHelper(activity).changeTabLayoutAlpha(viewHolder.tabLayoutContainer.getBkgView());
        } else {
            viewHolder.tabLayoutContainer.getBkgView().setAlpha(1);
            tabState.refreshBackground(false);
        }

        // Atmosphere colors passed on to the danmaku panel
        Map<String, String> tabAtmoMap = null;
        // Atmosphere data is read only on the detail tab. The dark or light color is chosen by
        // theme, but applied only when the atmosphere background color is non-empty; the divider
        // is hidden with tab-helper support or in dark mode, otherwise shown in a fixed color.
        if (isDetailTab) {
            if (null != host && host.getPropertyProvider() != null && host.getPropertyProvider().getActivity() != null) {
                BaseAtmosphereData atmoBase = DetailUtils.getAtmosphereData(host.getPropertyProvider().getActivity(), "tab");
                if (atmoBase instanceof TabAtmoData) {
                    atmoData = (TabAtmoData) atmoBase;
                } else {
                    atmoData = null;
                }
            }
            if (atmoData != null) {
                String darkHex = atmoData.darkBackgroundColor;
                String realHex = atmoData.backgroundColor;
                ThemeManager3 themeManager = ThemeManager3.instance;
                int backgroundColor = themeManager.isDarkMode() ? DetailUtils.parseColorSafe(darkHex) : DetailUtils.parseColorSafe(realHex);
                if (!TextUtils.isEmpty(atmoData.getBackgroundColor())) {
                    viewHolder.tabLayoutContainer.getBkgView().setBackgroundColor(backgroundColor);

                }

                if (isSupportTab || themeManager.isDarkMode()) {
                    viewHolder.tabLayout.setLineVisibility(false);
                } else {
                    viewHolder.tabLayout.setLineVisibility(true);
                    viewHolder.tabLayout.setLineColor(DetailUtils.parseColorSafe("#1F999999"));
                }
                // Holds at most the two danmaku color keys; it stays null off the detail tab or
                // without atmosphere data, and refreshDanmuPanel receives it either way.
                tabAtmoMap = new HashMap<>(2);
                if (atmoData.danmuBackgroundColor != null) {
                    tabAtmoMap.put("danmuBackgroundColor", atmoData.danmuBackgroundColor);
                }
                if (atmoData.danmuTextColor != null) {
                    tabAtmoMap.put("danmuTextColor", atmoData.danmuTextColor);
                }

            }
        }
        if (TLogReporter.getPlayModeService(activity).getCurrentPlayMode() != PageMode.DSP) {
            refreshDanmuPanel(false, tabAtmoMap);
        }
        if (isSupportTab && this.propertyProvider != null) {
            Fragment tabFragment = null;
            if (this.currentTabIndex != tabState.lastTabIndex) {
                // Away from the detail position the current tab's fragment, or null when the index
                // is out of range, gets its top padding adjusted.
                if (this.currentTabIndex < tabState.fragments.size() && this.currentTabIndex >= 0) {
                    tabFragment = tabState.fragments.get(this.currentTabIndex);
                }
                app.screen.TLogReporter.getTabHelper(activity).changeFragmentTopPadding(tabFragment);
            }
        }

        // The container is hidden when there are no tabs, or in NCR play mode with a single tab;
        // for example 1 tab in NCR mode gives GONE and 2 tabs give VISIBLE.
        int visibleStatus = (DetailUtil.isCollectionEmpty(this.tabs) || DetailUtil.isNcrPlayMode(host) && this.tabs.size() <= 1) ? View.GONE : View.VISIBLE;

        if (viewHolder.tabLayoutContainer.getVisibility() != visibleStatus) {
            viewHolder.tabLayoutContainer.setVisibility(visibleStatus);
            if (DebugConfig.isDebugEnabled()) {
                MiscUtils.logVisibility("切换 TabLayout显隐 status=", visibleStatus, "TabLayoutP");
            }
        }
    }

    @Override
    public void onTabSelected(SimpleTabLayout.Tab tab) {
        View tabView = tab.customView;
        if (tabView == null) return;
        TextView tabName = (YKTextView) tabView.findViewById(R.id.tab_name);
        tabName.setTypeface(null, Typeface.BOLD);
        tabName.setSelected(true);
        DetailViewUtils.setPrimaryInfoColor(tabName);
        tabName.setAlpha(1);
        // Recorded before the bottom bar and event logic below, which read currentTabIndex.
        this.currentTabIndex = tab.index;
        // Adapt the bottom comment bar to the selected tab
        DetailMainPresenter mainPresenter = (DetailMainPresenter) ((DetailPageComponents) this.presenterProvider).getDetailStateHolder();
        boolean isDetailPlayMode = DetailIntentParser.isDetailPlayMode(tab.tag);
        TipsData tipsData = (TipsData) mainPresenter.tipsData;
        if (tipsData != null && !tipsData.isHidden()) {
            DetailBottomBarHolder bottomBarHolder = ((DetailPageComponents) mainPresenter.presenterProvider).getBottomBarHolder();
            boolean isPlanetTab = "planet".equalsIgnoreCase(tab.tag);
            DetailBottomBarView bottomBarView = bottomBarHolder.bottomBarView;
            if (bottomBarView != null && bottomBarView.getParent() != null) {
                BottomBarAnimator animator = bottomBarView.tipsAnimHolder;
                if (animator != null && bottomBarView.commentEditView != null && bottomBarView.commentHelper != null) {
                    BottomBarHelper barHelper = (BottomBarHelper) animator;
                    animator.screenWidth = DetailUtil.getScreenWidth(barHelper.getContext());
                    // Tabs other than detail and planet slide the publish bar out if it is shown;
                    // the animation object is loaded once and kept on the animator.
                    if (!isDetailPlayMode && !isPlanetTab) {
                        if (barHelper.publishView.getVisibility() != View.GONE) {
                            if (animator.outAnimation == null) {
                                animator.outAnimation = AnimationUtils.loadAnimation(animator.getContext(), R.anim.card_out_to_bottom);
                            }
                            Animation outAnimation = animator.outAnimation;
                            outAnimation.setAnimationListener(new CardOutAnimationListener(animator));
                            barHelper.publishView.startAnimation(outAnimation);
                        }
                    } else {
                        if (barHelper.publishView.getVisibility() == View.GONE && barHelper.publishView.getVisibility() != View.VISIBLE) {
                            barHelper.publishView.setVisibility(View.VISIBLE);
                            ViewGroup publishView = barHelper.publishView;
                            if (animator.inAnimation == null) {
                                animator.inAnimation = AnimationUtils.loadAnimation(animator.getContext(), R.anim.card_in_from_bottom);
                            }
                            publishView.startAnimation(animator.inAnimation);
                        }
                        // On the detail tab the comment box leaves room for the publish view: with
                        // a 1080 px screen, a 300 px measured width and 20 dp as 60 px, it is 720
                        // px wide, while the planet tab uses the full 1020 px.
                        int fullWidth = (int) (animator.screenWidth - DetailUtil.dpToPx(animator.getContext(), 20.0F));
                        int contentWidth = isDetailPlayMode
                                ? (int) (animator.screenWidth - barHelper.publishView.measuredWidth - DetailUtil.dpToPx(animator.getContext(), 20.0F))
                                : fullWidth;
                        DebugConfig.isDebugEnabled();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, -2);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.leftMargin = (int) DetailUtil.dpToPx(animator.getContext(), 9.0F);
                        barHelper.publishView.commentView.setLayoutParams(params);
                        Animation animation;
                        // The right-hand content fades out over 250 ms on the planet tab and fades
                        // in over 600 ms on the detail tab, while the comment box width change is
                        // animated over 400 ms.
                        if (!isDetailPlayMode) {
                            animation = new AlphaAnimation(1.0F, 0.0F);
                        } else {
                            animation = new AlphaAnimation(0.0F, 1.0F);
                        }
                        animation.setAnimationListener(new AlphaAnimationListener(animator, isDetailPlayMode));
                        animation.setDuration(!isDetailPlayMode ? 250L : 600L);
                        barHelper.publishView.rightContent.startAnimation(animation);
                        AutoTransition transition = new AutoTransition();
                        transition.setDuration(400L);
                        TransitionManager.beginDelayedTransition(barHelper.publishView.commentView, transition);
                    }
                    // The bar is expanded only on the planet tab, and animateTips runs for every
                    // tab while tips are shown.
                    bottomBarView.expanded = isPlanetTab;
                    bottomBarView.animateTips();
                    if (isDetailPlayMode || isPlanetTab) {
                        BottomBarPublishState publishState = bottomBarView.commentHelper;
                        boolean planetSelected = bottomBarView.expanded;
                        ActivityData2 activityData = publishState.activityData;
                        if (activityData != null) {
                            int state;
                            if (planetSelected) {
                                state = 1;
                            } else {
                                state = 2;
                            }
                            // The click is tracked only when the state changes, 1 for the planet
                            // tab and 2 for the detail tab, so selecting the same tab type again
                            // sends nothing.
                            if (publishState.lastState != state) {
                                HashMap<String, String> clickParams = BingeWatchingTracker.buildReportMap(activityData, "bottombar", "\u8bc4\u8bba", null);
                                HashMap trackParams = MiscUtils.mapOf(3, "scm", "20140719.function.bottombar.other_other",
                                        "from", planetSelected ? "discuss" : "detail");
                                trackParams.putAll(clickParams);
                                PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_newpublishtoolclk", "", "",
                                        DetailViewUtils.addVideoNobelParams(activityData, trackParams), "newpublishtool.clk");
                                publishState.lastState = state;
                            }
                        }
                    }
                }
            }
        }
        PresenterProvider mainProvider;
        // The floating select panel is shown only on the detail tab and only when the bridge
        // controller allows it; every other case hides it.
        if (isDetailPlayMode && (mainProvider = mainPresenter.presenterProvider) != null
                && ((DetailPageComponents) mainProvider).getBridgeController() != null
                && ((DetailPageComponents) mainPresenter.presenterProvider).getBridgeController().canShowFloatSelectBar()) {
            mainPresenter.layoutManager.floatSelectPanelLayout.setVisibility(View.VISIBLE);
        } else {
            mainPresenter.layoutManager.floatSelectPanelLayout.setVisibility(View.GONE);
        }
        // Leaving the detail tab dismisses the feed guide tips.
        if (!isDetailPlayMode) {
            IPropertyProvider mainPropertyProvider = mainPresenter.propertyProvider;
            if (mainPropertyProvider != null && mainPropertyProvider.getActivity() != null) {
                PlayerUtils.getFeedGuideTipsService(mainPresenter.propertyProvider.getActivity()).tryDismissTips();
            }
        }

        // Hide the corner mark and red dot of the selected tab
        TabMarkHelper markHelper = this.disappearHelper;
        if (DebugConfig.isDebugEnabled()) {
            Log.e("TabDisappearHelper", "onTabSelected: ");
        }
        View selectedView = tab.customView;
        if (selectedView != null) {
            int dataKey = R.id.detail_tab_item_view_content_data;
            if (selectedView.getTag(dataKey) instanceof DetailTabData) {
                DetailTabData tabData = (DetailTabData) selectedView.getTag(dataKey);
                int disappearType = tabData.rightCornerDisappearType;
                // Disappear types 0 and 3 hide the mark on selection; types 2 and 3 are also
                // hidden by the timer set up in inflateTabContent2.
                if (disappearType == 0 || disappearType == 3) {
                    View markView = selectedView.findViewById(R.id.tab_mark_id);
                    View redDotView = selectedView.findViewById(R.id.red_dot_id);
                    markHelper.hideRedDot(selectedView, redDotView);
                    markView.setVisibility(View.GONE);
                    redDotView.setVisibility(View.GONE);
                    // On the planet tab the comment count hidden behind the corner image is shown
                    // from the stored prefix string, and later selections are no longer treated as
                    // showing the image.
                    if ("planet".equalsIgnoreCase(tabData.code)) {
                        NumberRunningTextView numView = (NumberRunningTextView) selectedView.findViewById(R.id.tab_num);
                        if (numView != null) {
                            String preStr = numView.getPreStr();
                            if (!TextUtils.isEmpty(preStr)) {
                                numView.setContent(preStr, numView.needAnimal);
                                numView.setNeedAnimal(false);
                                tabData.isShowingRightCornerImg = false;
                                // The display frequency is recorded only on the first selection
                                // after the mark, and only when the frequency switch is on and the
                                // corner has a non-zero type and display type.
                                if (!tabData.isFirstClickDisappear) {
                                    tabData.isFirstClickDisappear = true;
                                    String videoId = DetailUtil.getVideoId2(markHelper.detailContext);
                                    String showId = DetailUtil.getShowId2(markHelper.detailContext);
                                    Boolean enableFrequency = DetailFeatureSwitches.enableRedDotFrequency;
                                    if (enableFrequency != null ? enableFrequency.booleanValue()
                                            : (DetailFeatureSwitches.enableRedDotFrequency = MiscUtils.getBooleanConfig("one_config_tmp_1117",
                                            "enable_red_dot_frequency", "1")).booleanValue()) {
                                        DetailTabData.RightCorner rightCorner = tabData.rightCorner;
                                        if (rightCorner != null && rightCorner.type != 0
                                                && tabData.rightCornerDisplayType != 0) {
                                            // Record how often the corner mark was shown
                                            boolean isShowLevel = rightCorner.type == 1;
                                            String listKey;
                                            if (isShowLevel) {
                                                listKey = "detail_base_show_id_list";
                                            } else {
                                                listKey = "detail_base_video_id_list";
                                            }
                                            String recordId = isShowLevel ? showId : videoId;
                                            Set<String> idSet = LoginHelper.getStringSet("detail_base_tab_right_corner", listKey,
                                                    new HashSet<>());
                                            idSet.add(recordId);
                                            LoginHelper.putStringSet("detail_base_tab_right_corner", listKey, idSet);
                                            LoginHelper.putInt(RightCornerSpKey.build(recordId), "display_type", tabData.rightCornerDisplayType);
                                            LoginHelper.putString(RightCornerSpKey.build(recordId), "uid", UTDevice.getUtdid(DebugConfig.getContext()));
                                            if (tabData.rightCornerDisplayType == 2) {
                                                try {
                                                    Date date = new Date();
                                                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
                                                            Locale.CHINESE);
                                                    LoginHelper.putString(RightCornerSpKey.build(recordId), "date", format.format(date));
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            LogReportService service = TLogReporter.getLogReportService();
                                            StringBuilder builder = MiscUtils.newBuilder("[\u8bb0\u5f55\u663e\u793a\u9891\u6b21]");
                                            DetailTabData.RightCorner corner = tabData.rightCorner;
                                            String cornerText = corner == null ? "" : corner.toString();
                                            service.reportTLog("\u64ad\u653e\u9875\u4e1a\u52a1", "\u8ba8\u8bbatab\u7ea2\u6ce1", builder.append(
                                                    MiscUtils.newBuilder("[enableRightCornerRedPop:")
                                                            .append(tabData.enableRightCornerRedPop).append("   rightCornerImg:")
                                                            .append(tabData.rightCornerImg).append("   rightCornerDisplayTime:")
                                                            .append(tabData.rightCornerDisplayTime)
                                                            .append("   rightCornerDisappearType:")
                                                            .append(tabData.rightCornerDisappearType)
                                                            .append("   rightCornerLoopCount:").append(tabData.rightCornerLoopCount)
                                                            .append("   rightCornerDisplayType:")
                                                            .append(tabData.rightCornerDisplayType).append("   rightCorner:")
                                                            .append(cornerText).append("]").toString()).toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The switch event carries the current index, the comment position and the detail
        // position, which is -1 without a controller.
        EventBus eventBus = DetailUtil.getPlayerEventBus(this.host);
        if (eventBus != null) {
            Event event = new Event("kubus://notify/detail/notify_detail_page_switch_tab");
            HashMap hashMap = new HashMap();
            hashMap.put("params_tab_current_position", currentTabIndex);
            hashMap.put("params_tab_plant_position", this.plantPosition);
            hashMap.put("params_tab_detail_position", tabState == null ? -1 : tabState.lastTabIndex);
            event.data = hashMap;
            eventBus.post(event);
            // With the comment tab at 1 and detail at 0: selecting 1 sets CURRENT_COMMENT, then
            // selecting 0 sets ALREADY_SEND and posts the praise event once; later switches post
            // nothing.
            if (commentSwitchStatus != DetailTabData.TabBarCommentSwitchStatus.STATUS_ALREADY_SEND
                    && tabState != null
                    && tabState.commentTabPosition >= 0
                    && tabState.lastTabIndex >= 0) {
                int commentTabIndex = tabState.commentTabPosition;
                int lastTabIndex = tabState.lastTabIndex;
                if (currentTabIndex == commentTabIndex) {
                    commentSwitchStatus = DetailTabData.TabBarCommentSwitchStatus.STATUS_CURRENT_COMMENT;
                }
                if (currentTabIndex == lastTabIndex
                        && commentSwitchStatus == DetailTabData.TabBarCommentSwitchStatus.STATUS_CURRENT_COMMENT) {
                    commentSwitchStatus = DetailTabData.TabBarCommentSwitchStatus.STATUS_ALREADY_SEND;
                    MiscUtils.postEvent("kubus://detailpage/notification/comment_tab_switch_praise", eventBus);
                }
            }
        }

        if (null == tabState) {
            return;
        }
        // Runs on every selection, so background, atmosphere and danmaku state follow the selected
        // tab.
        updateTabLayout();
    }

    @Override
    public void onTabUnselected(SimpleTabLayout.Tab tab) {
        View tabView = tab.customView;
        if (tabView == null) {
            return;
        }
        TextView tabName = (TextView) tabView.findViewById(R.id.tab_name);
        tabName.setTypeface(null, Typeface.NORMAL);
        tabName.setSelected(false);

        // Atmosphere pages use the atmosphere colors, others the tertiary color
        if (this.propertyProvider != null && DetailUtils.hasAtmosphere(this.propertyProvider.getActivity())) {
            if (ThemeManager3.instance.isDarkMode()) {
                tabName.setTextColor(ContextCompat.getColor(tabName.getContext(), R.color.cw_1));
            } else {
                tabName.setTextColor(ContextCompat.getColor(tabName.getContext(), R.color.cd_1));
            }
            tabName.setAlpha(0.7f);
        } else {
            DetailViewUtils.setTertiaryInfoColor(tabName);
            tabName.setAlpha(1);
        }
    }

    @Override
    public void onTabReselected(SimpleTabLayout.Tab tab) {
    }
}
