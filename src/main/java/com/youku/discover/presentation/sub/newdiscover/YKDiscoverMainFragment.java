/*
 * Hosts a discover page made of a header, a tab bar and a view pager of tab pages, and drives it
 * through a presenter. onAttach registers the fragment on two event buses and requires a
 * FeedPageHost host; onCreate creates the presenter and turns the launch intent into a
 * FunctionTabInfo request; onViewCreated builds and wires the views, registers a local broadcast
 * receiver and checks the child-mode guide. The presenter hands back a DiscoverWrapper through
 * setWrapperModel, which applyDiscoverModel spreads over the content view, header and bottom tab
 * animator before refreshContent re-applies the requested tab. The bottom navigation's
 * translucency is recomputed from several entry points that all end in updateBottomNavTranslucent.
 * Child mode adds a guide video, toasts and age and time-limit dialogs, and component messages fan
 * out to the card holders kept in adListeners.
 */
package com.youku.discover.presentation.sub.newdiscover;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.SupportLazyCreatorViewPager;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import core.modules.base.api.store.LoginHelper;
import core.modules.base.api.task.TaskScheduler;
import core.modules.channel.feed.player.limit.ChildLimitManager;
import core.modules.channel.feed.player.limit.HandlerHolder;
import core.modules.channel.feed.player.limit.LimitUpdateTask;
import core.modules.channel.feed.player.limit.PostLimitRunnable;
import app.feed.player.util.FeedPlayerUtils;
import core.modules.childmode.guide.CachedGuideVideo;
import core.modules.childmode.guide.ChildGuideHelper;
import core.modules.childmode.guide.GuideClickListener;
import core.modules.childmode.guide.GuideCloseListener;
import com.youku.player2.config.DefaultCreator;
import core.modules.childmode.guide.GuideLoadListener;
import core.modules.childmode.guide.GuidePlayerHolder;
import core.modules.childmode.guide.GuideSkipListener;
import core.modules.childmode.guide.GuideVideoManager;
import core.modules.configkit.page.activity.state.ActivityLoadStateHost;
import core.modules.configkit.remote.prefetch.PrefetchConfig;
import core.modules.configkit.remote.store.entry.ConfigStore;
import core.modules.configkit.remote.store.entry.ConfigStoreRegistry;
import device.DeviceUtil;
import discover.settings.DiscoverSettings;
import core.modules.discover.app.config.flags.DiscoverFlags;
import core.modules.discover.app.config.flags.PrefetchSwitch;
import core.modules.discover.app.config.prefetch.PrefetchConfigHolder;
import youku.feed.page.FeedPageHost;
import youku.feed.page.PlayCounters;
import discover.newdiscover.ui.AgeModePopupListener;
import discover.newdiscover.ui.ChildModeClickListener;
import discover.newdiscover.ui.DiscoverPageView;
import discover.newdiscover.ui.HideViewOnAnimationEnd;
import discover.newdiscover.ui.PopupDismissListener;
import discover.newdiscover.ui.TabLayoutView;
import discover.newdiscover.ui.TabSelectHandler;
import shared.app.discover.page.sub.home.adapter.TabPagerAdapter;
import app.discover.contract.DiscoverChildPageView;
import app.discover.contract.DiscoverChildPresenter;
import app.discover.contract.DiscoverChildPresenterImpl;
import app.discover.content.helper.ChildModeListenerHost;
import app.discover.content.helper.ChildModeSettingView;
import core.modules.discover.app.ui.page.header.ContentPageScrollListener;
import core.modules.discover.app.ui.page.header.ContentPageSelectListener;
import app.discover.content.helper.DiscoverContentHost;
import app.discover.content.helper.TabReselectListener;
import discover.function.FunctionZoneHelper;
import discover.function.model.AgeProfileModel;
import app.home.common.BottomTabAnimator;
import app.home.common.ChildModeHelper;
import app.home.common.CommonUtil;
import app.home.common.ErrorRefreshListener;
import app.home.common.LimitTimeListener;
import app.discover.model.DiscoverWrapper;
import app.discover.model.FunctionTabInfo;
import core.modules.discover.app.ui.page.stack.PageStackEntry;
import core.modules.discover.app.ui.page.stack.PageStackManager;
import core.modules.discover.app.ui.page.tab.AgeAwareTab;
import app.discover.host.AutoRefreshHelper;
import app.discover.host.DiscoverTabLoginHost;
import app.discover.host.TipWindowHost;
import app.home.theme.HomeTheme;
import app.task.util.AppUtils2;
import core.modules.exit.ExitHelper;
import app.config.ConfigCenter;
import app.core.video.smallvideo.card.BaseCardHolder;
import app.smallvideo.adcard.BenefitActivityCard;
import core.modules.home.feed.card.NonVideoCard;
import app.shortvideo.util.BenefitCounter;
import core.modules.home.feed.prompt.PromptState;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.AnimatorUtils;
import app.feed.util2.DisplayUtils;
import app.feed.util2.SmallVideoUtils;
import activity.stack.BottomNavManager;
import activity.stack.MainPageNav;
import app.player2.Player;
import app.player2.VideoParams;
import app.player.helpers.PlayerUtils2;
import core.modules.push.notify.intent.ToastHelper;
import app.home.util.HomeUtils;
import core.modules.stats.StatsReporter;
import core.modules.statusbar.ActivityStateChecker;
import app.ui.effects.ToastBuilder;
import app.discover.util.DiscoverUtil;
import shared.app.log.core.AppLog;
import app.log3.DisplayUtil;
import app.log3.ViewUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.ut.mini.UTAnalytics;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.discover.presentation.sub.main.landingpage.DiscoverLandingFragment;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverReportExtendModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;
import com.youku.discover.presentation.sub.newdiscover.view.ChildSettingBubbleLayout;
import com.youku.discover.presentation.sub.newdiscover.view.DiscoverTopHeaderContainer;
import com.youku.discover.presentation.sub.newdiscover.view.FunctionItemView;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverAtmosphereImageView;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverContentView;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverNoScrollViewPager;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverTabView;
import com.youku.android.smallvideo.fragment.SmallVideoArchFragment;
import com.youku.framework.core.mvp.BaseMvpFragment;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.pgc.commonpage.onearch.fragment.BasePGCArchFragment;
import com.youku.phone.pgcadornmentclub.view.BubbleLayout;
import com.youku.resource.widget.YKAtmosphereImageView;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own view contract, tip window host, page view, auto-refresh target and tab
 * reselect listener, so the presenter, the content view and the helpers all call back into this
 * one object.
 */
public class YKDiscoverMainFragment extends BaseMvpFragment<DiscoverChildPageView, DiscoverChildPresenter> implements DiscoverChildPageView, TipWindowHost, DiscoverPageView, AutoRefreshHelper.RefreshTarget, TabReselectListener {
    public static final String TAG = YKDiscoverMainFragment.class.getSimpleName();
    /**
     * Created once in onViewCreated with this fragment as its refresh target. onNewIntent clears
     * its resumed flag.
     */
    public AutoRefreshHelper childModeHelper;
    /**
     * Set to true only inside the runnable that a successful applyDiscoverModel posts to the
     * content view. No code in this class sets it back to false, and isDataLoaded reports it.
     */
    public boolean dataLoaded;
    /** The fragment's view, set when the content is built from it. */
    public View rootView;
    /**
     * The tab bar, header background, shadow stub, content view and header are looked up from the
     * root layout by initViews and bindViews. bindTopViews hands replacement header and tab bar
     * instances to the bottom tab animator.
     */
    public TabLayoutView tabBarView;
    public View headerTabBgView;
    public ViewStub bottomBarShadowStub;
    public YKDiscoverContentView contentView;
    public DiscoverContentHost headerLayout;
    /**
     * Request built by parseIntentParams in onCreate and again in onNewIntent. setupContent,
     * refreshContent and applyDiscoverModel read its position, subtitle and source.
     */
    public FunctionTabInfo discoverRequestModel;
    /**
     * Last model that applyDiscoverModel accepted. It stays null until then, and refreshPage uses
     * that null to choose between the error view and a failed-load report.
     */
    public DiscoverWrapper discoverWrapperModel;
    /**
     * Handles three actions, not only skin changes. onViewCreated registers it with
     * LocalBroadcastManager and onDestroyView unregisters it, and a null value means it is not
     * registered.
     */
    public BroadcastReceiver skinChangeReceiver;
    /**
     * Theme source: reloadTheme refreshes it and getTheme returns the Style2 that
     * applyDiscoverTheme spreads over the header, tab bar and status bar.
     */
    public HomeTheme searchViewHelper = new HomeTheme();
    /**
     * The host cast in onAttach. It decides child mode and, when it is an ActivityLoadStateHost,
     * receives load states.
     */
    public FeedPageHost discoverActivity;
    /**
     * Error page added by refreshPage and removed and nulled when applyDiscoverModel succeeds.
     * While it is non-null, refreshPage reuses it instead of adding a second one.
     */
    public View errorView;
    /**
     * Created by initBottomTabHelper and dropped in onDestroyView after its view references are
     * cleared. Every method that uses it checks for null first, so bottom-tab work does nothing
     * until it exists.
     */
    public BottomTabAnimator bottomTabHelper;
    /**
     * Created lazily by checkChildModeGuide, and only in child mode. onResume and onPause resume
     * and pause its guide player.
     */
    public ChildGuideHelper childGuideHelper;
    /**
     * Whether the header atmosphere image is switched on. updateAtmosphereImage sets it, and
     * setAtmosphereVisible only shows the background view while it is true.
     */
    public boolean atmosphereShown = false;
    /**
     * Starts true, is cleared by the first onPause and is set again in onDestroy. Within this
     * class nothing else reads or writes it.
     */
    public boolean needsResume = true;
    /**
     * Card holders that onComponentMessage notifies. onDiscoverTotalResponse keeps at most one
     * BenefitActivityCard here by removing old ones before adding a new one.
     */
    public List<BaseCardHolder> adListeners = new ArrayList<>();
    /**
     * Forwards pager scroll-state and selection changes to this fragment's methods of the same
     * name and ignores scroll offsets. onViewCreated hands it to the pager.
     */
    public SupportLazyCreatorViewPager.g_2 pageChangeListener = new SupportLazyCreatorViewPager.g_2() {
        @Override
        public void onPageScrollStateChanged(int state) {
            YKDiscoverMainFragment.this.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            YKDiscoverMainFragment.this.onPageSelected(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    /**
     * Receives the local broadcasts registered in onViewCreated. A skin change reloads and
     * reapplies the theme, a home-tab refresh for the tab named hotspot scrolls to the top and
     * refreshes, and a tab-and-bottom-style notice copies the content view's current tab index
     * into the animator before recomputing translucency.
     */
    public final class TabBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.youku.skinmanager.action.changeskin".equals(intent.getAction())) {
                YKDiscoverMainFragment.this.refreshSkin();
            } else if ("com.youku.key.ACTION_HOME_TAB_REFRESH".equals(intent.getAction())) {
                // Calling equalsIgnoreCase on the literal means a missing tab_name extra simply
                // compares false.
                if ("hotspot".equalsIgnoreCase(intent.getStringExtra("tab_name"))) {
                    YKDiscoverMainFragment.this.contentView.scrollTopAndRefresh();
                }
            } else if ("action_notify_tab_and_bottom_style".equals(intent.getAction())) {
                YKDiscoverMainFragment fragment = YKDiscoverMainFragment.this;
                BottomTabAnimator bottomTabAnimator = fragment.bottomTabHelper;
                // Both the animator and the content view must exist. After onDestroyView the
                // animator is null, so this notice is ignored until a new one is created.
                if (bottomTabAnimator != null) {
                    YKDiscoverContentView yKDiscoverContentView = fragment.contentView;
                    if (yKDiscoverContentView != null) {
                        int currentIndex = yKDiscoverContentView.getCurrentTabIndex();
                        int previousIndex = bottomTabAnimator.tabIndex;
                        bottomTabAnimator.tabIndex = currentIndex;
                        YKDiscoverMainFragment.this.bottomTabHelper.refreshTranslucentState();
                    }
                }
            }
        }
    }

    /**
     * Re-evaluated from the host on every call rather than cached, so a mode switch in the
     * activity is seen immediately.
     */
    public boolean isChildMode() {
        return DiscoverUtil.isChildMode(this.discoverActivity);
    }

    @Override
    public boolean isChildModeOn() {
        return isChildMode();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yk_new_discover_main;
    }

    /**
     * URI query parameters take priority over extras. For example, tabIndex=2 gives position 2 and
     * an empty tabIndex gives -1. A non-numeric tabIndex is logged and leaves the position a new
     * FunctionTabInfo starts with. Extras use getInt with a default of -1. Without data or extras,
     * every field keeps its default.
     */
    public void parseIntentParams(Intent intent) {
        FunctionTabInfo requestModel = new FunctionTabInfo();
        if (intent != null && intent.getData() != null && AppLog.DEBUG) {
        }
        int defaultIndex = -1;
        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            data.toString();
            requestModel.sourceFrom = data.getQueryParameter("source_from");
            data.getQueryParameter("bizContext");
            data.getQueryParameter("context");
            requestModel.subtitle = data.getQueryParameter("tabTag");
            try {
                // TextUtils.isEmpty treats a missing parameter as empty, so only a present,
                // non-empty value reaches Integer.parseInt.
                requestModel.position = !TextUtils.isEmpty(data.getQueryParameter("tabIndex")) ? Integer.parseInt(data.getQueryParameter("tabIndex")) : defaultIndex;
            } catch (Exception ex) {
                AppLog.log(YKDiscoverMainFragment.class.getSimpleName(), ex.getLocalizedMessage());
            }
        } else if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            requestModel.sourceFrom = bundle.getString("source_from");
            bundle.getString("bizContext");
            bundle.getString("context");
            requestModel.subtitle = bundle.getString("tabTag");
            requestModel.position = bundle.getInt("tabIndex", -1);
        } else if (AppLog.DEBUG) {
        }
        // The new request replaces the old one completely, so a tab chosen by an earlier intent
        // does not survive a new intent that omits it.
        this.discoverRequestModel = requestModel;
        // When the page can navigate back, a missing tabTag becomes "home". That non-empty
        // subtitle later makes refreshContent re-apply the tabs.
        if (getActivity() != null && hasBackNavigation()) {
            FunctionTabInfo request = this.discoverRequestModel;
            if (request.subtitle == null) {
                request.subtitle = "home";
            }
        }
    }

    /**
     * Can run again for a new view of the same fragment, so each setup step is guarded. Content is
     * rebuilt only for a new root, and the receiver and refresh helper are created only when
     * absent.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilds when there is no content view yet or the view differs from the stored root.
        if (this.contentView == null || this.rootView != view) {
            setupContent(view);
        }
        // onDestroyView nulls the receiver, so a recreated view registers it again and it is never
        // registered twice.
        if (this.skinChangeReceiver == null) {
            this.skinChangeReceiver = new TabBroadcastReceiver();
            IntentFilter intentFilter = MiscUtils.createIntentFilter("com.youku.skinmanager.action.changeskin", "com.youku.key.ACTION_HOME_TAB_REFRESH", "action_notify_tab_and_bottom_style");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.skinChangeReceiver, intentFilter);
        }
        if (this.childModeHelper == null) {
            this.childModeHelper = new AutoRefreshHelper(getActivity(), this);
        }
        // The listener goes to the pager of the current content view, which may be a freshly built
        // one after view recreation.
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        if (yKDiscoverContentView != null) {
            SupportLazyCreatorViewPager.g_2 listener = this.pageChangeListener;
            SupportLazyCreatorViewPager viewPager = yKDiscoverContentView.viewPager;
            if (viewPager != null) {
                viewPager.c(listener);
            }
        }
        // checkChildModeGuide calls getActivity().hashCode(), so it relies on the fragment being
        // attached, which holds during onViewCreated.
        checkChildModeGuide();
        // The first tabs of the page's mode.
        this.presenter.updateChildState(isChildMode(), false, false);
    }

    /**
     * Order matters here. bindViews fills the fields that updateHeaderHeight reads, the root must
     * be stored first because updateHeaderHeight looks up the header container through it, and the
     * function zone click wiring needs the header bound.
     */
    public void initViews(View rootView) {
        this.rootView = rootView;
        bindViews(rootView);
        updateHeaderHeight();
        this.bottomBarShadowStub = (ViewStub) rootView.findViewById(R.id.id_bottom_bar_shadow_viewstub);
        if (this.contentView != null) {
            // The context is copied into the content view and its adapter only when the host is a
            // FeedPageHost. onAttach does the same copy for a content view that already exists.
            if (getContext() instanceof FeedPageHost) {
                YKDiscoverContentView yKDiscoverContentView = this.contentView;
                Context context = getContext();
                if (context != null) {
                    yKDiscoverContentView.context = context;
                    TabPagerAdapter adapter = yKDiscoverContentView.pagerAdapter;
                    if (adapter != null) {
                        adapter.context = context;
                    }
                }
            }
            this.contentView.setTopViewModeListener(this);
        }
        setupFunctionZoneClick();
    }

    /**
     * Sizes the header background behind the tab bar. Child mode, read from the header container's
     * current mode, disables the atmosphere image and hides the background. Otherwise the height
     * is the tab height plus the status bar height when the status bar is translucent. For
     * example, a status bar of 72 px and a tab height of 132 px give 204 px.
     */
    public void updateHeaderHeight() {
        boolean isChildMode;
        View header = this.rootView.findViewById(R.id.yk_header_container);
        if ((header instanceof DiscoverTopHeaderContainer) && DiscoverTopHeaderContainer.isChildMode(((DiscoverTopHeaderContainer) header).currentMode)) {
            isChildMode = true;
        } else {
            isChildMode = false;
        }
        View view = this.headerTabBgView;
        if (view instanceof YKDiscoverAtmosphereImageView) {
            ((YKDiscoverAtmosphereImageView) view).setEnable(!isChildMode);
        }
        View headerTabBg = this.headerTabBgView;
        // Without a header background view there is nothing to size. The atmosphere toggle above
        // has already been skipped for a null view by the instanceof check.
        if (headerTabBg == null) {
            return;
        }
        if (isChildMode) {
            headerTabBg.setVisibility(View.GONE);
            return;
        }
        // The existing params must be ConstraintLayout params or null. A null falls back to
        // MATCH_PARENT width and the tab layout's current height, which the lines below then
        // overwrite.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) headerTabBg.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(-1, this.tabBarView.getTabLayout().getHeight());
        }
        // Child mode has already returned above, so the regular tab height dimension is the one
        // used here.
        int defaultTabHeight = getResources().getDimensionPixelSize(isChildMode ? R.dimen.discover_child_tab_height : R.dimen.discover_tab_height);
        if (ActivityStateChecker.isTranslucentStatusBar()) {
            layoutParams.height = ViewUtils.getStatusBarHeight(getContext()) + defaultTabHeight;
        } else {
            layoutParams.height = defaultTabHeight;
        }
        this.headerTabBgView.setLayoutParams(layoutParams);
    }

    /**
     * Each lookup returns null when the layout lacks that id. Most callers check the header and
     * content view for null before use.
     */
    public final void bindViews(View rootView) {
        this.contentView = (YKDiscoverContentView) rootView.findViewById(R.id.yk_nested_scrollview);
        this.tabBarView = (TabLayoutView) rootView.findViewById(R.id.tl_tab_content);
        this.headerLayout = (DiscoverContentHost) rootView.findViewById(R.id.yk_header_layout);
        this.headerTabBgView = rootView.findViewById(R.id.id_header_tab_bg_view);
    }

    /**
     * Built at most once per view. It captures the current header, shadow stub, tab bar, content
     * view and theme. Fragments other than DiscoverLandingFragment animate changes and show the
     * translucent state. tabType is the position of this activity's page in the main navigation.
     */
    public void initBottomTabHelper() {
        if (this.bottomTabHelper == null) {
            BottomTabAnimator bottomTabAnimator = new BottomTabAnimator(this.headerTabBgView, this.headerLayout, this.bottomBarShadowStub, this.tabBarView, this.contentView, this.searchViewHelper);
            this.bottomTabHelper = bottomTabAnimator;
            boolean animateOnChange = bottomTabAnimator.animateOnChange = !(this instanceof DiscoverLandingFragment);
            bottomTabAnimator.tabType = MainPageNav.indexOfPage(getActivity());
            this.bottomTabHelper.translucentShown = animateOnChange;
        }
    }

    /**
     * The header is marked as being inside the host unless this is a DiscoverLandingFragment. A
     * back2Tab extra of "true" or "1" on the current page-stack entry gives the header a back
     * schema to the discovery tab. The function zone model comes from the wrapper.
     */
    public void bindWrapperModel(DiscoverWrapper discoverWrapperModel) {
        DiscoverContentHost header = this.headerLayout;
        if (header != null) {
            header.setInHost(!(this instanceof DiscoverLandingFragment));
            // getActivity() must be non-null here, because the page stack is keyed by the
            // activity's hash code.
            PageStackEntry top = PageStackManager.forActivity(getActivity().hashCode()).getCurrent();
            if (top != null) {
                Map<String, String> extras = top.extras;
                if (extras != null && ("true".equals(extras.get("back2Tab")) || "1".equals(extras.get("back2Tab")))) {
                    this.headerLayout.setBackSchema("youku://root/tab/discovery");
                }
            }
            this.headerLayout.setFunctionZoneModel(discoverWrapperModel.functionZone);
        }
    }

    /**
     * The argument only sets the animator's animation flag. The background view is shown only when
     * the atmosphere is on, the bottom tab is not translucent, an animator exists and the remote
     * flag allows it. In every other case the view is GONE.
     */
    public void setAtmosphereVisible(boolean visible) {
        BottomTabAnimator bottomTabAnimator = this.bottomTabHelper;
        if (bottomTabAnimator != null) {
            bottomTabAnimator.animationEnabled = visible;
        }
        if (this.headerTabBgView != null) {
            if (this.atmosphereShown && !isBottomTabTranslucent() && this.bottomTabHelper != null) {
                // The remote flag is read once and cached in a static field. Only the value "1"
                // enables it, so a missing key turns it off for the rest of the process.
                if (DiscoverFlags.topBarAtmosphereEnabled == null) {
                    ConfigStore configStore = ConfigStoreRegistry.Holder.INSTANCE;
                    configStore.load();
                    DiscoverFlags.topBarAtmosphereEnabled = "1".equals((String) configStore.values.get("enable_show_top_bar_skiin"));
                }
                if (DiscoverFlags.topBarAtmosphereEnabled) {
                    this.headerTabBgView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            this.headerTabBgView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty icon path while the atmosphere is on switches it off and clears the image URL. A
     * non-empty path switches the atmosphere to the remote flag's value and loads the path as a
     * local file into the background view.
     */
    public void updateAtmosphereImage(HomeTheme.Style2 theme) {
        if (this.atmosphereShown && TextUtils.isEmpty(theme.iconPath)) {
            this.atmosphereShown = false;
            setAtmosphereVisible(false);
            ((YKAtmosphereImageView) this.headerTabBgView).setAtmosphereUrl(null);
        }
        if (this.headerTabBgView != null && !TextUtils.isEmpty(theme.iconPath)) {
            if (DiscoverFlags.topBarAtmosphereEnabled == null) {
                ConfigStore configStore = ConfigStoreRegistry.Holder.INSTANCE;
                configStore.load();
                DiscoverFlags.topBarAtmosphereEnabled = "1".equals((String) configStore.values.get("enable_show_top_bar_skiin"));
            }
            // The assignment sets atmosphereShown first, so setAtmosphereVisible already sees the
            // new value when it decides visibility.
            setAtmosphereVisible(this.atmosphereShown = DiscoverFlags.topBarAtmosphereEnabled);
            String url = theme.iconPath;
            View view = this.headerTabBgView;
            if (view instanceof YKAtmosphereImageView) {
                ((YKAtmosphereImageView) view).setAtmosphereLocalFile(url);
                boolean debug = AppLog.DEBUG;
            }
        }
    }

    /**
     * Re-reads the theme and pushes it to every themed part. The atmosphere image and header
     * search background go first. The tab bar gets gradient start and end colors only for a
     * translucentNav theme, and Integer.MIN_VALUE for both otherwise. Select, unselect and
     * indicator colors always come from the theme.
     */
    public HomeTheme.Style2 applyDiscoverTheme() {
        HomeTheme.Style2 theme = this.searchViewHelper.getTheme();
        updateAtmosphereImage(theme);
        DiscoverContentHost yKDiscoverHeaderLayout = this.headerLayout;
        if (yKDiscoverHeaderLayout != null) {
            yKDiscoverHeaderLayout.setDiscoverSearchViewBackgroundColor(theme);
        }
        TabLayoutView tabLayoutView = this.tabBarView;
        if (tabLayoutView != null) {
            if (theme.translucentNav) {
                tabLayoutView.setTextSelectStartColor(Color.parseColor("#45FCFF"));
                this.tabBarView.setTextSelectEndColor(Color.parseColor("#AD9FFF"));
            } else {
                tabLayoutView.setTextSelectStartColor(Integer.MIN_VALUE);
                this.tabBarView.setTextSelectEndColor(Integer.MIN_VALUE);
            }
            this.tabBarView.setTextSelectColor(theme.selectTextColor);
            this.tabBarView.setTextUnselectColor(theme.unselectTextColor);
            this.tabBarView.setIndicatorColor(theme.selectTextColor);
            this.tabBarView.setSnapOnTabClick(true);
        }
        // Only a translucent status bar is restyled. The flag passed is true unless the theme's
        // status-bar text color is exactly "white".
        if (ActivityStateChecker.isTranslucentStatusBar()) {
            ActivityStateChecker.setStatusBarStyle(getActivity(), !"white".equals(theme.stateBarTextColor));
        }
        return theme;
    }

    /**
     * Presenter callback with the loaded model. Exceptions are printed rather than thrown, so a
     * malformed model cannot crash the page.
     */
    @Override
    public void setWrapperModel(DiscoverWrapper wrapperModel) {
        try {
            boolean applySuccess = applyDiscoverModel(wrapperModel);
            // Models flagged localCache skip intent consumption and load-state reporting, so only
            // non-cached results report 1 on success or 2 on failure.
            if (!wrapperModel.localCache) {
                if (getActivity() != null) {
                    ToastHelper.consumeIntent(getActivity().getIntent());
                }
                notifyPageLoadState(wrapperModel, applySuccess ? 1 : 2);
            }
            updateBottomTabStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing page counts as translucent, and only a page that says it does not need
     * translucency makes the style 2 and hides the bottom tab. Style 1 marks the animator
     * translucent, animates the tab to full alpha and, when translucentShown is set, posts a
     * translucent event.
     */
    public final void updateBottomTabStyle() {
        BottomTabAnimator bottomTabAnimator = this.bottomTabHelper;
        if (bottomTabAnimator == null) {
            return;
        }
        DiscoverTabLoginHost curSelect = bottomTabAnimator.contentView.getPageFragmentSafe(bottomTabAnimator.tabIndex);
        boolean shouldTranslucent;
        if (curSelect != null && !curSelect.needTranslucentBottomTab()) {
            shouldTranslucent = false;
        } else {
            shouldTranslucent = true;
        }
        bottomTabAnimator.needTranslucent = shouldTranslucent;
        int style;
        if (shouldTranslucent) {
            style = 1;
        } else {
            style = 2;
        }
        if (style != 1) {
            if (style == 2) {
                bottomTabAnimator.hideBottomTab();
            }
        } else {
            bottomTabAnimator.tabTranslucent = true;
            bottomTabAnimator.animateAlpha(1, bottomTabAnimator.tabView, 1, bottomTabAnimator);
            if (bottomTabAnimator.translucentShown) {
                BottomTabAnimator.postTranslucentEvent(true, false, bottomTabAnimator.tabType);
            }
        }
        // A fixed default style with only an icon path is installed as the global HomeTheme
        // default before reloading, so applyDiscoverTheme then works from the reloaded theme.
        HomeTheme.Style2 defaultStyle = new HomeTheme.Style2();
        defaultStyle.iconPath = "https://img.alicdn.com/imgextra/i4/O1CN01T4FVxH1FGirx3AKF7_!!6000000000460-2-tps-750-176.png";
        DebugConfig.getAppContext().getResources().getColor(R.color.ykn_primary_background);
        HomeTheme.defaultTheme = defaultStyle;
        this.searchViewHelper.reloadTheme();
        applyDiscoverTheme();
    }

    /**
     * Runs only in child mode. It decides whether to play the guide video or show the entry toast,
     * and then always records that child mode was entered. Page-stack extras steer it:
     * showPageModeGuide "1" asks for the guide, and skipCheckGuide "1" forbids it.
     */
    public final void checkChildModeGuide() {
        if (isChildMode()) {
            if (this.childGuideHelper == null) {
                this.childGuideHelper = new ChildGuideHelper(this);
            }
            // A missing current page stack entry or missing extras counts as no flags set.
            PageStackEntry currentEntry = PageStackManager.forActivity(getActivity().hashCode()).getCurrent();
            Map<String, String> pageExtras = currentEntry != null ? currentEntry.extras : null;
            boolean switchToChild = pageExtras != null && "1".equals(pageExtras.get("showPageModeGuide"));
            boolean forbidGuide = pageExtras != null && "1".equals(pageExtras.get("skipCheckGuide"));
            boolean guideShown = false;
            // The guide is considered when the child-mode enter flag is not "1", as on a first
            // entry where it defaults to "0", or when the stored guide state is 0.
            if (switchToChild && !forbidGuide) {
                DiscoverSettings settings = DiscoverSettings.InstanceHolder.instance;
                if (!"1".equals(settings.mPreferencesHelper.getPreferences().getString("yk_discover_child_mode_enter_flag", "0"))
                        || settings.mPreferencesHelper.getPreferences().getInt("yk_discover_child_mode_guide_video_state", -1) == 0) {
                    ChildGuideHelper guideHelper = this.childGuideHelper;
                    ConfigStore configStore = ConfigStoreRegistry.Holder.INSTANCE;
                    configStore.load();
                    // A missing config key is not "0", so the guide stays enabled by default.
                    // Low-end devices never get it.
                    if (!"0".equals((String) configStore.values.get("enable_show_child_guide")) && !DeviceUtils.isLowEndDevice()) {
                        guideHelper.playerContainer = (FrameLayout) (guideHelper.guideRoot = (FrameLayout) guideHelper.activity.findViewById(R.id.yk_discover_guide))
                                .findViewById(R.id.yk_discover_guide_player);
                        guideHelper.skipView = guideHelper.guideRoot.findViewById(R.id.yk_discover_guide_skip);
                        guideHelper.loadingView = guideHelper.guideRoot.findViewById(R.id.yk_discover_guide_loading);
                        // The guide video is only played once per install
                        if (!LoginHelper.getSpBoolean("ChildGuideManager", "hasShowChildGuide", false)) {
                            // The state is written as 0 before playback starts. While it stays 0,
                            // later entries still pass the check above even after the enter flag
                            // becomes "1".
                            settings.mPreferencesHelper.getEditor().putInt("yk_discover_child_mode_guide_video_state", 0).apply();
                            guideHelper.guideRoot.setVisibility(View.VISIBLE);
                            guideHelper.guideRoot.setOnClickListener(new GuideClickListener(guideHelper));
                            // Global flag on the guide manager, set while the guide overlay is
                            // shown.
                            GuideVideoManager.getInstance().guideShowing = true;
                            Activity activity = guideHelper.activity;
                            // The player is created once per guide helper. Any exception during
                            // setup is printed, and the guide continues with whatever player
                            // context was built.
                            if (guideHelper.playerHolder == null) {
                                GuidePlayerHolder playerHolder = new GuidePlayerHolder();
                                guideHelper.playerHolder = playerHolder;
                                if (playerHolder.playerContext == null) {
                                    try {
                                        playerHolder.playerContext = new PlayerContext(activity);
                                        VideoParams playerConfig = PlayerUtils2.createVideoParams(activity);
                                        playerConfig.playerType = 1;
                                        playerConfig.extras.putString("playerSource", "3.2");
                                        playerConfig.extras.putInt("renderMode", 2);
                                        playerConfig.extras.putString("is_short_video", "1");
                                        playerHolder.playerContext.setPlayerConfig(playerConfig);
                                        playerHolder.playerContext.setDefaultCreator(new DefaultCreator());
                                        playerHolder.playerContext.getEventBus().register(playerHolder);
                                        // The plugin configuration is read from the app's own raw
                                        // resource child_guide_player_plugins through an
                                        // android.resource URI.
                                        Uri uri = Uri.parse("android.resource://" + activity.getPackageName()
                                                + "/raw/child_guide_player_plugins");
                                        playerHolder.playerContext.setPluginConfigUri(uri);
                                        playerHolder.playerContext.loadPlugins();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            FrameLayout playerContainer = guideHelper.playerContainer;
                            GuidePlayerHolder currentHolder = guideHelper.playerHolder;
                            // A View can have only one parent, so the player view is removed from
                            // any previous one before being added at index 0, below other children
                            // of the container.
                            if (currentHolder != null && currentHolder.getPlayerView() != null) {
                                View playerView = guideHelper.playerHolder.getPlayerView();
                                ViewParent parent = playerView.getParent();
                                if (parent != null) {
                                    ((ViewGroup) parent).removeView(playerView);
                                }
                                playerContainer.addView(playerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            guideHelper.skipView.setOnClickListener(new GuideSkipListener(guideHelper));
                            ChildGuideHelper.reportExposure("discover.childmode.newuser.skip");
                            GuidePlayerHolder listenerHolder = guideHelper.playerHolder;
                            if (listenerHolder != null) {
                                listenerHolder.completionListener = new GuideCloseListener(guideHelper);
                            }
                            // A video already cached by GuideVideoManager plays at once. Otherwise
                            // it is fetched and the load listener continues playback.
                            CachedGuideVideo cachedVideo = GuideVideoManager.getInstance().getCachedVideo();
                            if (cachedVideo != null) {
                                guideHelper.playVideo(cachedVideo);
                            } else {
                                GuideVideoManager.getInstance().fetchVideo(new GuideLoadListener(guideHelper));
                            }
                            guideShown = true;
                        }
                    }
                }
            }
            // The toast shows only when no guide started, the toast extra is not "0", no child
            // time limit is active and no prompt has been shown. A null extra compares as not "0".
            if (!guideShown && !"0".equals(pageExtras != null ? pageExtras.get("toast") : null)
                    && !ChildLimitManager.getInstance().isLimitEnabled() && !PromptState.getInstance().shown) {
                showToast("\u5df2\u8fdb\u5165\u5c11\u513f\u7248\u77ed\u89c6\u9891");
            }
            // Written in every child-mode pass, whether or not a guide or toast appeared.
            DiscoverSettings.InstanceHolder.instance.mPreferencesHelper.getEditor().putString("yk_discover_child_mode_enter_flag", "1").apply();
        }
    }

    /**
     * Wires the content view to this fragment, its request, tab bar, header container and a new
     * pager adapter, then applies the theme. It returns false only for a null root, in which case
     * nothing is set up.
     */
    public boolean setupContent(View rootView) {
        if (rootView == null) {
            return false;
        }
        initViews(rootView);
        this.contentView.setDiscoverRequestModel(this.discoverRequestModel);
        this.contentView.setDiscoverMainFragment(this);
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        yKDiscoverContentView.tabLayout = this.tabBarView;
        // getView() is already the created view during onViewCreated, so these lookups search the
        // same tree as rootView.
        View view = getView();
        if (view != null) {
            yKDiscoverContentView.contentView = view.findViewById(R.id.vp_main_feeds_container);
            yKDiscoverContentView.topHeaderContainer = (DiscoverTopHeaderContainer) view.findViewById(R.id.yk_header_container);
        }
        yKDiscoverContentView.bindTabListeners();
        yKDiscoverContentView.viewPager = (YKDiscoverNoScrollViewPager) view.findViewById(R.id.vp_main_feeds_container);
        Context hostContext;
        // The adapter uses the child fragment manager, so tab pages are nested fragments of this
        // one. Its context falls back to the content view's own when none was stored.
        TabPagerAdapter adapter = yKDiscoverContentView.pagerAdapter = new TabPagerAdapter(
                yKDiscoverContentView.discoverMainFragment.getChildFragmentManager(), yKDiscoverContentView.viewPager,
                (hostContext = yKDiscoverContentView.context) == null ? yKDiscoverContentView.getContext() : hostContext);
        SupportLazyCreatorViewPager viewPager = yKDiscoverContentView.viewPager;
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        yKDiscoverContentView.viewPager.A(0, true);
        yKDiscoverContentView.viewPager.c(new ContentPageScrollListener(yKDiscoverContentView));
        yKDiscoverContentView.viewPager.c(new ContentPageSelectListener(yKDiscoverContentView));
        // The adapter starts in the header container's current mode, which keeps the first tabs
        // matched to child or normal mode.
        DiscoverTopHeaderContainer container = yKDiscoverContentView.topHeaderContainer;
        if (container != null) {
            yKDiscoverContentView.pagerAdapter.currentMode = container.getCurrentMode();
        }
        YKDiscoverNoScrollViewPager noScrollViewPager = yKDiscoverContentView.viewPager;
        if (noScrollViewPager != null) {
            TabLayoutView tabLayout = yKDiscoverContentView.tabLayout;
            if (tabLayout != null) {
                tabLayout.setViewPager(noScrollViewPager);
            }
        }
        // Tab selections in the content view are reported through a TabSelectHandler bound to this
        // fragment.
        YKDiscoverContentView currentContentView = this.contentView;
        if (currentContentView != null) {
            currentContentView.tabSelectListener = new TabSelectHandler(this);
        }
        applyDiscoverTheme();
        return true;
    }

    /**
     * Applies a loaded model and returns whether it had at least one channel. An empty or null
     * channel list returns false and changes nothing.
     */
    public final boolean applyDiscoverModel(DiscoverWrapper discoverWrapperModel) {
        List<YKDiscoverTabTypeModel> channelModels = discoverWrapperModel.channelModels;
        if (channelModels != null && channelModels.size() >= 1) {
            // With a tab already selected, translucency follows that tab. Otherwise the models are
            // walked, each is marked inHost unless this is a DiscoverLandingFragment, and the
            // default channel's key decides. For example, keys [follow, home] with defaultChannel
            // 1 pick "home", which gives translucent; a null key counts the same as "home".
            DiscoverTabLoginHost currentSelectTab = this.contentView.getCurrentSelectTab();
            int index = -1;
            if (currentSelectTab != null && this.contentView.getCurrentTabIndex() != -1) {
                this.contentView.getCurrentTabIndex();
                updateBottomNavTranslucent(currentSelectTab.needTranslucentBottomTab(), true);
            } else {
                List<YKDiscoverTabTypeModel> tabModels = discoverWrapperModel.channelModels;
                if (tabModels != null) {
                    for (YKDiscoverTabTypeModel tabModel : tabModels) {
                        index++;
                        tabModel.inHost = !(this instanceof DiscoverLandingFragment);
                        if (index == discoverWrapperModel.defaultChannel) {
                            String tabKey = tabModel.tabKey;
                            if (tabKey != null && !"home".equals(tabKey)) {
                                updateBottomNavTranslucent(false, true);
                                continue;
                            }
                            updateBottomNavTranslucent(true, true);
                        }
                    }
                }
            }
            this.discoverWrapperModel = discoverWrapperModel;
            BottomTabAnimator bottomTabAnimator = this.bottomTabHelper;
            if (bottomTabAnimator != null) {
                // defaultChannel is a long and is narrowed to int for the animator's tab index.
                bottomTabAnimator.tabIndex = (int) discoverWrapperModel.defaultChannel;
            }
            List<YKDiscoverTabTypeModel> reportModels = discoverWrapperModel.channelModels;
            // When the request carries a non-empty source_from, every channel's report parameters
            // get it. Existing parameter maps are reused and missing maps or report models are
            // created.
            if (reportModels != null && reportModels.size() != 0) {
                FunctionTabInfo request = this.discoverRequestModel;
                if (request.sourceFrom != null) {
                    for (YKDiscoverTabTypeModel typeModel : discoverWrapperModel.channelModels) {
                        if (!TextUtils.isEmpty(request.sourceFrom)) {
                            YKDiscoverReportExtendModel reportExtend = typeModel.reportExtend;
                            if (reportExtend != null) {
                                Map<String, String> sourcefromParams = reportExtend.params;
                                if (sourcefromParams == null) {
                                    sourcefromParams = new HashMap<>();
                                }
                                sourcefromParams.put("source_from", request.sourceFrom);
                                typeModel.reportExtend.params = sourcefromParams;
                                continue;
                            }
                            YKDiscoverReportExtendModel extendModel = new YKDiscoverReportExtendModel();
                            Map<String, String> newSourceFromParams = new HashMap<>();
                            newSourceFromParams.put("source_from", request.sourceFrom);
                            extendModel.params = newSourceFromParams;
                            typeModel.reportExtend = extendModel;
                        }
                    }
                }
            }
            // Every channel except the default is flagged deferLoad. With three channels and
            // defaultChannel 0, indexes 1 and 2 are flagged.
            if (discoverWrapperModel.channelModels != null) {
                for (int channelIndex = 0; channelIndex < discoverWrapperModel.channelModels.size(); channelIndex++) {
                    if (channelIndex != discoverWrapperModel.defaultChannel) {
                        discoverWrapperModel.channelModels.get(channelIndex).deferLoad = true;
                    }
                }
            }
            this.contentView.setDiscoverWrapperModel(discoverWrapperModel);
            DiscoverContentHost header = this.headerLayout;
            if (header != null) {
                header.show();
            }
            DebugModule.showView(this.contentView);
            // A successful load removes the error page from its parent and nulls the field, so a
            // later failure builds a fresh one.
            View error = this.errorView;
            if (error != null && error.getParent() != null && error.getParent() instanceof ViewGroup) {
                ((ViewGroup) error.getParent()).removeView(error);
            }
            this.errorView = null;
            // Posted to the content view's queue, so dataLoaded turns true only after the current
            // message, once the views have taken the new model. Cache clearing on destroy is
            // switched off at the same time; onNewIntent can switch it back on.
            this.contentView.post(new Runnable() {
                @Override
                public void run() {
                    YKDiscoverMainFragment fragment = YKDiscoverMainFragment.this;
                    fragment.dataLoaded = true;
                    fragment.contentView.setClearCacheWhenPageDestroy(false);
                }
            });
            // A DiscoverLandingFragment showing a cached model keeps the tab layout INVISIBLE,
            // which holds its space without drawing it.
            if (discoverWrapperModel.localCache && this instanceof DiscoverLandingFragment) {
                this.tabBarView.getTabLayout().setVisibility(View.INVISIBLE);
            } else {
                this.tabBarView.getTabLayout().setVisibility(View.VISIBLE);
            }
            // The header binding and tab re-application come last because both read the model and
            // request stored above.
            bindWrapperModel(discoverWrapperModel);
            refreshContent();
            return true;
        }
        return false;
    }

    /**
     * event.data must be a Map whose "count" is an Integer. Anything else throws, and
     * onRefreshRedDotCount catches it. A positive count shows the dot on the guanzhu0407 tab. Zero
     * or less hides it only if it is visible.
     */
    public final void updateRedDotCount(Event event) {
        if (this.contentView != null) {
            int count = (Integer) ((Map) event.data).get("count");
            this.contentView.setRedCount("guanzhu0407", count);
            if (count > 0) {
                this.contentView.showRedDot("guanzhu0407");
            } else if (this.contentView.isRedDotVisible("guanzhu0407")) {
                hideRedDot("guanzhu0407");
            }
        }
    }

    /**
     * Delegates to the header's function zone helper and does nothing if the header or helper is
     * missing.
     */
    @Override
    public void hideTipWindow() {
        DiscoverContentHost yKDiscoverHeaderLayout = this.headerLayout;
        if (yKDiscoverHeaderLayout != null && yKDiscoverHeaderLayout.getFunctionZoneHelper() != null) {
            this.headerLayout.getFunctionZoneHelper().hideTips();
        }
    }

    /**
     * Writes the text into function zone item slot 4 and refreshes the tabs. setPageTitle below
     * uses slot 0.
     */
    @Override
    public void setSubtitle(String subtitle) {
        DiscoverContentHost yKDiscoverHeaderLayout = this.headerLayout;
        if (yKDiscoverHeaderLayout != null && yKDiscoverHeaderLayout.getFunctionZoneHelper() != null) {
            FunctionZoneHelper functionZoneHelper = this.headerLayout.getFunctionZoneHelper();
            functionZoneHelper.updateItemText(subtitle, 4);
            functionZoneHelper.refreshTabs();
        }
    }

    @Override
    public void setPageTitle(String title) {
        DiscoverContentHost yKDiscoverHeaderLayout = this.headerLayout;
        if (yKDiscoverHeaderLayout != null && yKDiscoverHeaderLayout.getFunctionZoneHelper() != null) {
            FunctionZoneHelper functionZoneHelper = this.headerLayout.getFunctionZoneHelper();
            functionZoneHelper.updateItemText(title, 0);
            functionZoneHelper.refreshTabs();
        }
    }

    /**
     * Stores the key and value on the selected tab view's model. Any missing link in the chain
     * makes this a no-op.
     */
    @Override
    public void updateSelectedTabModel(String key, String value) {
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        if (yKDiscoverContentView != null && yKDiscoverContentView.getCurrentSelectTab() != null) {
            YKDiscoverTabView selectedTabView = this.contentView.getCurrentSelectTab().getSelectedTabView();
            if (selectedTabView != null) {
                YKDiscoverTabTypeModel discoverTabTypeModel = selectedTabView.getDiscoverTabTypeModel();
                if (discoverTabTypeModel != null) {
                    discoverTabTypeModel.extraValue = value;
                    discoverTabTypeModel.extraKey = key;
                }
            }
        }
    }

    @Override
    public boolean isDataLoaded() {
        return this.dataLoaded;
    }

    /**
     * Each item click posts an item_click event with empty data to the current tab's page bus,
     * then opens the profile setting for profile items. bindTopViews calls this again because a
     * swapped header has its own helper.
     */
    public final void setupFunctionZoneClick() {
        DiscoverContentHost header = this.headerLayout;
        if (header == null) {
            return;
        }
        if (header.getFunctionZoneHelper() != null) {
            this.headerLayout.getFunctionZoneHelper().itemClickListener = new AgeProfileModel.ItemClickListener() {
                @Override
                public void onItemClick(AgeProfileModel ageProfileModel) {
                    try {
                        Event event = new Event("kubus://discover/item_click");
                        event.data = new HashMap<>();
                        YKDiscoverMainFragment.this.dispatchToCurrentTab(event);
                        YKDiscoverMainFragment.showProfileSetting(YKDiscoverMainFragment.this, ageProfileModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    /**
     * Called after the header container swapped its header for another mode: the new header and
     * tab bar take over the click handling, the bottom bar animator's views and the theme.
     */
    public void bindTopViews() {
        BottomTabAnimator bottomTabAnimator = this.bottomTabHelper;
        if (bottomTabAnimator != null) {
            bottomTabAnimator.headerView = this.headerLayout;
            bottomTabAnimator.tabLayoutView = this.tabBarView;
        }
        setupFunctionZoneClick();
        updateHeaderHeight();
        applyDiscoverTheme();
    }

    /**
     * Bus registration happens before super.onAttach and is guarded by isRegistered, so a
     * re-attach never subscribes twice. A host that is not a FeedPageHost throws. The theme set on
     * the host context depends on the device's performance score.
     */
    @Override
    public void onAttach(Context context) {
        EventBus globalEventBus = AppUtils2.BusHolder.bus;
        if (globalEventBus != null && !globalEventBus.isRegistered(this)) {
            globalEventBus.register(this);
        }
        EventBus commonEventBus = CommonUtil.getEventBus();
        if (commonEventBus != null && !commonEventBus.isRegistered(this)) {
            commonEventBus.register(this);
        }
        super.onAttach(context);
        if (!(context instanceof FeedPageHost)) {
            throw new IllegalArgumentException("Must be attached to an activity that implements IDiscoverActivity");
        }
        this.discoverActivity = (FeedPageHost) context;
        // A content view that survives detachment gets the new context, as does its adapter.
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        if (yKDiscoverContentView != null && context != null) {
            yKDiscoverContentView.context = context;
            TabPagerAdapter adapter = yKDiscoverContentView.pagerAdapter;
            if (adapter != null) {
                adapter.context = context;
            }
        }
        if (DeviceUtil.isLowScoreDevice()) {
            context.setTheme(R.style.YoukuResourceTheme_ThemeLowPref);
        } else {
            context.setTheme(R.style.YoukuResourceTheme_Theme2);
        }
    }

    /**
     * The presenter must exist before onViewCreated, which calls updateChildState on it. The
     * intent is parsed only when an activity is present. The prefetch limit is raised to 50 when
     * prefetching is switched on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new DiscoverChildPresenterImpl(this);
        if (PrefetchSwitch.isEnabled()) {
            ((PrefetchConfig) PrefetchConfigHolder.Holder.INSTANCE).prefetchLimit = 50L;
        }
        if (getActivity() != null) {
            parseIntentParams(getActivity().getIntent());
        }
        UTAnalytics.getInstance().getDefaultTracker().skipPage(this);
    }

    /**
     * True when the current page-stack entry is active, otherwise whatever hasPreviousTab reports.
     * It is false without an activity.
     */
    public boolean hasBackNavigation() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (PageStackManager.forActivity(getActivity().hashCode()).getCurrent() != null
                    && PageStackManager.forActivity(getActivity().hashCode()).getCurrent().isActive()) {
                return true;
            }
            return hasPreviousTab();
        }
        return false;
    }

    /**
     * Re-reads the navigation index now that the activity is created, in case the animator was
     * built before it could be known.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BottomTabAnimator bottomTabAnimator = this.bottomTabHelper;
        if (bottomTabAnimator != null) {
            bottomTabAnimator.tabType = MainPageNav.indexOfPage(getActivity());
        }
    }

    /**
     * Refreshes the header tabs, clears the tab layout's state, resumes the guide player when it
     * reports state 9, and notifies the card holders of a page resume through onComponentMessage.
     */
    @Override
    public void onResume() {
        super.onResume();
        DiscoverContentHost header = this.headerLayout;
        if (header != null) {
            header.onTabsChanged();
        }
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        if (yKDiscoverContentView != null) {
            TabLayoutView tabLayout = yKDiscoverContentView.tabLayout;
            if (tabLayout != null) {
                tabLayout.clearTabState();
            }
        }
        ChildGuideHelper guideHelper = this.childGuideHelper;
        if (guideHelper != null) {
            GuidePlayerHolder playerHolder = guideHelper.playerHolder;
            if (playerHolder != null) {
                PlayerContext playerContext = playerHolder.playerContext;
                Player player;
                if (playerContext != null) {
                    player = playerContext.getPlayer();
                } else {
                    player = null;
                }
                if (player != null && player.getCurrentState() == 9) {
                    player.start();
                }
            }
        }
        ConfigCenter.getInstance();
        onComponentMessage("kubus://container_event/on_page_resume", null);
    }

    /**
     * Mirrors onResume: refreshes the header, resets the tab layout and pauses the guide player
     * when it reports state 6.
     */
    @Override
    public void onPause() {
        super.onPause();
        DiscoverContentHost header = this.headerLayout;
        if (header != null) {
            header.refreshContent();
        }
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        if (yKDiscoverContentView != null) {
            TabLayoutView tabLayout = yKDiscoverContentView.tabLayout;
            if (tabLayout != null) {
                tabLayout.resetTabs();
            }
        }
        ChildGuideHelper guideHelper = this.childGuideHelper;
        if (guideHelper != null) {
            GuidePlayerHolder playerHolder = guideHelper.playerHolder;
            if (playerHolder != null) {
                PlayerContext playerContext = playerHolder.playerContext;
                Player player;
                if (playerContext != null) {
                    player = playerContext.getPlayer();
                } else {
                    player = null;
                }
                if (player != null && player.getCurrentState() == 6) {
                    player.pause();
                }
            }
        }
        if (this.needsResume) {
            this.needsResume = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The receiver is unregistered before super while the context is still available. The
     * animator's view and theme references are cleared and the animator is dropped, so a recreated
     * view needs a new one from initBottomTabHelper.
     */
    @Override
    public void onDestroyView() {
        if (skinChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(skinChangeReceiver);
            skinChangeReceiver = null;
        }
        super.onDestroyView();
        BottomTabAnimator bottomTabAnimator = bottomTabHelper;
        if (bottomTabAnimator != null) {
            bottomTabAnimator.tabView = null;
            bottomTabAnimator.headerView = null;
            bottomTabAnimator.tabLayoutView = null;
            bottomTabAnimator.guideStub = null;
            bottomTabAnimator.guideView = null;
            bottomTabAnimator.contentView = null;
            bottomTabAnimator.themeSource = null;
            bottomTabHelper = null;
        }
    }

    /**
     * Mirrors onAttach: each bus is unregistered only if this fragment is registered on it.
     */
    @Override
    public void onDetach() {
        EventBus globalEventBus = AppUtils2.BusHolder.bus;
        if (globalEventBus != null && globalEventBus.isRegistered(this)) {
            globalEventBus.unregister(this);
        }
        EventBus commonEventBus = CommonUtil.getEventBus();
        if (commonEventBus != null && commonEventBus.isRegistered(this)) {
            commonEventBus.unregister(this);
        }
        super.onDetach();
    }

    /**
     * needsResume goes back to true and the presenter is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.needsResume = true;
        this.presenter.onDestroy();
    }

    /**
     * Always false for a DiscoverLandingFragment and for stacks with fewer than two entries.
     * Otherwise it is true when the second-to-last entry's key differs from the current key. For
     * example, entries [A, B] with current key B give true.
     */
    public final boolean hasPreviousTab() {
        if (!(this instanceof DiscoverLandingFragment)) {
            PageStackManager pageStackManager = PageStackManager.forActivity(getActivity().hashCode());
            PageStackEntry previousEntry;
            if (pageStackManager.entries.size() > 1) {
                previousEntry = pageStackManager.entries.get(pageStackManager.entries.size() - 2);
            } else {
                previousEntry = null;
            }
            if (previousEntry != null) {
                String currentKey = PageStackManager.forActivity(getActivity().hashCode()).currentKey();
                return !TextUtils.equals(previousEntry.getKey(), currentKey);
            }
        }
        return false;
    }

    /**
     * Only GenericFragment tabs with a page context and event bus receive the event, and other
     * tabs ignore it silently. contentView must be non-null.
     */
    public void dispatchToCurrentTab(Event event) {
        if (this.contentView.getCurrentSelectTab() instanceof GenericFragment) {
            GenericFragment fragment = (GenericFragment) this.contentView.getCurrentSelectTab();
            if (fragment.getPageContext() != null && fragment.getPageContext().getEventBus() != null) {
                fragment.getPageContext().getEventBus().post(event);
            }
        }
    }

    /**
     * Acts only for the "profile" function item. With time options it anchors a bubble popup on
     * that item's view. Without them it opens the age dialog instead. A null target view shows
     * nothing.
     */
    public static void showProfileSetting(YKDiscoverMainFragment fragment, AgeProfileModel model) {
        if (model != null && "profile".equals(model.functionKey)) {
            DiscoverContentHost header = fragment.headerLayout;
            if (header != null && header.getFunctionZoneHelper() != null) {
                fragment.headerLayout.getFunctionZoneHelper().hideTips();
            }
            List<String> timeOptions = model.timeOptions;
            if (timeOptions != null && timeOptions.size() > 0) {
                View target = fragment.headerLayout.getFunctionZoneHelper().findFunctionView(model.functionKey);
                if (target != null) {
                    ViewGroup bubbleLayout;
                    ChildModeListenerHost listener;
                    // On phones the arrow points up, is 15 wide and 15 long, and after measuring
                    // sits at bubble width minus half of arrow width plus target width. For
                    // example, 300 - (15 + 60) / 2 gives 263 with integer division.
                    if (!DeviceUtils.isTablet()) {
                        ChildModeSettingView settingView = new ChildModeSettingView(fragment.getContext());
                        bubbleLayout = settingView;
                        listener = settingView;
                        settingView.showArrow = true;
                        settingView.setLook(BubbleLayout.Look.TOP);
                        settingView.setLookWidth(15);
                        settingView.setLookLength(15);
                        settingView.setLookPosition(100);
                        settingView.lookOffset = 0;
                        settingView.updateLayout();
                        settingView.setBubbleColor(Color.parseColor("#E5FEFF"));
                        bubbleLayout.measure(0, 0);
                        int bubbleWidth = bubbleLayout.getMeasuredWidth();
                        Rect rect = MiscUtils.getViewRect(target);
                        int targetWidth = rect.right - rect.left;
                        settingView.setLookPosition(bubbleWidth - (settingView.getLookWidth() + targetWidth) / 2);
                    } else {
                        ChildSettingBubbleLayout childSettingBubble = new ChildSettingBubbleLayout(fragment.getContext(), null);
                        bubbleLayout = childSettingBubble;
                        listener = childSettingBubble;
                    }
                    // The popup wraps its content. It is focusable and dismisses on outside
                    // touches, and the transparent ColorDrawable lets the bubble draw its own
                    // shape.
                    PopupWindow popupWindow = new PopupWindow(bubbleLayout, -2, -2, false);
                    listener.setListener(new AgeModePopupListener(fragment, popupWindow, model));
                    popupWindow.getContentView().measure(0, 0);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setOnDismissListener(new PopupDismissListener(fragment));
                    int xoff;
                    int yoff;
                    int gravity;
                    // Phone offsets: x is target width minus bubble width, for example 60 - 300 =
                    // -240, and y is 8 dp. Tablet offsets: x is -12 dp and y is -(bubbleHeight -
                    // targetHeight) / 2 - targetHeight, for example -(200 - 60) / 2 - 60 = -130.
                    if (!DeviceUtils.isTablet()) {
                        int negativeBubbleWidth = -bubbleLayout.getMeasuredWidth();
                        xoff = target.getMeasuredWidth() + negativeBubbleWidth;
                        yoff = ViewUtils.dpToPx(HomeUtils.application, 8.0F);
                        gravity = 8388691;
                    } else {
                        xoff = -DisplayUtils.dpToPx(12);
                        int targetHeight = target.getMeasuredHeight();
                        yoff = -(bubbleLayout.getMeasuredHeight() - targetHeight) / 2 - targetHeight;
                        gravity = 8388661;
                    }
                    popupWindow.showAsDropDown(target, xoff, yoff, gravity);
                    // The global dialog flag is set once the popup shows, and exposures for both
                    // the age and time entries are reported together.
                    ChildModeHelper.babyDialogShowing = true;
                    HashMap<String, String> args = new HashMap<>(1);
                    args.put("spm", "discover.childmode.profile.setage");
                    FeedPlayerUtils.reportNetEvent("page_discoverchildmode", "profile_setage", args);
                    HashMap<String, String> settimeArgs = new HashMap<>(1);
                    settimeArgs.put("spm", "discover.childmode.profile.settime");
                    FeedPlayerUtils.reportNetEvent("page_discoverchildmode", "profile_settime", settimeArgs);
                }
            } else {
                fragment.showSetAgeDialog();
            }
        }
    }

    /**
     * Shows the text through ToastBuilder with gravity 17 and no offset.
     */
    public final void showToast(String text) {
        ToastBuilder toastBuilder = new ToastBuilder();
        toastBuilder.configure(getContext(), text, 1);
        toastBuilder.toast.setGravity(17, 0, 0);
        toastBuilder.toast.show();
    }

    /**
     * Playback on the current tab is intercepted while the age dialog is open. Both submit and
     * cancel post the cancel event to the same tab. LoginHelper.ensureLoggedIn runs before the
     * dialog is shown.
     */
    public final void showSetAgeDialog() {
        Event interceptEvent = new Event("kubus://smallvideo/on_intercept_video_play");
        final Event cancelIntercept = new Event("kubus://smallvideo/on_cancel_intercept_video_play");
        dispatchToCurrentTab(interceptEvent);
        LoginHelper.ensureLoggedIn();
        ChildModeHelper.showBabyBirthDialog(getActivity(), "\u8bf7\u8bbe\u7f6e\u5b9d\u5b9d\u5e74\u9f84", "",
                "\u8bbe\u7f6e\u5b8c\u6210\uff0c\u5f00\u59cb\u4f53\u9a8c", "entrance_2tab",
                new ChildModeHelper.Callback2() {
            @Override
            public void onSelected(String age) {
                ChildGuideHelper.reportClick("discover.childmode.setagepanel.submit");
                YKDiscoverMainFragment.this.dispatchToCurrentTab(cancelIntercept);
                YKDiscoverMainFragment.this.showToast("\u8bbe\u7f6e\u5b8c\u6210\uff01\u6b63\u5728\u63a8\u8350\u5b9d\u5b9d\u9002\u5408\u7684\u5185\u5bb9");
                // After an age is chosen, the new-user flag is set to "1" and a local broadcast
                // tells the child channel controller.
                DiscoverSettings.InstanceHolder.instance.mPreferencesHelper.getEditor().putString("yk_discover_child_mode_nu", "1").apply();
                PlayCounters.secondCounter = 1;
                YKDiscoverMainFragment fragment = YKDiscoverMainFragment.this;
                LocalBroadcastManager.getInstance(DebugConfig.getAppContext())
                        .sendBroadcast(new Intent("ChannelPage.ChildChannelController"));
                // Every other age-aware page is only marked as changed. The current page is
                // skipped because scrollTopAndRefresh below reloads it directly.
                YKDiscoverContentView yKDiscoverContentView = fragment.contentView;
                if (yKDiscoverContentView != null && yKDiscoverContentView.pagerAdapter != null) {
                    for (int i = 0; i < yKDiscoverContentView.pagerAdapter.getCount(); i++) {
                        if (i != yKDiscoverContentView.getCurrentTabIndex()) {
                            DiscoverTabLoginHost tab = yKDiscoverContentView.pagerAdapter.getPage(i);
                            if (tab instanceof AgeAwareTab) {
                                ((AgeAwareTab) tab).setAgeChanged();
                            }
                        }
                    }
                }
                YKDiscoverMainFragment.this.contentView.scrollTopAndRefresh();
            }

            @Override
            public void onCancel() {
                ChildGuideHelper.reportClick("discover.childmode.setagepanel.close");
                YKDiscoverMainFragment.this.dispatchToCurrentTab(cancelIntercept);
            }
        });
        ChildGuideHelper.reportExposure("discover.childmode.setagepanel.submit");
        ChildGuideHelper.reportExposure("discover.childmode.setagepanel.close");
    }

    /**
     * A null model shows nothing. Otherwise the dialog takes its title, texts, selected index and
     * options from the model, and the callback turns the picked option into a limit in seconds.
     */
    public final void showLimitTimeDialog(AgeProfileModel model) {
        if (model == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        String title = model.title;
        String confirmText = model.confirmText;
        String tips = model.tips;
        String selectIndexStr = model.selectedIndexText;
        List<String> limitOptions = model.timeOptions;
        ChildModeHelper.Callback2 callback = new ChildModeHelper.Callback2() {
            @Override
            public void onSelected(String select) {
                long newLimit;
                // The option text has two fixed substrings removed and the rest is parsed as
                // minutes times 60. For example, "30" followed by the removed suffix gives 1800.
                // An option consisting only of the first removed text leaves an empty string,
                // parsing fails, and the limit becomes 0.
                if (!TextUtils.isEmpty(select)) {
                    String numStr = select.replaceAll("\u4e0d\u9650\u65f6", "").replaceAll("\u5206\u949f", "");
                    try {
                        newLimit = Integer.parseInt(numStr) * 60;
                    } catch (Exception e) {
                        newLimit = 0L;
                    }
                } else {
                    newLimit = 0L;
                }
                // The limit is stored on the manager, persisted by a scheduled LimitUpdateTask and
                // also posted to the manager's handler. The raw option text is saved in
                // preferences for later display.
                ChildLimitManager limitManager = ChildLimitManager.getInstance();
                limitManager.limitSeconds = newLimit;
                TaskScheduler.execute(new LimitUpdateTask(limitManager, newLimit));
                HandlerHolder handlerHolder = ChildLimitManager.getInstance();
                handlerHolder.handler.post(new PostLimitRunnable(handlerHolder, newLimit));
                DiscoverSettings.InstanceHolder.instance.mPreferencesHelper.getEditor().putString("yk_discover_child_mode_limit_time", select).apply();
                ToastUtil.showToast(YKDiscoverMainFragment.this.getActivity(),
                        YKDiscoverMainFragment.this.getString(R.string.yk_child_mode_child_setting_confirmed_text) + select);
                HashMap<String, String> args = new HashMap<>(1);
                args.put("spm", "discover.childmode.settimepanel.submit");
                StatsReporter.reportEvent("page_discoverchildmode", "settimepanel_submit", args);
            }

            @Override
            public void onCancel() {
                HashMap<String, String> args = new HashMap<>(1);
                args.put("spm", "discover.childmode.settimepanel.close");
                StatsReporter.reportEvent("page_discoverchildmode", "settimepanel_close", args);
            }
        };
        KidLimitTimeDialog limitTimeDialog = new KidLimitTimeDialog(activity);
        limitTimeDialog.titleText = title;
        limitTimeDialog.confirmText = confirmText;
        limitTimeDialog.tipsText = tips;
        limitTimeDialog.selectedIndexText = selectIndexStr;
        limitTimeDialog.timeOptions = limitOptions;
        limitTimeDialog.listener = new LimitTimeListener(callback);
        limitTimeDialog.show();
        // The dialog flag is set and exposures for submit and close are reported as soon as the
        // dialog is shown.
        ChildModeHelper.limitDialogShowing = true;
        HashMap<String, String> args = new HashMap<>(1);
        args.put("spm", "discover.childmode.settimepanel.submit");
        FeedPlayerUtils.reportNetEvent("page_discoverchildmode", "settimepanel_submit", args);
        HashMap<String, String> closeArgs = new HashMap<>(1);
        closeArgs.put("spm", "discover.childmode.settimepanel.close");
        FeedPlayerUtils.reportNetEvent("page_discoverchildmode", "settimepanel_close", closeArgs);
    }

    /**
     * Two passes. In child mode, a player-position update with a watchTime above 5000 ends the
     * new-user state by writing "0". Independently, every action reaches the card holders.
     */
    @Override
    public void onComponentMessage(String action, Object msg) {
        if (isChildMode() && "kubus://smallvideo/video/update_player_position".equals(action)) {
            DiscoverSettings settings = DiscoverSettings.InstanceHolder.instance;
            if (settings.isChildModeNu() && msg instanceof Map) {
                Map data = (Map) msg;
                if (data.get("watchTime") instanceof Integer && ((Integer) data.get("watchTime")).intValue() > 5000) {
                    settings.mPreferencesHelper.getEditor().putString("yk_discover_child_mode_nu", "0").apply();
                }
            }
        }
        // video_changed skips NonVideoCard holders. Each other holder learns the current
        // GenericFragment tab and, when the message is a FeedItemValue, binds that item.
        if ("kubus://smallvideo/video_changed".equals(action)) {
            for (BaseCardHolder adListener : this.adListeners) {
                if (adListener != null && !(adListener instanceof NonVideoCard)) {
                    YKDiscoverContentView yKDiscoverContentView = this.contentView;
                    if (yKDiscoverContentView != null && yKDiscoverContentView.getCurrentSelectTab() instanceof GenericFragment) {
                        adListener.onVideoChanged((GenericFragment) this.contentView.getCurrentSelectTab());
                    }
                    if (msg instanceof FeedItemValue) {
                        adListener.bindItem((FeedItemValue) msg);
                    }
                }
            }
        } else {
            // Any other action, including the player-position update above, is forwarded to each
            // holder with the message when it is a Map and null otherwise.
            for (BaseCardHolder adListener : this.adListeners) {
                if (adListener != null) {
                    if (msg instanceof Map) {
                        adListener.onMessage(action, (Map) msg);
                        continue;
                    }
                    adListener.onMessage(action, null);
                }
            }
        }
    }

    /**
     * Called for skin-change broadcasts: reloads the theme, then reapplies it everywhere.
     */
    public void refreshSkin() {
        HomeTheme homeTheme = this.searchViewHelper;
        if (homeTheme != null) {
            homeTheme.reloadTheme();
            applyDiscoverTheme();
        }
    }

    @Override
    public String getTitle() {
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        return yKDiscoverContentView != null ? yKDiscoverContentView.getCurrentTabPageName() : null;
    }

    /**
     * Despite the name, this returns the current tab page's spm and is null without a content
     * view.
     */
    @Override
    public String getSubtitle() {
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        return yKDiscoverContentView != null ? yKDiscoverContentView.getCurrentTabPageSpm() : null;
    }

    public DiscoverTabLoginHost getCurrentSelectTab() {
        if (this.contentView != null) {
            return this.contentView.getCurrentSelectTab();
        }
        return null;
    }

    /**
     * Runs on the main thread for the full discover response. event.data must be a JSONObject.
     */
    @Subscribe(eventType = "kubus://container_event/discover_total_response", threadMode = ThreadMode.MAIN)
    public void onDiscoverTotalResponse(Event event) {
        if (event == null) {
            return;
        }
        JSONObject responseData = (JSONObject) event.data;
        if (responseData != null) {
            if (responseData.containsKey("benefitActivityConfig")) {
                JSONObject configJson = responseData.getJSONObject("benefitActivityConfig");
                // timeLength is in seconds and becomes the benefit counter total in milliseconds,
                // for example 30 gives 30000. Zero or a missing value leaves the total unchanged.
                int timeLength = DebugModule.optInt(configJson, "timeLength", 0);
                if (timeLength > 0) {
                    BenefitCounter.getInstance().total = timeLength * 1000;
                }
                // Each response that carries benefitActivityConfig replaces the previous benefit
                // card in adListeners with a new one.
                Iterator<BaseCardHolder> cardIterator = this.adListeners.iterator();
                while (cardIterator.hasNext()) {
                    if (cardIterator.next() instanceof BenefitActivityCard) {
                        cardIterator.remove();
                    }
                }
                // The new card is created with this fragment's root view and the corner view stub
                // id, and receives its config after being added.
                BenefitActivityCard benefitActivityCard = new BenefitActivityCard(this.rootView, "svf_corner_component", R.id.svf_container_corner_viewstub);
                this.adListeners.add(benefitActivityCard);
                benefitActivityCard.benefitConfig = configJson;
            }
            // The follow guide is shown once per app data. The "showed" flag is written only after
            // a toast actually appears, so a response with display disabled or an empty title does
            // not use it up.
            if (!DebugConfig.getAppContext().getSharedPreferences("smallvideo_guanzhuguide", 0).getBoolean("showed", false)
                    && responseData.containsKey("guanZhuGuide")) {
                JSONObject guanZhuGuide = responseData.getJSONObject("guanZhuGuide");
                boolean enableDisplay = guanZhuGuide.getBooleanValue("enableDisplay");
                String guideText = guanZhuGuide.getString("title");
                if (!TextUtils.isEmpty(guideText) && enableDisplay) {
                    ShortVideoUtils.showToast(guideText);
                    DebugConfig.getAppContext().getSharedPreferences("smallvideo_guanzhuguide", 0).edit()
                            .putBoolean("showed", true).apply();
                }
            }
        }
    }

    /**
     * The selected tab handles back first. If it declines, the toast event is reported and the
     * feed refreshed when at least 3000 ms have passed since ExitHelper's last back press, and
     * main navigation handles the press unless the activity is in split-window mode. The return
     * value is only the tab's own answer.
     */
    @Override
    public boolean onBackPressed() {
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        boolean handled;
        if (!yKDiscoverContentView.ensureSelected()) {
            boolean debug = AppLog.DEBUG;
            handled = false;
        } else {
            handled = yKDiscoverContentView.currentSelectTab.onBackPressed();
        }
        if (!handled) {
            if (System.currentTimeMillis() - ExitHelper.lastBackPressedTime >= 3000L) {
                YKDiscoverContentView contentView1 = this.contentView;
                String pageName = contentView1 != null ? contentView1.getCurrentTabPageName() : null;
                YKDiscoverContentView contentView2 = this.contentView;
                String pageSpm = contentView2 != null ? contentView2.getCurrentTabPageSpm() : null;
                HashMap<String, String> reportParams = new HashMap<>();
                // The report spm is the current tab's spm with .toast.onemore appended, so a null
                // spm yields the text "null.toast.onemore".
                reportParams.put("spm", pageSpm + ".toast.onemore");
                if (!TextUtils.isEmpty(null)) {
                    reportParams.put("utparam", null);
                }
                FeedPlayerUtils.reportNetEvent(pageName, "Toast", reportParams);
                this.contentView.scrollTopAndRefresh();
            }
            if (!ShortVideoUtils.isInSplitWindow(getActivity())) {
                try {
                    MainPageNav.handleBackPress(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return handled;
    }

    /**
     * Key events go only to the selected tab, and the result is false when no tab can be selected.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        boolean handled;
        if (!yKDiscoverContentView.ensureSelected()) {
            boolean debug = AppLog.DEBUG;
            handled = false;
        } else {
            handled = yKDiscoverContentView.currentSelectTab.onKeyDown(event);
        }
        return handled;
    }

    /**
     * The new intent replaces the request. Work continues when there is a previous tab or
     * refreshContent succeeds. Because of short-circuiting, refreshContent runs only when there is
     * no previous tab.
     */
    public void onNewIntent(Intent intent) {
        parseIntentParams(intent);
        if (hasPreviousTab() || refreshContent()) {
            if (this.presenter != null && hasBackNavigation()) {
                // With a previous tab, the host's load state is reset to 0 and the page cache is
                // cleared on destroy. Otherwise the selected tab scrolls to the top and refreshes
                // without loading.
                if (hasPreviousTab()) {
                    FeedPageHost host = this.discoverActivity;
                    if (host instanceof ActivityLoadStateHost) {
                        ((ActivityLoadStateHost) host).setActivityLoadState(0);
                    }
                    this.contentView.setClearCacheWhenPageDestroy(true);
                } else {
                    YKDiscoverContentView yKDiscoverContentView = this.contentView;
                    if (!yKDiscoverContentView.ensureSelected()) {
                        boolean debug = AppLog.DEBUG;
                    } else {
                        yKDiscoverContentView.currentSelectTab.scrollTopAndRefreshWithNoLoad();
                    }
                }
                checkChildModeGuide();
                // Reports a non-child state to the presenter together with the previous-tab result
                // for both remaining arguments.
                this.presenter.updateChildState(false, hasPreviousTab(), hasPreviousTab());
            }
            this.childModeHelper.resumed = false;
        }
    }

    /**
     * State 0 restores the stored translucency and state 1 forces translucent. Any other state
     * leaves the bottom navigation as it is.
     */
    public void onPageScrollStateChanged(int state) {
        if (state == 0) {
            if (isBottomTabTranslucent()) {
                updateBottomNavTranslucent(true, false);
            } else {
                updateBottomNavTranslucent(false, false);
            }
        } else if (state == 1) {
            updateBottomNavTranslucent(true, false);
        }
    }

    /**
     * Moves the animator to the new index, recomputes its translucency, then applies the state-0
     * rule. Without an animator nothing happens.
     */
    public void onPageSelected(int position) {
        BottomTabAnimator bottomTabAnimator = this.bottomTabHelper;
        if (bottomTabAnimator != null) {
            int previousIndex = bottomTabAnimator.tabIndex;
            bottomTabAnimator.tabIndex = position;
            bottomTabAnimator.refreshTranslucentState();
            onPageScrollStateChanged(0);
        }
    }

    /**
     * True only when a tab can be selected and it has loaded feed data.
     */
    @Override
    public boolean isBottomPanelShown() {
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        return yKDiscoverContentView != null && (yKDiscoverContentView.ensureSelected() ? yKDiscoverContentView.currentSelectTab.hasLoadFeedData() : false);
    }

    /**
     * Only a header that is a View is affected. Showing the panel fades a visible header from 1 to
     * 0 over 200 ms with HideViewOnAnimationEnd as listener. Hiding the panel restores full alpha
     * and visibility on a header that is not visible.
     */
    @Override
    public void onBottomPanelShown(boolean shown) {
        DiscoverContentHost header = this.headerLayout;
        if (header instanceof View) {
            View view = (View) header;
            if (shown && view.getVisibility() == View.VISIBLE) {
                ObjectAnimator alphaAnimator = AnimatorUtils.createAlphaAnimator(view, 1.0F, 0.0F, 200L, 0L);
                alphaAnimator.addListener(new HideViewOnAnimationEnd(this, view));
                alphaAnimator.start();
            } else if (!shown && view.getVisibility() != View.VISIBLE) {
                view.setAlpha(1.0F);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts the fake-card timesup event with empty data to the current GenericFragment tab's page
     * bus. Failures are printed.
     */
    @Override
    public void refreshTabs() {
        try {
            YKDiscoverContentView yKDiscoverContentView = this.contentView;
            if (yKDiscoverContentView != null && yKDiscoverContentView.getCurrentSelectTab() instanceof GenericFragment) {
                GenericFragment selectedFragment = (GenericFragment) this.contentView.getCurrentSelectTab();
                if (selectedFragment.getPageContext() != null && selectedFragment.getPageContext().getEventBus() != null) {
                    Event smallVideoAdRefresh = new Event("kubus://smallvideo/event_load_fake_card_timesup");
                    smallVideoAdRefresh.data = new HashMap<>();
                    selectedFragment.getPageContext().getEventBus().post(smallVideoAdRefresh);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Except on tablet layouts, paging is disabled while the orientation is 2 and enabled
     * otherwise.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!SmallVideoUtils.isTabletLayout(getContext())) {
            if (newConfig.orientation == 2) {
                this.contentView.setPagingEnabled(false);
            } else {
                this.contentView.setPagingEnabled(true);
            }
        }
    }

    /**
     * False without an animator, so callers then treat the tab as not translucent.
     */
    public boolean isBottomTabTranslucent() {
        BottomTabAnimator bottomTabAnimator = this.bottomTabHelper;
        return bottomTabAnimator != null && bottomTabAnimator.needTranslucent;
    }

    /**
     * Does nothing for a DiscoverLandingFragment. The bottom-nav icon event is posted only while
     * the current bottom tab's type is "DONGTAI". An exception while reading it leaves the flag
     * true, and the null check on the nav and its bus follows. The translucent event with this
     * activity's page index is posted in every case.
     */
    public final void updateBottomNavTranslucent(boolean shouldTranslucent, boolean animated) {
        if (!(this instanceof DiscoverLandingFragment)) {
            boolean isTopLineTab = true;
            try {
                if (!BottomNavManager.getInstance().bottomNav.getCurrentAbsTab().config.type.equals("DONGTAI")) {
                    AppLog.log("TopLineTabDelegate: not need translucent mode");
                    isTopLineTab = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isTopLineTab) {
                HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
                if (bottomNav != null && bottomNav.getEventBus() != null) {
                    Map<String, Object> data = new HashMap<>(1);
                    data.put("mode", shouldTranslucent ? 1 : 0);
                    Event event = new Event("kubus://home_bottom_nav/topline/changeIcon4SelectedIcon");
                    event.data = data;
                    BottomNavManager.getInstance().bottomNav.getEventBus().post(event);
                }
            }
            BottomTabAnimator.postTranslucentEvent(shouldTranslucent, animated, MainPageNav.indexOfPage(getActivity()));
        }
    }

    @Override
    public void setRedCount(String tag, int count) {
        this.contentView.setRedCount(tag, count);
    }

    /**
     * Unlike the other red-dot calls, hiding goes to the tab page found by tag rather than to the
     * content view. An empty tag or missing page does nothing.
     */
    @Override
    public void hideRedDot(String tag) {
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        if (!TextUtils.isEmpty(tag)) {
            DiscoverTabLoginHost tab = yKDiscoverContentView.getFragmentByTag(tag);
            if (tab != null) {
                tab.hideRedDot(tag);
            }
        }
    }

    @Override
    public void showRedDot(String tag) {
        this.contentView.showRedDot(tag);
    }

    @Override
    public boolean isRedDotVisible(String tag) {
        return this.contentView.isRedDotVisible(tag);
    }

    /**
     * Any failure while reading the count is swallowed and printed only in debug builds.
     */
    @Subscribe(eventType = "kubus://topline/reddot/refreshcount", threadMode = ThreadMode.MAIN)
    public void onRefreshRedDotCount(Event event) {
        try {
            updateRedDotCount(event);
        } catch (Exception ex) {
            if (DebugConfig.isDebugEnabled()) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Opens the time-limit dialog from the profile function item's model when that model has
     * options. Each missing link returns early. The profile view is assumed to be a
     * FunctionItemView.
     */
    @Subscribe(eventType = "kubus://child_mode/on_setting_limit_time", threadMode = ThreadMode.MAIN)
    public void onSettingLimitTime(Event event) {
        DiscoverContentHost header = this.headerLayout;
        if (header == null) {
            return;
        }
        FunctionZoneHelper functionZoneHelper = header.getFunctionZoneHelper();
        if (functionZoneHelper == null) {
            return;
        }
        View view = functionZoneHelper.findFunctionView("profile");
        if (view == null) {
            return;
        }
        AgeProfileModel functionViewModel = ((FunctionItemView) view).getFunctionViewModel();
        if (functionViewModel != null) {
            List<String> timeOptions = functionViewModel.timeOptions;
            if (timeOptions != null && timeOptions.size() > 0) {
                showLimitTimeDialog(functionViewModel);
            }
        }
    }

    /**
     * The tab area runs from the top down to the status bar height plus the tab layout's bottom.
     * For example, with 72 and 132 any y below 204 counts.
     */
    public boolean isTouchInTabArea(MotionEvent ev) {
        if (this.tabBarView != null) {
            float y = ev.getY();
            int tabLayoutBottom = this.tabBarView.getTabLayout().getBottom();
            if (y < DisplayUtil.getStatusBarHeight(getContext()) + tabLayoutBottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * Touches in the tab area return false at once. Others reach only a SmallVideoArchFragment
     * tab, and every other case returns false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isTouchInTabArea(ev)) {
            return false;
        }
        boolean handled = false;
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        if (yKDiscoverContentView != null) {
            DiscoverTabLoginHost currentTab = yKDiscoverContentView.currentSelectTab;
            if (currentTab != null && currentTab instanceof SmallVideoArchFragment) {
                handled = ((SmallVideoArchFragment) currentTab).dispatchTouchEvent(ev);
            }
        }
        return handled;
    }

    /**
     * Gives the page's tracking the child page's spm and the channel's spm parameter.
     */
    @Override
    public void setTabSpm(String spmChildPage, String channelSpmParameterValue) {
        Map<String, String> properties = new HashMap<>();
        properties.put("spm-cnt", spmChildPage);
        properties.put("spm", channelSpmParameterValue);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, properties);
    }

    /**
     * Without a model, an error page is built once and shown in place of the header and content.
     * With a model, a failed load state 2 is reported instead. The bottom navigation is made
     * translucent in both cases.
     */
    @Override
    public void refreshPage() {
        DiscoverWrapper wrapper = this.discoverWrapperModel;
        if (wrapper == null) {
            if (this.errorView == null) {
                ViewGroup rootView = (ViewGroup) this.rootView;
                ChildModeClickListener refreshListener = new ChildModeClickListener(this);
                YKPageErrorView pageErrorView;
                // A null root leaves errorView null, so the next call tries again to build the
                // page.
                if (rootView == null) {
                    pageErrorView = null;
                } else {
                    pageErrorView = new YKPageErrorView(rootView.getContext());
                    pageErrorView.setBackgroundColor(Color.BLACK);
                    pageErrorView.setId(R.id.yk_discover_main_error);
                    pageErrorView.setGravity(Gravity.CENTER);
                    ConnectivityManager connectivityManager = (ConnectivityManager) rootView.getContext()
                            .getSystemService("connectivity");
                    NetworkInfo networkInfo;
                    if (connectivityManager == null) {
                        networkInfo = null;
                    } else {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                    }
                    // A missing connectivity service or network counts as disconnected, which
                    // shows the no-network message with code 1. A connected device shows
                    // no-content with code 2.
                    if (networkInfo == null ? false : networkInfo.isConnected()) {
                        pageErrorView.showError(rootView.getContext().getString(R.string.yk_discover_fragment_no_content_error), 2);
                    } else {
                        pageErrorView.showError(rootView.getContext().getString(R.string.yk_discover_fragment_no_network_error), 1);
                    }
                    pageErrorView.setOnRefreshClickListener(new ErrorRefreshListener(refreshListener, pageErrorView));
                }
                if (pageErrorView != null) {
                    // In a ConstraintLayout the view is added and then constrained by a
                    // ConstraintSet cloned from the root. Other roots get MATCH_PARENT params.
                    if (rootView instanceof ConstraintLayout) {
                        ConstraintSet set = new ConstraintSet();
                        set.clone((ConstraintLayout) rootView);
                        set.connect(pageErrorView.getId(), 1, 0, 1);
                        set.connect(pageErrorView.getId(), 2, 0, 2);
                        set.connect(pageErrorView.getId(), 3, 0, 3);
                        set.connect(pageErrorView.getId(), 4, 0, 4);
                        set.constrainWidth(pageErrorView.getId(), 0);
                        set.constrainHeight(pageErrorView.getId(), 0);
                        rootView.addView(pageErrorView);
                        MiscUtils.applyConstraintSet(set, (ConstraintLayout) rootView, true, null);
                    } else {
                        rootView.addView(pageErrorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                } else {
                    boolean debug = AppLog.DEBUG;
                }
                this.errorView = pageErrorView;
            }
            DiscoverContentHost header = this.headerLayout;
            if (header != null) {
                header.hide();
            }
            DebugModule.hideView(this.contentView);
            DebugModule.showView(this.errorView);
        } else {
            notifyPageLoadState(wrapper, 2);
        }
        updateBottomNavTranslucent(true, true);
    }

    /**
     * The page hash is that of the default channel's page only for a non-cached model whose page
     * is a BasePGCArchFragment, and 0 otherwise.
     */
    public final void notifyPageLoadState(DiscoverWrapper wrapperModel, int state) {
        DiscoverTabLoginHost curTab;
        int hashcode;
        if (wrapperModel != null && !wrapperModel.localCache
                && (curTab = this.contentView.getPageFragmentSafe((int) wrapperModel.defaultChannel)) instanceof BasePGCArchFragment) {
            hashcode = curTab.hashCode();
        } else {
            hashcode = 0;
        }
        long defaultChannel;
        IResponse response;
        // The response is taken only when defaultChannel is inside the list. For example, three
        // channels with defaultChannel 3 give null.
        if (wrapperModel != null && !DiscoverUtil.isEmptyCollection(wrapperModel.channelModels)
                && wrapperModel.defaultChannel < wrapperModel.channelModels.size() && (defaultChannel = wrapperModel.defaultChannel) >= 0L) {
            response = wrapperModel.channelModels.get((int) defaultChannel).response;
        } else {
            response = null;
        }
        if (this.presenter != null) {
            FeedPageHost host = this.discoverActivity;
            // The host's load state is set before the presenter hears about it, and a failed state
            // 2 always sends a null response.
            if (host instanceof ActivityLoadStateHost) {
                ((ActivityLoadStateHost) host).setActivityLoadState(state);
            }
            ((DiscoverChildPresenter) this.presenter).onDataLoaded(hashcode, state, state == 2 ? null : response, null);
        }
    }

    /**
     * Returns false only without a content view. Tabs are re-applied, and applyTabs decides the
     * result, only when the requested position is from 1 to the channel count or a subtitle is
     * set. For example, position -1 with no subtitle skips and returns true.
     */
    public boolean refreshContent() {
        YKDiscoverContentView yKDiscoverContentView = this.contentView;
        if (yKDiscoverContentView == null) {
            return false;
        }
        yKDiscoverContentView.setDiscoverRequestModel(this.discoverRequestModel);
        DiscoverWrapper wrapper = this.discoverWrapperModel;
        if (wrapper != null) {
            List<YKDiscoverTabTypeModel> channelModels = wrapper.channelModels;
            if (channelModels != null) {
                int tabIndex = this.discoverRequestModel.position;
                if (tabIndex > 0 && tabIndex <= channelModels.size() || !TextUtils.isEmpty(this.discoverRequestModel.subtitle)) {
                    return this.contentView.applyTabs(this.discoverWrapperModel.channelModels);
                }
            }
        }
        return true;
    }

    @Override
    public void scrollTopAndRefresh() {
        this.contentView.scrollTopAndRefresh();
    }

    @Override
    public void scrollTopAndRefreshWithNoLoad() {
        this.contentView.scrollTopAndRefreshWithNoLoad();
    }

    @Override
    public YKDiscoverTabView getSelectedTabView() {
        return this.contentView != null ? this.contentView.getSelectedTabView() : null;
    }

    /**
     * Needs a channel whose key equals "home" ignoring case, otherwise it returns. Without a pager
     * adapter it logs and returns.
     */
    @Subscribe(eventType = "kubus://smallvideo/switchToRecommendTab", threadMode = ThreadMode.MAIN)
    public void switchToRecommendTab(Event event) {
        if (this.contentView == null) {
            return;
        }
        DiscoverWrapper wrapper = this.discoverWrapperModel;
        if (wrapper != null) {
            List<YKDiscoverTabTypeModel> tabList = wrapper.channelModels;
            if (tabList != null && tabList.size() > 0) {
                Iterator<YKDiscoverTabTypeModel> it = tabList.iterator();
                YKDiscoverTabTypeModel itemModel;
                do {
                    if (!it.hasNext()) {
                        return;
                    }
                    itemModel = it.next();
                } while (itemModel == null || !"home".equalsIgnoreCase(itemModel.getTabKey()));
                YKDiscoverContentView yKDiscoverContentView = this.contentView;
                boolean emptyTag = TextUtils.isEmpty("home");
                boolean refreshPending = false;
                if (emptyTag) {
                    return;
                }
                if (yKDiscoverContentView.pagerAdapter == null) {
                    AppLog.log(YKDiscoverContentView.TAG, "Can't switch to tab because of discover has no feeds!");
                    return;
                }
                boolean isHomeTagEmpty = TextUtils.isEmpty("home");
                boolean alreadySelected = true;
                DiscoverTabLoginHost currentTab;
                // The selected tab counts as home only when its model key equals "home" exactly.
                // Any null along the chain means not selected.
                if (isHomeTagEmpty || (currentTab = yKDiscoverContentView.currentSelectTab) == null || currentTab.getSelectedTabView() == null
                        || yKDiscoverContentView.currentSelectTab.getSelectedTabView().getDiscoverTabTypeModel() == null
                        || !"home".equals(yKDiscoverContentView.currentSelectTab.getSelectedTabView().getDiscoverTabTypeModel().getTabKey())) {
                    alreadySelected = false;
                }
                // When home is already selected, a set refresh flag at its index is cleared and
                // nothing else happens.
                if (alreadySelected) {
                    int homeIndex = yKDiscoverContentView.indexOfTag("home");
                    TabPagerAdapter adapter = yKDiscoverContentView.pagerAdapter;
                    if (homeIndex >= 0 && homeIndex <= adapter.tabModels.size() ? adapter.refreshFlags.get(homeIndex).booleanValue() : refreshPending) {
                        TabPagerAdapter tabAdapter = yKDiscoverContentView.pagerAdapter;
                        if (homeIndex >= 0 && homeIndex <= tabAdapter.tabModels.size()) {
                            tabAdapter.refreshFlags.set(homeIndex, Boolean.FALSE);
                            return;
                        }
                    }
                    return;
                }
                // Otherwise the tab bar switches to home only when the tag has an index and its
                // page exists.
                int homeIndex = yKDiscoverContentView.indexOfTag("home");
                if (homeIndex == -1 || yKDiscoverContentView.pagerAdapter.getPage(homeIndex) == null) {
                    return;
                }
                yKDiscoverContentView.tabLayout.setCurrentTab(homeIndex);
            }
        }
    }

    /**
     * In child mode the content, error page and header are hidden while loading. The presenter
     * then gets the inverse of fallback as its first argument.
     */
    public void showLoadingState(boolean child, boolean fallback) {
        if (child) {
            YKDiscoverContentView yKDiscoverContentView = this.contentView;
            View error = this.errorView;
            DebugModule.hideView(yKDiscoverContentView);
            DebugModule.hideView(error);
            DiscoverContentHost header = this.headerLayout;
            if (header != null) {
                header.hide();
            }
        }
        boolean notFallback = !fallback;
        this.presenter.updateChildState(notFallback, false, false);
    }
}
