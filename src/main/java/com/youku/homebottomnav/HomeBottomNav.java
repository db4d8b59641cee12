/*
 * Hosts the app's bottom tab bar as a FrameLayout. It takes the tab list from BottomNavManager and
 * registers a tab object per type in BottomNavTabCenter, each with light and dark fallback icons.
 * It then inflates the bar and gives each tab an item view, a badge controller and a spacer. Icons
 * and text colors are staged in a BottomNavModel and pushed to the tabs under tabLock's read lock,
 * while layoutTabs switches every tab between stacked and side-by-side layouts by device kind,
 * orientation and window mode. Clicks go through selectTab's gates before the theme handlers and
 * the BottomNavHost see them, and init must run first so the tabs and handlers exist.
 */
package com.youku.homebottomnav;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lib.adapt.screen.util.DeviceUtils;
import lib.adapt.screen.util.WindowUtils;
import app.context.AppContext;
import lib.app.common.api.device.LoginHelper;
import lib.app.common.api.env.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.main.bottomnav.BottomNavHost;
import app.main.bottomnav.BottomNavModel;
import lib.app.homenav.LayoutChangeListener;
import homebottomnav.config.BottomNavManager;
import lib.app.homenav.core.manager.BottomNavTabCenter;
import homebottomnav.config.ConfigListCallback;
import lib.app.homenav.core.manager.DefaultTabHandler;
import app.main.bottomnav.ui.feature.badge.TabBadgeController;
import app.main.bottomnav.ui.feature.icon.DrawableCache;
import player.core.remote.RemoteConfig;
import lib.app.homenav.core.manager.dynamic.DynamicTabHandler;
import home.bottomnav.theme.BottomNavTheme;
import home.bottomnav.tab.BottomNavTab;
import lib.app.homenav.core.tab.DefaultTab;
import home.bottomnav.tab.MessageReceiver;
import lib.app.homenav.core.tab.message.MessageTab;
import homebottomnav.util.BottomNavUtils;
import app.main.bottomnav.ui.style.BottomNavColors;
import shared.app.log.core.AppLog;
import lib.app.homenav.file.FileUtils;
import lib.app.screen.size.PadConfig;
import lib.app.skin.ThemeConfigHolder;
import lib.app.skin.manager.AppContextHolder;
import app.core.analytics.AnalyticsTracker;
import app.style.DimenStyleParser;
import lib.app.theme.util.DimenUtils;
import lib.app.theme.util.ThemeManager4;
import app.core.ui.util.DisplayUtils;
import app.privacy.dialog.PrivacyDialogs;
import c.q0.j4.adolescent.MiveFenManager;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.tencent.mmkv.MMKV;
import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.homebottomnav.entity.HomeBottomBean;
import com.youku.homebottomnav.entity.TabImageBean;
import com.youku.homebottomnav.v2.delegate.HbvAlroNexManager;
import com.youku.homebottomnav.v2.tab.widget.GradientTextView;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.phone.idle.YoukuIdleExecutor;
import com.youku.runtimepermission.BrowseModeUtil;
import com.youku.usercenter.passport.api.Passport;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Acts as the BottomNavHost that tab clicks reach through selectTab, and as the ConfigListCallback
 * the constructor registers with BottomNavManager, which delivers new tab lists through
 * onConfigReturn.
 */
public class HomeBottomNav extends FrameLayout implements BottomNavHost, ConfigListCallback {

    public static final String TAG = HomeBottomNav.class.getSimpleName();
    /** Task group the bottom bar's background work is scheduled in. */
    public static final String taskGroup = "HomeBottomNav";
    /**
     * Row holding the spacer views and tab item views, looked up from the inflated
     * hbv_include_tabs layout; it is null between a density rebuild's removeAllViews and the next
     * initTabs.
     */
    public LinearLayout tabLayout;

    /**
     * Bar background image; buildTabViews hands it to the model as its background view and
     * updateBarHeight keeps its height equal to barHeight.
     */
    public ImageView tabBgView;

    /**
     * Line drawn above the bar: its bottom margin equals barHeight, and refreshNavBar hides it
     * while the dynamic tab is current and its bar is not visible.
     */
    public View tabLineView;

    /**
     * Ordered tab configs; the list index is the tab index shared by tabs, getConfigAt and
     * selectTab. Set by onConfigReturn, or from BottomNavManager in initTabs while still null.
     */
    public List<ConfigBean> tabConfigs;
    /**
     * Index of the selected tab; selectTab sets it only after every gate has passed, and
     * interceptTabSwitch, getCurrentAbsTab and refreshNavBar read it.
     */
    public int currentIndex = 0;

    /**
     * Last map passed to applyTabImages, keyed by tab type; null or empty when fallback icons are
     * in use.
     */
    public HashMap<String, TabImageBean> tabImageMap;

    /**
     * Only the read lock is taken in this class, by refreshTabStates and applyTabImages, so these
     * two can overlap with each other.
     */
    public ReentrantReadWriteLock tabLock = new ReentrantReadWriteLock();

    /**
     * While true, applyTabImages drops every call whose rallBackConfig is false, which includes
     * setTabImages.
     */
    public volatile boolean initialized = false;
    /**
     * A value of -1 means not yet known; the size and orientation fields are filled from
     * configuration callbacks, and orientation is also read lazily from resources by layoutTabs
     * and isTabletLayout.
     */
    public int orientation = -1;
    public int screenHeightDp = -1;
    public int screenWidthDp = -1;
    /**
     * Pixel sizes read from display metrics in init, onConfigurationChanged and refreshNavBar;
     * isPadLikeLayout converts them to dp while the dp fields are still -1.
     */
    public int screenHeightPx = -1;
    /**
     * Height in dp that updateBarHeight last sized the bar for; when screenHeightDp is known and
     * equal to it, that method returns at once.
     */
    public int cachedScreenHeightDp = -1;
    public int screenWidthPx = -1;
    /**
     * Skin path last applied to tabState, refreshed in buildTabViews and on the change-skin
     * broadcast.
     */
    public String skinPath = "";

    /**
     * Host given to init; selectTab forwards accepted switches to it unless the extras carry
     * isFromNav.
     */
    public BottomNavHost navListener;
    /**
     * Model rebuilt by each buildTabViews, holding the per-index selected and unselected icons,
     * text colors, the background view and the tab list; null until the first build.
     */
    public BottomNavModel tabState;
    /**
     * Shared registry from tab type to tab object; initTabs fills it and buildTabViews looks each
     * config's tab up by type, so the same tab object is reused across rebuilds of the same type.
     */
    public BottomNavTabCenter tabCenter = BottomNavTabCenter.instance;
    /**
     * Tabs in bar order, so after buildTabViews tabs.get(i) is bound to tabConfigs.get(i).
     */
    public List<BottomNavTab> tabs = new ArrayList<>();
    /**
     * Spacer views: one before each tab plus one after the last, so n tabs give n+1 entries, the
     * first and last acting as outer margins.
     */
    public List<View> dividerViews = new ArrayList<>();
    /**
     * Receivers for dispatchMessage: every tab in bar order, followed by the vip and dynamic
     * handlers.
     */
    public List<MessageReceiver> tabListeners = new ArrayList<>();
    /**
     * Event bus local to this bar, shared by tabs and handlers; it carries the height-changed
     * event and the XIANMIAN switch request.
     */
    public EventBus eventBus = new EventBus();

    /**
     * Set on every initTabs call, even when no configs exist yet; once set, a new list from
     * onConfigReturn triggers a posted rebuild.
     */
    public boolean initPending = false;

    /**
     * Time of the last visibility report, compared by calendar date in reportVisibility; starts at
     * 0.
     */
    public long lastVisibilityReportTime;
    public boolean visibilityReported;

    /**
     * While true, isBarShown is false even for a visible view, which also stops rebuilds, height
     * updates and the red-dot tasks; refreshNavBar clears it.
     */
    public boolean suppressed = false;
    public int defaultBigIcon = 0;
    public boolean stateFlag = false;
    /**
     * True only during a density rebuild so that buildTabViews does not apply the skin again;
     * buildTabViews resets it.
     */
    public boolean recreating = false;
    /**
     * When true the dark (B) fallback icons are used even in light mode; set through
     * setSelectedTheme.
     */
    public boolean selectedTheme = false;
    /**
     * Density the bar was built for; a configuration with another density rebuilds the bar when it
     * is shown.
     */
    public int densityDpi = 0;


    /**
     * The three handlers are created anew in each buildTabViews; onTabSelected and the red-dot
     * timeout task use vipTabHandler and dynamicTabHandler directly, so selection and those tasks
     * need a completed build.
     */
    public BottomNavTheme vipTabHandler;
    public DynamicTabHandler dynamicTabHandler;
    public DefaultTabHandler defaultTabHandler;

    public HomeBottomNav(Context context) {
        this(context, null);
    }

    public HomeBottomNav(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers for config updates, records the current density, listens for application-wide
     * configuration changes and starts the two repeating red-dot tasks on a Handler bound to the
     * constructing thread's looper.
     */
    public HomeBottomNav(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setClickable(true);
        BottomNavManager.getInstanceWithContext(context).addListener(this);
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Registered on the application object, so it runs for application-wide configuration
        // changes in addition to this view's own onConfigurationChanged override.
        DebugConfig.getApplication().registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                orientation = newConfig.orientation;
                screenHeightDp = newConfig.screenHeightDp;
                screenWidthDp = newConfig.screenWidthDp;

                // a density change rebuilds the whole bar
                if (densityDpi != newConfig.densityDpi) {
                    densityDpi = newConfig.densityDpi;
                    // Only a shown bar is rebuilt; a hidden or suppressed bar just stores the new
                    // density and falls through to the theme checks below.
                    if (isBarShown()) {
                        // The rebuild is posted so it runs on the view's thread after this
                        // callback has returned.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                recreating = true;
                                HomeBottomNav.this.removeAllViews();
                                tabLayout = null;
                                tabBgView = null;
                                tabLineView = null;
                                // Drops the HOME tab's item view reference; tabMap gets its HOME
                                // entry from initTabs, so this line needs initTabs to have
                                // registered one.
                                tabCenter.tabMap.get("HOME").itemView = null;
                                ViewGroup.LayoutParams bnParams = getLayoutParams();
                                // Height goes back to the standard size before initTabs, whose
                                // updateBarHeight may shrink it again for screens at most 480dp
                                // high.
                                bnParams.height = getResources().getDimensionPixelSize(R.dimen.resource_size_56);
                                HomeBottomNav.this.setLayoutParams(bnParams);
                                // Rebuild order: views and handlers, then fallback icons, text
                                // colors and layout, icon preloading, then reselecting the saved
                                // tab with its extras and refreshing the top line.
                                initTabs();
                                applyTabImages(null, true, true);
                                refreshTabStates(true);
                                layoutTabs();
                                DrawableCache.Holder.instance.preloadIcons(tabConfigs);
                                // currentIndex survives the rebuild, so the tab that was current
                                // is selected again with the extra bundle of the registry tab for
                                // that index's type.
                                int index = HomeBottomNav.this.currentIndex;
                                Bundle extras = HomeBottomNav.this.getCurrentAbsTab().getExtraBundle();
                                HomeBottomNav.this.selectTab(index, extras, null);
                                HomeBottomNav.this.refreshNavBar();
                            }
                        });
                        // Returning skips the theme repaint below; the posted rebuild applies
                        // icons, colors and layout itself.
                        return;
                    }
                }

                // While the vip or dynamic tab has taken over the bar's look, configuration
                // changes do not repaint the icons.
                if (vipTabHandler != null && vipTabHandler.selected) {
                    return;
                }
                if (dynamicTabHandler != null && dynamicTabHandler.selected) {
                    return;
                }

                // system night mode while the app itself is set to day mode
                int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (mode == Configuration.UI_MODE_NIGHT_YES
                        && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                    return;
                }
                // The remote darkmode_follow_system switch, true by default, must allow following
                // the system theme.
                if (!LoginHelper.getBooleanConfig("darkmode_follow_system",
                        "follow", true)) {
                    return;
                }
                // No model means no tabs have been built, so there is nothing to repaint.
                if (tabState == null) {
                    return;
                }
                // Repaint order: fallback icons for the current mode, then text colors, layout,
                // icon preloading, the default handler's CONFIGURATION_CHANGED notice and finally
                // the height check.
                applyTabImages(null, true, true);
                refreshTabStates(true);
                layoutTabs();
                DrawableCache.Holder.instance.preloadIcons(tabConfigs);
                if (null != defaultTabHandler) {
                    defaultTabHandler.onMessage("CONFIGURATION_CHANGED", null);
                }
                updateBarHeight();
            }

            @Override
            public void onLowMemory() {
            }
        });
        this.handler = new Handler();
        // First timeout check runs 3 seconds after construction; the task then reschedules itself.
        handler.postDelayed(redDotTimeoutTask, 3000L);
        long dynamicRedDotTaskDelay;
        // Initial delay for the dynamic red-dot task is read from remote config in seconds: empty
        // starts it at once, "2.5" gives 2500 ms, and an unparsable value gives -1 so the task is
        // not scheduled.
        String str = RemoteConfig.instance.getConfig("navBarQueryRedDotTaskDelayInSeconds");
        if (TextUtils.isEmpty(str)) {
            dynamicRedDotTaskDelay = 0L;
        } else {
            try {
                dynamicRedDotTaskDelay = (long) (Float.parseFloat(str) * 1000);
            } catch (Exception e) {
                dynamicRedDotTaskDelay = -1L;
            }
        }

        DebugConfig.trace();
        if (dynamicRedDotTaskDelay >= 0 && null != handler) {
            handler.postDelayed(dynamicRedDotTask, dynamicRedDotTaskDelay);
        }
    }

    /**
     * Splits the bar width among tabs. With more than three tabs it divides evenly, e.g. 1080 px
     * over 5 tabs gives 216 px. With three or fewer, two outer margins and the zero inner spacers
     * come off first, e.g. at density 3 a margin is 72 px, so (1080 - 144) / 3 = 312 px.
     * tabConfigs must be non-empty since its size is the divisor, and getWidth is 0 until the bar
     * is laid out.
     */
    private int getTabWidth() {
        if (tabConfigs.size() > 3) {
            int w = getWidth();
            return w / tabConfigs.size();
        } else {
            int marginMidWidth = getMarginMidWidth() * 2 + getMidWidth() * (tabConfigs.size() - 1);
            return (getWidth() - marginMidWidth) / tabConfigs.size();
        }
    }

    /**
     * Pushes the model onto the views: the background drawable or a reset tint, then for each tab
     * its icon pair, a freshly computed text color list stored back into the model, and its
     * selected state, animated when animate is true. An exception is printed and stops the
     * remaining tabs; the read lock is released in finally.
     */
    public void refreshTabStates(boolean animate) {
        try {
            tabLock.readLock().lock();

            tabState.bgView.setAlpha(1f);
            if (tabState.bgDrawable != null) {
                tabState.bgView.setBackgroundColor(Color.TRANSPARENT);
                tabState.bgView.setImageDrawable(tabState.bgDrawable);
            } else {
                BottomNavUtils.resetTint(tabState.bgView);
            }

            for (BottomNavTab tab : tabs) {
                final int index = tab.index;
                tab.setIcons(tabState.selectedIcons.get(index), tabState.unselectedIcons.get(index));
                // Colors are recomputed from BottomNavColors on every refresh, replacing whatever
                // the model held for that index.
                tabState.textColors.put(index, BottomNavColors.getTabTextColors(tab));
                ColorStateList csl = tabState.textColors.get(index);

                tab.label.setTextColor(csl);
                tab.updateState(animate);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            tabLock.readLock().unlock();
        }
    }

    /**
     * For each tab with all views and layout params present, chooses a side-by-side layout (icon
     * left of label, 12sp) or a stacked one (icon above label, 10sp) and writes item, container,
     * icon, label and badge params. Tabs missing any view or params are skipped. Then each spacer
     * gets its width: outer ones getMarginMidWidth, inner ones getMidWidth.
     */
    public final void layoutTabs() {
        if (tabs != null && tabs.size() != 0) {
            for (BottomNavTab tab : tabs) {
                if (tab == null
                        || tab.itemView == null
                        || tab.container == null
                        || tab.icon == null
                        || tab.label == null) {
                    continue;
                }

                // The casts need the item view inside a LinearLayout (the tab row) and the
                // container inside a FrameLayout within the item view.
                LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) tab.itemView.getLayoutParams();
                FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) tab.container.getLayoutParams();
                LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) tab.icon.getLayoutParams();
                LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) tab.label.getLayoutParams();

                if (itemLayoutParams == null
                        || containerLayoutParams == null
                        || iconLayoutParams == null
                        || textLayoutParams == null) {
                    continue;
                }

                Context context = AppContext.getAppContext();
                // Orientation comes from resources only when no configuration callback has set it
                // yet.
                if (orientation == -1) {
                    orientation = context.getResources().getConfiguration().orientation;
                }
                Activity activity = findActivity(getContext());
                boolean isMutilWindowMode = false;
                if (activity != null) {
                    isMutilWindowMode = LoginHelper.isInMultiWindowMode(activity);
                }

                // icon beside the label; in multi-window mode the orientation decides
                boolean horizontalLayout = orientation == Configuration.ORIENTATION_LANDSCAPE;

                boolean isWindowWide = WindowUtils.getWindowWidth(getContext())
                        >= getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_450);
                boolean isFlipIcon = DeviceUtils.isFlip(getContext());
                boolean isFoldIcon = DeviceUtils.isFold(getContext());
                // Outside multi-window mode the device kind overrides orientation: a flip device
                // goes side-by-side on a wide screen or a window at least resource_size_450 wide,
                // a foldable when isPadLikeLayout holds, and any other device stacks.
                if (isFlipIcon) {
                    if (!isMutilWindowMode) {
                        horizontalLayout = isWideScreen() || isWindowWide;
                    }
                } else if (isFoldIcon) {
                    if (!isMutilWindowMode) {
                        horizontalLayout = isPadLikeLayout();
                    }
                } else {
                    if (!isMutilWindowMode)
                        horizontalLayout = false;
                }

                // a tall multi-window parent keeps the stacked layout
                if (horizontalLayout) {
                    Activity ma = findActivity(getContext());
                    if (ma != null && LoginHelper.isInMultiWindowMode(ma)) {
                        ViewParent parent = getParent();
                        boolean flag1 = false;
                        if (parent instanceof ViewGroup) {
                            ViewGroup vg = (ViewGroup) parent;
                            float w = vg.getWidth();
                            float h = vg.getHeight();
                            // Tall means height over width above 1.3, e.g. an 800 by 1200 parent
                            // gives 1.5 and forces stacking; a parent not yet measured has zero
                            // area and leaves the choice unchanged.
                            flag1 = (w * h != 0f) && (h / w) > 1.3f;
                        }
                        if (flag1) {
                            horizontalLayout = false;
                        }
                    }
                }

                // Side-by-side: item and children bottom-aligned, a horizontal container with a
                // 6dp gap after the icon, and bottom margins from the adapter dimens.
                if (horizontalLayout) {
                    itemLayoutParams.gravity = Gravity.BOTTOM;
                    itemLayoutParams.width = getTabWidth();
                    itemLayoutParams.bottomMargin = 0;
                    tab.container.setOrientation(LinearLayout.HORIZONTAL);
                    iconLayoutParams.gravity = Gravity.BOTTOM;
                    iconLayoutParams.rightMargin = DisplayUtils.dp2px(getContext(), 6f);
                    iconLayoutParams.bottomMargin = DimenUtils.getDimenPx(AppContext.getAppContext(),
                            R.dimen.hbv_icon_adapter_margin_bottom);
                    iconLayoutParams.topMargin = 0;
                    textLayoutParams.gravity = Gravity.BOTTOM;
                    textLayoutParams.bottomMargin = DimenUtils.getDimenPx(AppContext.getAppContext(),
                            R.dimen.hbv_text_margin_bottom);
                    tab.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

                    // Badges are repositioned too; smallScreen is copied from this bar so screens
                    // at most 480dp high use the lower margin dimens. The host cast relies on
                    // buildTabViews setting tab.host to this view.
                    if (tab.badgeController != null && tab.badgeController instanceof TabBadgeController) {
                        TabBadgeController badgeController = (TabBadgeController) tab.badgeController;
                        badgeController.smallScreen = ((HomeBottomNav) tab.host).smallScreen;

                        View badgeView = badgeController.badgeView;
                        View redDotView = badgeController.redDot;
                        View numberView = badgeController.numberView;
                        View createTagMarker = badgeController.tagView;

                        // Badge params are changed only when all four badge views exist and each
                        // has layout params.
                        if (badgeView != null && redDotView != null && numberView != null
                                && createTagMarker != null) {

                            final FrameLayout.LayoutParams badgeContainerLayoutParams = (FrameLayout.LayoutParams) badgeView.getLayoutParams();
                            final FrameLayout.LayoutParams redDotLayoutParams = (FrameLayout.LayoutParams) redDotView.getLayoutParams();
                            final LinearLayout.LayoutParams numberLayoutParams = (LinearLayout.LayoutParams) numberView.getLayoutParams();
                            final LinearLayout.LayoutParams tagLayoutParams = (LinearLayout.LayoutParams) createTagMarker.getLayoutParams();

                            if (badgeContainerLayoutParams != null
                                    && redDotLayoutParams != null
                                    && numberLayoutParams != null
                                    && tagLayoutParams != null) {

                                badgeContainerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                badgeContainerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                badgeContainerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                badgeContainerLayoutParams.leftMargin = DimenUtils.getDimenPx(AppContext.getAppContext(), R.dimen.hbv_reddot_margin_adapter_left);

                                badgeContainerLayoutParams.bottomMargin = DimenUtils.getDimenPx(AppContext.getAppContext(), badgeController.smallScreen ? R.dimen.hbv_number_margin_adapter_bottom_lower : R.dimen.hbv_number_margin_adapter_bottom);

                                badgeController.badgeView.setLayoutParams(badgeContainerLayoutParams);

                                redDotLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                redDotLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                redDotLayoutParams.leftMargin = DimenUtils.getDimenPx(AppContext.getAppContext(), R.dimen.hbv_reddot_margin_adapter_left);
                                redDotLayoutParams.bottomMargin = DimenUtils.getDimenPx(AppContext.getAppContext(), badgeController.smallScreen ? R.dimen.hbv_reddot_margin_adapter_bottom_lower : R.dimen.hbv_reddot_margin_adapter_bottom);
                                badgeController.redDot.setLayoutParams(redDotLayoutParams);

                                numberLayoutParams.topMargin = 0;
                                badgeController.numberView.setLayoutParams(numberLayoutParams);

                                tagLayoutParams.topMargin = 0;
                                badgeController.tagView.setLayoutParams(tagLayoutParams);
                            }
                        }
                    }

                } else {
                    // Stacked: icon centered above the label with all icon and label margins
                    // zeroed; badges use the non-adapter left margin dimens.
                    itemLayoutParams.gravity = Gravity.BOTTOM;
                    itemLayoutParams.width = getTabWidth();
                    itemLayoutParams.bottomMargin = 0;
                    tab.container.setOrientation(LinearLayout.VERTICAL);
                    iconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    iconLayoutParams.rightMargin = 0;
                    iconLayoutParams.bottomMargin = 0;
                    textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    textLayoutParams.topMargin = 0;
                    textLayoutParams.bottomMargin = 0;
                    tab.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);

                    if (tab.badgeController != null && tab.badgeController instanceof TabBadgeController) {
                        TabBadgeController badgeController = (TabBadgeController) tab.badgeController;
                        badgeController.smallScreen = ((HomeBottomNav) tab.host).smallScreen;

                        View badgeView = badgeController.badgeView;
                        View redDotView = badgeController.redDot;
                        View numberView = badgeController.numberView;
                        View createTagMarker = badgeController.tagView;

                        if (badgeView != null && redDotView != null && numberView != null
                                && createTagMarker != null) {

                            final FrameLayout.LayoutParams badgeContainerLayoutParams = (FrameLayout.LayoutParams) badgeView.getLayoutParams();
                            final FrameLayout.LayoutParams redDotLayoutParams = (FrameLayout.LayoutParams) redDotView.getLayoutParams();
                            final LinearLayout.LayoutParams numberLayoutParams = (LinearLayout.LayoutParams) numberView.getLayoutParams();
                            final LinearLayout.LayoutParams tagLayoutParams = (LinearLayout.LayoutParams) createTagMarker.getLayoutParams();

                            if (badgeContainerLayoutParams != null
                                    && redDotLayoutParams != null
                                    && numberLayoutParams != null
                                    && tagLayoutParams != null) {

                                badgeContainerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                badgeContainerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                badgeContainerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                badgeContainerLayoutParams.leftMargin = DimenUtils.getDimenPx(AppContext.getAppContext(), R.dimen.hbv_reddot_margin_left);

                                badgeContainerLayoutParams.bottomMargin = DimenUtils.getDimenPx(AppContext.getAppContext(), badgeController.smallScreen ? R.dimen.hbv_number_margin_adapter_bottom_lower : R.dimen.hbv_number_margin_adapter_bottom);

                                badgeController.badgeView.setLayoutParams(badgeContainerLayoutParams);

                                redDotLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                redDotLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                redDotLayoutParams.leftMargin = DimenUtils.getDimenPx(AppContext.getAppContext(), R.dimen.hbv_reddot_margin_left);
                                redDotLayoutParams.bottomMargin = DimenUtils.getDimenPx(AppContext.getAppContext(), badgeController.smallScreen ? R.dimen.hbv_reddot_margin_adapter_bottom_lower : R.dimen.hbv_reddot_margin_adapter_bottom);
                                badgeController.redDot.setLayoutParams(redDotLayoutParams);

                                numberLayoutParams.topMargin = 0;
                                badgeController.numberView.setLayoutParams(numberLayoutParams);

                                tagLayoutParams.topMargin = 0;
                                badgeController.tagView.setLayoutParams(tagLayoutParams);
                            }
                        }
                    }

                }

                //text
                tab.label.setIncludeFontPadding(false);
                tab.label.setGravity(Gravity.CENTER);

                //container
                containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                containerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                containerLayoutParams.gravity = Gravity.CENTER;

                // Item views always fill the bar's height; their width was set to getTabWidth in
                // either branch.
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                // Params are written back only here, after the chosen branch has adjusted them, so
                // each view gets one layout request per pass.
                tab.itemView.setLayoutParams(itemLayoutParams);
                tab.container.setLayoutParams(containerLayoutParams);
                tab.icon.setLayoutParams(iconLayoutParams);
                tab.label.setLayoutParams(textLayoutParams);
            }
        }

        // Spacer widths by position: index 0 and the last index get the outer margin, the ones
        // between tabs get getMidWidth. With 4 tabs there are 5 spacers and indices 0 and 4 are
        // margins.
        if (dividerViews != null && dividerViews.size() > 0) {
            int width;
            for (int i = 0; i < dividerViews.size(); i++) {
                width = getMidWidth();
                if (i == 0 || i == dividerViews.size() - 1) {
                    width = getMarginMidWidth();
                }

                View divider = dividerViews.get(i);
                if (divider != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    params.width = width;
                    divider.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Spacers between tabs have zero width, so width not taken by the two outer margins all goes
     * to the tabs.
     */
    private int getMidWidth() {
        return 0;
    }

    /**
     * The returned outer margin is 24dp in pixels for every layout kind, e.g. 72 px at density 3;
     * it sizes the first and last spacers and is subtracted twice in getTabWidth for three or
     * fewer tabs.
     */
    private int getMarginMidWidth() {

        int tabCount = tabConfigs.size();
        int distributeLength = getWidth() - DisplayUtils.dp2px(getContext(), 24f) * 5;
        int subLength = distributeLength / 4;

        Context context = AppContext.getAppContext();
        if (isTabletLayout()) {
            if (DeviceUtils.isFold(context)) {
                distributeLength = getWidth() - DisplayUtils.dp2px(getContext(), 24f) * 9;
                subLength = distributeLength / 8;
            } else {
                boolean isWindowWide = WindowUtils.getWindowWidth(getContext())
                        >= getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_450);
                if (isInMultiWindowOrSplit()) {
                    distributeLength = getWidth() - DisplayUtils.dp2px(getContext(), 24f) * 9;
                    subLength = distributeLength / 8;
                } else if (isWideScreen() || isWindowWide) {
                    distributeLength = getWidth() - DisplayUtils.dp2px(getContext(), 24f) * 13;
                    subLength = distributeLength / 12;
                }
            }
        } else {
            if (DeviceUtils.isFlip(context)) {
                distributeLength = getWidth() - DisplayUtils.dp2px(getContext(), 24f) * 9;
                subLength = distributeLength / 8;
            }
        }


        Context cContext = AppContext.getAppContext();
        int finalSubLength = isTabletLayout() ? DisplayUtils.dp2px(cContext, 24f) :
                DisplayUtils.dp2px(cContext, 24f);
        return finalSubLength;
    }


    /**
     * 0 before the bar is inflated; otherwise the measured height, which is itself 0 before the
     * first layout.
     */
    public int getBgHeight() {
        if (tabBgView == null) return 0;
        return tabBgView.getHeight();
    }

    /**
     * Custom icons come in with rallBackConfig false, so once initialized is true they are
     * dropped; matched tabs animate their state change.
     */
    public void setTabImages(HashMap<String, TabImageBean> tabImages) {
        applyTabImages(tabImages, true, false);
    }

    /**
     * Writes each tab's selected and unselected icons into the model and onto the tab, from
     * tabImages when non-empty or from fallbacks otherwise. synchronized serializes callers on
     * this view, and the read lock matches refreshTabStates. rallBack is passed to updateState as
     * its animate flag. A null or empty map resets every tab to fallbacks: set B when
     * selectedTheme is set or dark mode is on, set A otherwise.
     */
    public final synchronized void applyTabImages(HashMap<String, TabImageBean> tabImages, boolean rallBack, boolean rallBackConfig) {
        if (!rallBackConfig) {
            if (initialized) {
                return;
            }
        }

        // The loop starts at tabs.get(0), whose initPending is already known to be false, so this
        // block returns whenever the first tab is not init-pending; with no tabs it falls through.
        if (tabs.size() > 0 && !tabs.get(0).initPending) {
            for (BottomNavTab tab : tabs) {
                if (!tab.initPending) {
                    return;
                }
            }
        }
        tabLock.readLock().lock();
        try {
            this.tabImageMap = tabImages;
            final boolean darkMode = ThemeManager4.accountInfo.isDarkMode();
            if (tabImages != null && tabImages.size() > 0) {
                for (BottomNavTab tab : tabs) {
                    // Tabs whose type has no entry keep their current icons. Missing drawables in
                    // an entry are filled from the tab's fallback pair, B in dark mode and A
                    // otherwise, and the entry object itself is modified.
                    if (tabImages.containsKey(tab.config.type)) {
                        TabImageBean tabImageBean = tabImages.get(tab.config.type);
                        if (darkMode) {
                            if (tabImageBean.selectIcon == null) {
                                tabImageBean.selectIcon = tab.fallbackDrawablesB[0];
                            }
                            if (tabImageBean.unSelectIcon == null) {
                                tabImageBean.unSelectIcon = tab.fallbackDrawablesB[1];
                            }
                        } else {
                            if (tabImageBean.selectIcon == null) {
                                tabImageBean.selectIcon = tab.fallbackDrawablesA[0];
                            }
                            if (tabImageBean.unSelectIcon == null) {
                                tabImageBean.unSelectIcon = tab.fallbackDrawablesA[1];
                            }
                        }

                        tabState.selectedIcons.put(tab.index, tabImageBean.selectIcon);
                        tabState.unselectedIcons.put(tab.index, tabImageBean.unSelectIcon);

                        //大小图标
                        tab.bigIconDefault = tabImageBean.isBigIcon;
                        tab.setIcons(tabImageBean.selectIcon, tabImageBean.unSelectIcon);
                        tab.updateState(rallBack);
                    }
                }
            } else {
                for (BottomNavTab tab : tabs) {
                    Drawable selectedDrawable, normalDrawable;
                    if (selectedTheme) {
                        selectedDrawable = tab.fallbackDrawablesB[0];
                        normalDrawable = tab.fallbackDrawablesB[1];
                    } else {
                        if (darkMode) {
                            selectedDrawable = tab.fallbackDrawablesB[0];
                            normalDrawable = tab.fallbackDrawablesB[1];
                        } else {
                            selectedDrawable = tab.fallbackDrawablesA[0];
                            normalDrawable = tab.fallbackDrawablesA[1];
                        }
                    }
                    tabState.selectedIcons.put(tab.index, selectedDrawable);
                    tabState.unselectedIcons.put(tab.index, normalDrawable);
                    //大小图标
                    tab.bigIconDefault = tab.skipAnimation;
                    tab.setIcons(tabState.selectedIcons.get(tab.index),
                            tabState.unselectedIcons.get(tab.index));
                    tab.updateState(rallBack);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            tabLock.readLock().unlock();
        }
    }

    /**
     * Sets the icon set used on selection: true forces the dark (B) fallbacks, false picks B or A
     * by dark mode. Unlike applyTabImages it takes no lock, ignores tabImageMap and always
     * animates each tab's state change.
     */
    public void setSelectedTheme(boolean flag) {
        selectedTheme = flag;

        for (BottomNavTab tab : tabs) {
            Drawable selectedDrawable, normalDrawable;
            if (flag) {
                selectedDrawable = tab.fallbackDrawablesB[0];
                normalDrawable = tab.fallbackDrawablesB[1];
            } else {
                if (ThemeManager4.accountInfo.isDarkMode()) {
                    selectedDrawable = tab.fallbackDrawablesB[0];
                    normalDrawable = tab.fallbackDrawablesB[1];
                } else {
                    selectedDrawable = tab.fallbackDrawablesA[0];
                    normalDrawable = tab.fallbackDrawablesA[1];
                }
            }
            tabState.selectedIcons.put(tab.index, selectedDrawable);
            tabState.unselectedIcons.put(tab.index, normalDrawable);
            //大小图标
            tab.bigIconDefault = tab.skipAnimation;
            tab.setIcons(tabState.selectedIcons.get(tab.index),
                    tabState.unselectedIcons.get(tab.index));
            tab.updateState(true);
        }
    }

    public void updatePendant(String type, String pendantType, String number) {
        try {
            // Only pushes of type "digit" are handled; number must parse as an integer, and a
            // parse failure or an unknown tab type is caught and printed. Example: a tab showing
            // redPoint that receives digit "0" keeps its red point, while digit "3" turns it into
            // a number badge of 3. A push matching the current type and count is ignored.
            if (pendantType.equals("digit")) {
                BottomNavTab tab = BottomNavTabCenter.instance.tabMap.get(type);

                if (pendantType.equals(tab.config.pendant.pendantType) && tab.config.pendant.number == Integer.valueOf(number)) {
                    return;
                }
                // 描点状item，推送数字状的描点且数值为0，不覆盖原本的描点
                if ((tab.config.pendant.pendantType.equals("redPoint") || tab.config.pendant.pendantType.equals("marketPoint"))
                        && tab.config.pendant.number >= 0 && pendantType.equals("digit") && Integer.valueOf(number) <= 0) {
                    return;
                }
                tab.config.pendant.pendantType = pendantType;
                tab.config.pendant.number = Integer.valueOf(number);

                // A count of zero or less hides the badge; a positive count refreshes badges
                // through BottomNavUtils with no type given.
                if (tab.config.pendant.number <= 0) {
                    tab.hideBadge();
                } else {
                    BottomNavUtils.updateTabPendant(null, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the bar for the screen height: at most 480dp gives a 44dp bar and sets smallScreen,
     * anything taller gets the resource_size_56 height. Skipped when the bar is not shown or the
     * known height in dp equals the one last used. Then the row, background and line margin follow
     * barHeight, icons reset to fallbacks, the new height is posted as an event and the tabs are
     * laid out again.
     */
    public void updateBarHeight() {
        if (!isBarShown() || (screenHeightDp == cachedScreenHeightDp && screenHeightDp != -1)) {
            return;
        }

        if (screenHeightDp != -1) {
            cachedScreenHeightDp = screenHeightDp;
        } else {
            cachedScreenHeightDp = 0;
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return;
            }
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            cachedScreenHeightDp = (int) DisplayUtils.px2dp(getContext(), dm.heightPixels);
        }

        //修改下tab高度
        if (isBarShown()) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return;
            }
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            ViewGroup.LayoutParams params = getLayoutParams();
            if (cachedScreenHeightDp <= 480) {
                barHeight = DisplayUtils.dp2px(getContext(), 44f);
                smallScreen = true;
            } else {
                barHeight = getResources().getDimensionPixelSize(R.dimen.resource_size_56);
                smallScreen = false;
            }
            params.height = barHeight;
            HomeBottomNav.this.setLayoutParams(params);
            // The row, background and line views must already be inflated here; initTabs calls
            // this method only after inflating them.
            tabLayout.getLayoutParams().height = barHeight;
            tabLayout.setLayoutParams(tabLayout.getLayoutParams());

            {
                ViewGroup.LayoutParams layoutParams = tabBgView.getLayoutParams();
                layoutParams.height = barHeight;
                tabBgView.setLayoutParams(layoutParams);
            }

            {
                FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) tabLineView.getLayoutParams();
                lineParams.bottomMargin = barHeight;
                tabLineView.setLayoutParams(lineParams);
            }

            // After a height change icons go back to the fallback set for the current mode, with
            // animation.
            applyTabImages(null, true, true);

            // Listeners on the bar's event bus receive the new height in pixels as the event data.
            Event event = new Event("kubus://home_bottom_nav/on_tab_height_changed_event/");
            event.data = barHeight;
            eventBus.post(event);

            layoutTabs();
        }
    }


    /**
     * Current bar height in pixels, changed only by updateBarHeight; as a field initializer it
     * runs after the super constructor, so getResources is available.
     */
    public int barHeight = getResources().getDimensionPixelSize(R.dimen.resource_size_56);
    // set for screens at most 480dp high
    public boolean smallScreen = false;


    /**
     * @param index 点击的下标
     */
    @Override
    public void selectTab(final int index, final Bundle extras, final String msg) {
        // Gates run in order and any one can cancel the switch: a valid index with both config and
        // tab, teenager mode, login unless extras hold isSkipLogin, the XIANMIAN tab's intercept
        // request, then browse mode. Only then does the bar change theme, clear a non-digit badge,
        // set currentIndex and forward to navListener. Exceptions are swallowed, leaving the bar
        // in whatever state it reached.
        try {
            ConfigBean config = getConfigAt(index);
            BottomNavTab tab = null;
            if (index >= 0 && index <= this.tabs.size() - 1) {
                tab = tabs.get(index);
            }
            if (config == null) {
                return;
            }
            if (tab == null) {
                return;
            }

            // isFromNav marks a selection started by the host: it skips the teenager gate and is
            // not forwarded back to navListener.
            boolean isFromNav = false;
            if (extras != null) {
                isFromNav = extras.getBoolean("isFromNav", false);
            }

            if (handleTeenagerMode(config, isFromNav)) {
                return;
            }

            if (extras == null || !extras.getBoolean("isSkipLogin", false)) {
                if (handleLoginRequired(config)) {
                    return;
                }
            }

            if (interceptTabSwitch(index, extras, msg)) {
                return;
            }

            if (handleBrowseMode()) {
                return;
            }
            //切tab
            onTabSelected(index);

            defaultBigIcon = 2;
            final Bundle argExtras = extras;
            final String argData = msg;

            final HashMap<String, Object> arg = new HashMap<>(4);
            arg.put("tabIndex", index);
            arg.put("tabType", config.type);
            arg.put("extras", extras);
            arg.put("data", msg);

            // Badge state is read before it is cleared below, so the extras record what was shown:
            // the badge count and badgeType "1" for redPoint or "3" for any other type. The cast
            // relies on buildTabViews creating a TabBadgeController for every tab.
            TabBadgeController badgeController = (TabBadgeController) tab.badgeController;
            boolean isShowingPendant = badgeController.badgeView.getVisibility() == View.VISIBLE || badgeController.redDot.getVisibility() == View.VISIBLE;

            if (isShowingPendant && extras != null) {
                extras.putString("hbv_badge_extra_data", "");
                extras.putString("badge", String.valueOf(config.pendant.number));
                extras.putString("badgeType", "redPoint".equals(config.pendant.pendantType) ? "1" : "3");
            }

            // 消除小红点的展示
            if (tab.config != null && tab.config.pendant != null) {
                // Non-digit badges are cleared on selection, and the current time is passed with
                // the tab type to the hbv_config MMKV instance; digit badges are left as they are.
                if (!"digit".equals(tab.config.pendant.pendantType)) {
                    tab.config.pendant.number = 0;
                    BottomNavUtils.updateTabPendant(tab.config.type, true);

                    long currentTime = System.currentTimeMillis();
                    MMKV.mmkvWithID("hbv_config").q(tab.config.type, currentTime);
                }
            }
            // currentIndex changes only after every gate has passed and the theme handlers have
            // been told.
            this.currentIndex = index;
            if (!isFromNav && navListener != null) {
                boolean isPost = false;
                if (extras != null) {
                    isPost = extras.getBoolean("isPost", false);
                }

                // The tab's schema URL reaches the host inside the extras as schemaUrl_params.
                if (extras != null && !TextUtils.isEmpty(config.schemaUrl)) {
                    extras.putString("schemaUrl_params", config.schemaUrl);
                }

                // With isPost the host is called on a later turn of the view's message loop
                // through post; otherwise it is called before this method returns.
                if (isPost) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            navListener.selectTab(index, argExtras, argData);
                        }
                    });
                } else {
                    navListener.selectTab(index, argExtras, argData);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Replaces tabConfigs at once, but rebuilds the views only when initTabs has already run, and
     * then through post so the rebuild happens on the view's thread.
     */
    @Override
    public void onConfigReturn(List configs) {
        AppLog.log("HomeBottomNav=============onConfigReturn");
        tabConfigs = configs;
        if (initPending) {
            post(new Runnable() {
                @Override
                public void run() {
                    AppLog.log("HomeBottomNav=============initView2");
                    initTabs();
                }
            });
        }
    }

    /**
     * Returns the registry entry for the type at that index rather than the list element itself;
     * an index past the end gives null.
     */
    public BottomNavTab getTabAt(int index) {
        if (index >= tabs.size()) {
            return null;
        } else {
            return BottomNavTabCenter.instance.getTab(tabs.get(index).config.type);
        }
    }

    /**
     * Needs built tabs and a currentIndex within range; it looks the tab up by the type at that
     * index.
     */
    public BottomNavTab getCurrentAbsTab() {
        return BottomNavTabCenter.instance.getTab(tabs.get(currentIndex).config.type);
    }

    /**
     * Visible and not suppressed; this gates the density rebuild, height updates and, through
     * isTabBarActive, both red-dot tasks.
     */
    public boolean isBarShown() {
        return !suppressed && getVisibility() == View.VISIBLE;
    }

    /**
     * False when no Activity can be found in the view's context chain.
     */
    public boolean isInMultiWindowOrSplit() {
        Activity activity = findActivity(getContext());
        boolean multiWindow = false;
        boolean split = false;
        if (activity != null) {
            multiWindow = LoginHelper.isInMultiWindowMode(activity);
            split = LoginHelper.isInSplitMode(activity);
        }
        return multiWindow || split;
    }


    public int getCurrentBottomBarHeight() {
        return barHeight;
    }


    /**
     * Clears both special handlers' selected flags and gives all three handlers the new index,
     * then the handler for the tab's type takes SELECTED_TAB: VIP_MEMBER forces the dark icon set,
     * DONGTAI uses it only when its handler is translucent, and any other type goes back to the
     * mode-based set.
     */
    public final void onTabSelected(final int index) {

        ConfigBean config = getConfigAt(index);
        if (null == config) {
            return;
        }

        vipTabHandler.selected = false;
        dynamicTabHandler.selected = false;
        vipTabHandler.currentIndex = index;
        dynamicTabHandler.tabIndex = index;
        defaultTabHandler.currentIndex = index;

        if ("VIP_MEMBER".equals(config.type)) {
            setSelectedTheme(true);
            vipTabHandler.onMessage("SELECTED_TAB", null);
        } else if ("DONGTAI".equals(config.type)) {
            setSelectedTheme(dynamicTabHandler.translucent);
            dynamicTabHandler.onMessage("SELECTED_TAB", null);
        } else {
            setSelectedTheme(false);
            defaultTabHandler.onMessage("SELECTED_TAB", null);
        }
    }


    /**
     * Entry point for the host: stores it as navListener, records the screen size once, attaches a
     * layout-change listener, builds the tabs and sends one exposure event per tab.
     */
    public void init(BottomNavHost host) {
        AppLog.log("HomeBottomNav=============onCreate");
        navListener = host;
        if (screenWidthPx == -1) {
            screenWidthPx = getResources().getDisplayMetrics().widthPixels;
            screenHeightPx = getResources().getDisplayMetrics().heightPixels;
        }

        addOnLayoutChangeListener(new LayoutChangeListener(this));

        AppLog.log("HomeBottomNav=============initView1");
        initTabs();
        reportTabExposure();
    }

    /**
     * Updates the same size and orientation fields as the application-level callback plus the
     * pixel sizes; it neither rebuilds nor repaints.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenWidthPx = getResources().getDisplayMetrics().widthPixels;
        screenHeightPx = getResources().getDisplayMetrics().heightPixels;
        orientation = newConfig.orientation;
        screenHeightDp = newConfig.screenHeightDp;
        screenWidthDp = newConfig.screenWidthDp;
    }

    public final void reportVisibility() {
        if (getVisibility() == View.VISIBLE) {
            long currentTime = System.currentTimeMillis();
            // Both times are formatted as locale dates, so the first visible call reports and
            // after that one report goes out per calendar day, e.g. 23:59 and 00:01 fall on
            // different dates and both report.
            String currentData = SimpleDateFormat.getDateInstance().format(currentTime);
            String lastData = SimpleDateFormat.getDateInstance().format(lastVisibilityReportTime);
            // report at most once a day
            if (!TextUtils.equals(currentData, lastData) || !visibilityReported) {
                visibilityReported = true;
                lastVisibilityReportTime = System.currentTimeMillis();
                // Each report carries a fixed spm, the current timestamp and the config source
                // tags from putHbvInfo.
                HashMap<String, String> properties = MiscUtils.buildMap("spm", "a2h0f.8166709.navi.1");
                properties.put("ts", String.valueOf(System.currentTimeMillis()));
                putHbvInfo(properties);
                AnalyticsTracker.trackCustom("page_bnavigate", 2201, "page_bnavigate_navi_1", "",
                        "", properties);
            }
        }
    }


    /**
     * When the screen width in pixels differs from the last recorded value, tab widths are
     * recomputed and tabs laid out again. Then the top line's visibility is updated, onSetNavBar
     * goes to every listener and suppressed is cleared so the bar counts as shown again.
     */
    public void refreshNavBar() {
        AppLog.log("onSetNavBar mScreenWidth " + screenWidthPx + " : " + getResources().getDisplayMetrics().widthPixels);
        if (screenWidthPx != getResources().getDisplayMetrics().widthPixels) {
            screenWidthPx = getResources().getDisplayMetrics().widthPixels;
            screenHeightPx = getResources().getDisplayMetrics().heightPixels;
            AppLog.log("onConfigurationChanged mScreenWidth " + screenWidthPx);
            if (tabs != null && tabs.size() != 0) {
                for (BottomNavTab tab : tabs) {
                    View navTabView;
                    if ((navTabView = tab.itemView) != null) {
                        ViewGroup.LayoutParams lp1 = navTabView.getLayoutParams();
                        lp1.width = getTabWidth();
                        navTabView.setLayoutParams(lp1);
                    }
                }
                layoutTabs();
            }
        }

        // 刷新分割线
        try {
            // The line is hidden while the dynamic tab is current and its bar is not visible; any
            // error here, such as missing configs, hides it as well.
            if (tabConfigs.get(currentIndex).type.equals("DONGTAI") && !dynamicTabHandler.barVisible) {
                if (tabLineView != null) {
                    tabLineView.setVisibility(GONE);
                }
            } else {
                if (tabLineView != null) {
                    tabLineView.setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
            if (tabLineView != null) {
                tabLineView.setVisibility(GONE);
            }
        }
        dispatchMessage("kubus://home_bottom_nav/state_change/onSetNavBar", null);
        suppressed = false;
    }

    /**
     * Builds the bar from tabConfigs: fills the registry with a tab object for each fixed type
     * plus a DefaultTab for every other configured type, inflates the layout, builds tab views and
     * handlers, then sizes the bar. With no configs yet it returns with nothing built, leaving
     * initPending set so onConfigReturn rebuilds later.
     */
    public final void initTabs() {
        initPending = true;
        if (tabConfigs == null) {
            tabConfigs = BottomNavManager.getInstanceWithContext(getContext()).tabs;
        }

        if (tabConfigs == null || tabConfigs.isEmpty()) {
            return;
        }
        // The config list is queued as an idle-time task on the shared idle executor before any
        // views are built.
        YoukuIdleExecutor.instance.execute(new HomeBottomIdleTask(tabConfigs));

        // register a tab with fallback icons for every type
        Resources resources = DebugConfig.getAppContext().getResources();
        // Two flavors register different fixed tabs and icons; the first adds HOME only when it is
        // absent but replaces its other fixed types, while the second replaces every fixed type on
        // each call.
        if (DebugConfig.isTudou()) {
            try {
                BottomNavTab homeTab;
                // In browse mode the home tab is a plain DefaultTab; otherwise a home tab class is
                // loaded by name, and if that fails this branch registers no HOME entry.
                if (ServiceFacade.isBrowseMode(DebugConfig.getAppContext())) {
                    homeTab = new DefaultTab();
                } else {
                    homeTab = (BottomNavTab) Class.forName("com.youku.phone.home.widget.HomeBottomTab").newInstance();
                }
                // Index 0 holds the selected drawable and index 1 the unselected one; A is the
                // light set and B the dark set, as applyTabImages and applyTabIconSize choose
                // them.
                homeTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_tudou_home_icon_selected);
                homeTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_tudou_home_icon_default);
                homeTab.fallbackDrawablesB[0] = resources.getDrawable(R.drawable.hbv_tudou_home_icon_selected);
                homeTab.fallbackDrawablesB[1] = resources.getDrawable(R.drawable.hbv_tudou_home_icon_default_dark);
                if (!tabCenter.tabMap.containsKey("HOME")) {
                    tabCenter.tabMap.put("HOME", homeTab);
                }
            } catch (Exception e) {
                Log.e("BottomNavTabCenter", "error!!!");
                e.printStackTrace();
            }
            BottomNavTab communityTab = new DefaultTab();
            communityTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_tudou_shequ_icon_selected);
            communityTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_tudou_shequ_icon_default);
            tabCenter.tabMap.put("TAB_COMMUNITY_TUDOU", communityTab);
            BottomNavTab userTab = new DefaultTab();
            userTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_tudou_me_icon_selected);
            userTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_tudou_me_icon_default);
            userTab.fallbackDrawablesB[0] = resources.getDrawable(R.drawable.hbv_tudou_me_icon_selected);
            userTab.fallbackDrawablesB[1] = resources.getDrawable(R.drawable.hbv_tudou_me_icon_default_dark);
            tabCenter.tabMap.put("NEW_UCENTER", userTab);
            // Any configured type without a fixed entry gets a plain DefaultTab, so tabMap holds
            // an entry for every configured type.
            for (ConfigBean config : tabConfigs) {
                if (!tabCenter.tabMap.containsKey(config.type)) {
                    DefaultTab defaultTab = new DefaultTab();
                    tabCenter.tabMap.put(config.type, defaultTab);
                }
            }
        } else {
            try {
                BottomNavTab homeTab;
                // In this flavor simple mode also falls back to a plain DefaultTab for HOME, in
                // addition to browse mode.
                if (!ServiceFacade.isBrowseMode(DebugConfig.getAppContext()) && !LoginHelper.isSimpleMode()) {
                    homeTab = (BottomNavTab) Class.forName("com.youku.phone.home.widget.HomeBottomTab").newInstance();
                } else {
                    homeTab = new DefaultTab();
                }
                homeTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_home_icon_selected);
                homeTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_home_icon_default);
                homeTab.fallbackDrawablesB[0] = resources.getDrawable(R.drawable.hbv_home_icon_selected_dark);
                homeTab.fallbackDrawablesB[1] = resources.getDrawable(R.drawable.hbv_home_icon_default_dark);
                tabCenter.tabMap.put("HOME", homeTab);
            } catch (Exception e) {
                Log.e("BottomNavTabCenter", "error!!!");
                e.printStackTrace();
            }
            BottomNavTab dynamicTab = new DefaultTab();
            dynamicTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_dongtai_icon_selected);
            dynamicTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_dongtai_icon_default);
            dynamicTab.fallbackDrawablesB[0] = resources.getDrawable(R.drawable.hbv_dongtai_icon_selected_dark);
            dynamicTab.fallbackDrawablesB[1] = resources.getDrawable(R.drawable.hbv_dongtai_icon_default);
            tabCenter.tabMap.put("DONGTAI", dynamicTab);
            BottomNavTab searchTab = new DefaultTab();
            searchTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_search_icon_selected);
            searchTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_search_icon_default);
            searchTab.fallbackDrawablesB[0] = resources.getDrawable(R.drawable.hbv_search_icon_selected_dark);
            searchTab.fallbackDrawablesB[1] = resources.getDrawable(R.drawable.hbv_search_icon_default);
            tabCenter.tabMap.put("SEARCH", searchTab);
            BottomNavTab vipTab = new DefaultTab();
            vipTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_vip_icon_selected);
            vipTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_vip_icon_default);
            vipTab.fallbackDrawablesB[0] = resources.getDrawable(R.drawable.hbv_vip_icon_selected_dark);
            vipTab.fallbackDrawablesB[1] = resources.getDrawable(R.drawable.hbv_vip_icon_default_dark);
            tabCenter.tabMap.put("VIP_MEMBER", vipTab);
            BottomNavTab messageTab = new MessageTab();
            messageTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_message_selected);
            messageTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_message_default);
            messageTab.fallbackDrawablesB[0] = resources.getDrawable(R.drawable.hbv_message_selected_dark);
            messageTab.fallbackDrawablesB[1] = resources.getDrawable(R.drawable.hbv_message_default);
            tabCenter.tabMap.put("MESSAGE", messageTab);
            BottomNavTab userTab = null;
            if (ServiceFacade.isBrowseMode(DebugConfig.getAppContext())) {
                userTab = new DefaultTab();
            } else {
                for (ConfigBean config : tabConfigs) {
                    "NEW_UCENTER".equals(config.type);
                }
            }
            if (userTab == null) {
                userTab = new DefaultTab();
            }
            userTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_user_icon_selected);
            userTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_user_icon_default);
            userTab.fallbackDrawablesB[0] = resources.getDrawable(R.drawable.hbv_user_icon_selected_dark);
            userTab.fallbackDrawablesB[1] = resources.getDrawable(R.drawable.hbv_user_icon_default_dark);
            tabCenter.tabMap.put("NEW_UCENTER", userTab);
            try {
                BottomNavTab communityTab;
                if (ServiceFacade.isBrowseMode(DebugConfig.getAppContext())) {
                    communityTab = new DefaultTab();
                } else {
                    // Outside browse mode the community and concern tabs are loaded by class name;
                    // a failure is logged and leaves that type without a fixed entry, so the loop
                    // below gives it a DefaultTab if it is configured.
                    communityTab = (DefaultTab) Class.forName("c.q0.o5.k.b.b").newInstance();
                }
                communityTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_sheqv_selected);
                communityTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_shequ_default);
                communityTab.fallbackDrawablesB[0] = resources.getDrawable(R.drawable.hbv_sheqv_selected_dark);
                communityTab.fallbackDrawablesB[1] = resources.getDrawable(R.drawable.hbv_shequ_default);
                tabCenter.tabMap.put("TAB_COMMUNITY_YOUKU", communityTab);
            } catch (Exception e) {
                Log.e("BottomNavTabCenter", "error!!! create square community bottom tab failed!!!");
                e.printStackTrace();
            }
            try {
                BottomNavTab concernTab;
                if (ServiceFacade.isBrowseMode(DebugConfig.getAppContext())) {
                    concernTab = new DefaultTab();
                } else {
                    concernTab = (DefaultTab) Class.forName("c.q0.o5.k.a.a").newInstance();
                }
                concernTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_community_concern_selected);
                concernTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_community_concern_default);
                concernTab.fallbackDrawablesB[0] = resources.getDrawable(R.drawable.hbv_community_concern_selected_dark);
                concernTab.fallbackDrawablesB[1] = resources.getDrawable(R.drawable.hbv_community_concern_default);
                tabCenter.tabMap.put("COMMUNITY_CONCERN", concernTab);
            } catch (Exception e) {
                Log.e("BottomNavTabCenter1", "error!!! create square community bottom tab failed!!!");
                e.printStackTrace();
            }
            BottomNavTab xianmianTab = new DefaultTab();
            xianmianTab.fallbackDrawablesA[0] = resources.getDrawable(R.drawable.hbv_xianmian_icon_selected);
            xianmianTab.fallbackDrawablesA[1] = resources.getDrawable(R.drawable.hbv_xianmian_icon_default);
            xianmianTab.fallbackDrawablesB[0] = resources.getDrawable(R.drawable.hbv_xianmian_icon_selected_dark);
            xianmianTab.fallbackDrawablesB[1] = resources.getDrawable(R.drawable.hbv_xianmian_icon_default);
            tabCenter.tabMap.put("XIANMIAN", xianmianTab);
            for (ConfigBean config : tabConfigs) {
                if (!tabCenter.tabMap.containsKey(config.type)) {
                    DefaultTab defaultTab = new DefaultTab();
                    tabCenter.tabMap.put(config.type, defaultTab);
                }
            }
        }

        final int size = tabConfigs.size();
        // In update-immediately mode the layout is inflated only once. Otherwise the previous copy
        // is removed and the layout is inflated into this view again on every call.
        if (BottomNavManager.isUpdateImmediately()) {
            if (tabLayout == null) {
                LayoutInflater.from(getContext()).inflate(R.layout.hbv_include_tabs, this);
            }
        } else {
            if (tabLayout != null) {
                tabLayout.removeAllViews();
            }
            removeAllViews();
            LayoutInflater.from(getContext()).inflate(R.layout.hbv_include_tabs, this);
        }
        // Views are looked up again after both paths, since a fresh inflate replaces the previous
        // ones.
        tabLayout = (LinearLayout) findViewById(R.id.ll_hbv_tab_layout);
        tabBgView = (ImageView) findViewById(R.id.tab_bg);
        tabLineView = findViewById(R.id.tab_line);
        BottomNavUtils.resetTint(tabBgView);
        buildTabViews();

        // Height is applied last, once the row, background and line views exist.
        updateBarHeight();
    }

    /**
     * Creates a fresh model and, for each config in order, binds the registry tab to its config
     * and index, obtains its item view (a prebuilt one from HbvAlroNexManager when available, else
     * inflated), wires badge, icon, label and click handling, and adds a spacer plus the item to
     * the row, with one extra trailing spacer after the last tab. Then it recreates the handlers,
     * announces onCreate, selects index 0 in the model and registers the broadcast receiver.
     */
    public final void buildTabViews() {
        tabState = new BottomNavModel(HomeBottomNav.this, tabBgView);
        // The three lists are cleared together so their entries line up again with the configs
        // being bound.
        tabs.clear();
        dividerViews.clear();
        tabListeners.clear();
        // If no row view exists yet the layout is inflated here; if the row is still missing
        // afterwards nothing is built.
        if (tabLayout == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.hbv_include_tabs, this);
            tabLayout = (LinearLayout) findViewById(R.id.ll_hbv_tab_layout);
            tabBgView = (ImageView) findViewById(R.id.tab_bg);
            tabLineView = findViewById(R.id.tab_line);
            if (tabLayout == null) {
                return;
            }
        }
        tabLayout.removeAllViews();

        LinearLayout.LayoutParams itemLayoutParams = null;
        for (int index = 0; index < tabConfigs.size(); index++) {
            ConfigBean config = tabConfigs.get(index);
            BottomNavTab tab;
            tab = tabCenter.getTab(config.type);
            tab.bind(config, index);
            tab.host = HomeBottomNav.this;

            // Prebuilt views are keyed by the tab's badge layout id and the hash code of its bound
            // config.
            tab.itemView = HbvAlroNexManager.getInstance().getAlroNex(tab.getRedPointLayoutId(), "hbv" + tab.config.hashCode());
            if (tab.itemView == null) {
                Log.e("AbsTab", "alronex is null");
                tab.itemView = LayoutInflater.from(tabLayout.getContext()).inflate(tab.getRedPointLayoutId(), tabLayout, false);
            }

            // Every build gives the tab a new badge controller bound to its current item view.
            tab.badgeController = new TabBadgeController((ViewGroup) tab.itemView, tab.config);
            tab.container = (LinearLayout) tab.itemView.findViewById(R.id.tab_view_container);
            tab.icon = (ImageView) tab.itemView.findViewById(R.id.img_icon);
            tab.label = (TextView) tab.itemView.findViewById(R.id.txt_tab);
            // Initial label size in pixels from a style dimension; layoutTabs later sets 10 or 12
            // sp depending on the chosen layout.
            tab.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DimenStyleParser.getDimenValue("quaternary_auxiliary_text"));
            tab.itemView.setOnClickListener(tab);
            if (tab.config != null) {
                tab.label.setText(tab.config.typeName);
            }

            // Gradient labels take their colors from the config's extInfo; any failure is printed
            // and the label is left as it is.
            if (tab.config != null && tab.label instanceof GradientTextView) {
                try {
                    ((GradientTextView) tab.label).setGradientColor(tab.config.extInfo.colorGradient);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (tab.icon != null && tab.label != null && tab.icon.getLayoutParams() != null && tab.label.getLayoutParams() != null) {
                ((LinearLayout.LayoutParams) tab.icon.getLayoutParams()).bottomMargin = 0;
                ((LinearLayout.LayoutParams) tab.label.getLayoutParams()).topMargin = 0;
            }
            // In update-immediately mode an item view may still sit in the previous row, and
            // Android refuses to add a view that has a parent, so it is detached first.
            if (BottomNavManager.isUpdateImmediately()) {
                ViewGroup parent = (ViewGroup) tab.itemView.getParent();
                if (parent != null) {
                    parent.removeView(tab.itemView);
                }
            }


            // The first tab's leading spacer uses the outer margin width, later ones the inner
            // width of zero.
            View midLayout = tab.obtainMidLayout(tabLayout, index == 0 ? getMarginMidWidth() : getMidWidth());
            midLayout.setBackgroundColor(Color.TRANSPARENT);

            tabLayout.addView(midLayout);
            dividerViews.add(midLayout);

            tabLayout.addView(tab.itemView);
            if (index == tabConfigs.size() - 1) {
                View rightMidLayout = tab.obtainMidLayout(tabLayout, getMarginMidWidth());
                LinearLayout.LayoutParams rightMidParams = (LinearLayout.LayoutParams) rightMidLayout.getLayoutParams();
                rightMidLayout.setBackgroundColor(Color.TRANSPARENT);
                tabLayout.addView(rightMidLayout);
                dividerViews.add(rightMidLayout);
            }

            // One LayoutParams object, taken from the first item view, is set on every item, so
            // all items share it; it gets full height and the width from getTabWidth at this
            // moment.
            if (itemLayoutParams == null) {
                itemLayoutParams = (LinearLayout.LayoutParams) tab.itemView.getLayoutParams();
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                itemLayoutParams.width = getTabWidth();
            }

            tab.itemView.setLayoutParams(itemLayoutParams);

            applyTabIconSize(tab);

            tab.attachEventBus(eventBus);
            if (tab instanceof MessageTab) {
                tab.onReset();
            }
            tabs.add(tab);
            if (null != tabState) {
                tabState.tabList.add(tab);
            }
            tabListeners.add(tab);
        }
        // In update-immediately mode tabs are laid out now; in the other mode layout comes from
        // later calls such as updateBarHeight or refreshNavBar.
        if (BottomNavManager.isUpdateImmediately()) {
            layoutTabs();
        }
        reportVisibility();

        // New handlers are created on every rebuild, and the old ones are released first. Only the
        // vip and dynamic handlers join tabListeners, so dispatchMessage never reaches
        // defaultTabHandler.
        if (null != vipTabHandler) {
            tabListeners.remove(vipTabHandler);
            vipTabHandler.release();
            vipTabHandler = null;
        }

        if (null != dynamicTabHandler) {
            tabListeners.remove(dynamicTabHandler);
            if (dynamicTabHandler.eventBus != null) {
                dynamicTabHandler.eventBus.unregister(dynamicTabHandler);
            }
            dynamicTabHandler = null;
        }

        vipTabHandler = new BottomNavTheme(tabs, tabState, eventBus, HomeBottomNav.this);
        tabListeners.add(vipTabHandler);

        dynamicTabHandler = new DynamicTabHandler(tabs, tabState, eventBus, HomeBottomNav.this);
        tabListeners.add(dynamicTabHandler);

        defaultTabHandler = new DefaultTabHandler(tabState, eventBus, HomeBottomNav.this);

        BottomNavUtils.updateTabPendant(null, true);

        dispatchMessage("kubus://home_bottom_nav/state_change/onCreate", null);

        if (null != tabState) {
            skinPath = AppContextHolder.getInstance().getSkinPath();
            // The model always starts with index 0 selected and no animation; a density rebuild
            // reselects the saved index afterwards through selectTab.
            tabState.selectIndex(0, false);
            if (!recreating) {
                tabState.applySkin(AppContextHolder.getInstance().getSkinPath());
            }
            recreating = false;
        }

        IntentFilter filters = MiscUtils.buildIntentFilter("com.youku.skinmanager.action.changeskin",
                "com.youku.homebottomnav.action.show",
                "com.youku.homebottomnav.action.hide");
        // Unregistering first means a rebuild leaves a single registration instead of delivering
        // each broadcast twice.
        LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).unregisterReceiver(skinReceiver);
        LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).registerReceiver(skinReceiver, filters);
    }

    /**
     * Sets the icon size from the big or normal dimension by bigIconDefault, fits the image, shows
     * the label and, when the light unselected fallback exists, shows the unselected fallback for
     * the current mode until the model's icons are applied.
     */
    public final void applyTabIconSize(BottomNavTab tab) {

        boolean big = tab.bigIconDefault;
        int defaultSize = big ? tab.icon.getResources()
                .getDimensionPixelOffset(R.dimen.hbv_tab_image_size)
                : tab.icon.getResources()
                .getDimensionPixelOffset(R.dimen.hbv_tab_image_size_n);
        tab.setIconSize(defaultSize);
        tab.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (tab.label != null) {
            tab.label.setVisibility(View.VISIBLE);
        }
        if (tab.fallbackDrawablesA[1] != null) {
            if (ThemeManager4.accountInfo.isDarkMode()) {
                tab.icon.setImageDrawable(tab.fallbackDrawablesB[1]);
            } else {
                tab.icon.setImageDrawable(tab.fallbackDrawablesA[1]);
            }
        }
    }

    /**
     * Null for a missing or empty list or an index outside 0 to size minus 1, so callers can treat
     * null as no such tab.
     */
    public final ConfigBean getConfigAt(int index) {

        if (tabConfigs == null || tabConfigs.isEmpty()) {
            return null;
        }

        if (index < 0 || tabConfigs.size() <= index) {
            return null;
        } else {
            return tabConfigs.get(index);
        }
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Sends a timeout message to the dynamic handler only when the bar is active and the dynamic
     * tab is neither selected nor in the isDynamicSpm state; it reschedules itself in either case.
     */
    public Runnable redDotTimeoutTask = new Runnable() {
        @Override
        public void run() {
            DebugConfig.trace();
            if (isTabBarActive() && !dynamicTabHandler.selected && !dynamicTabHandler.isDynamicSpm()) {
                dynamicTabHandler.onMessage("kubus://home_bottom_nav/state_change/onTimeOut", null);
            }
            // repeats every 15 minutes
            HomeBottomNav.this.handler.postDelayed(HomeBottomNav.this.redDotTimeoutTask, 900000L);
        }
    };
    /**
     * Repeat interval comes from remote config in minutes: empty gives 120000 ms, "1.5" gives
     * 90000 ms, and zero, negative or unparsable values stop the task without rescheduling.
     */
    public Runnable dynamicRedDotTask = new Runnable() {
        @Override
        public void run() {
            DebugConfig.trace();
            String str = RemoteConfig.instance.getConfig("navBarQueryRedDotTaskRepeatIntervalInMinute");
            long interval;
            if (TextUtils.isEmpty(str)) {
                interval = 120000L;
            } else {
                interval = -1L;
                try {
                    interval = (long) (Float.parseFloat(str) * 60000.0F);
                } catch (Exception e) {
                }
            }
            if (interval <= 0L) {
                DebugConfig.trace();
                return;
            }
            if (isTabBarActive()) {
                dynamicTabHandler.onMessage("kubus://home_bottom_nav/state_change/onTimeOutForDynamic", null);
            }
            HomeBottomNav.this.handler.postDelayed(HomeBottomNav.this.dynamicRedDotTask, interval);
        }
    };
    /**
     * Assigned in the constructor on the constructing thread's looper; both red-dot tasks are
     * posted on it.
     */
    public final Handler handler;

    public int getTabCount() {
        return tabs.size();
    }


    /**
     * Case-insensitive match on config type; false when there are no configs.
     */
    public boolean hasTab(String type) {
        if (tabConfigs != null && tabConfigs.size() > 0) {
            int position = -1;
            for (int i = 0; i < tabConfigs.size(); i++) {
                ConfigBean config = tabConfigs.get(i);
                if (config.type.equalsIgnoreCase(type)) {
                    position = i;
                    break;
                }
            }
            return position != -1;
        }
        return false;
    }

    /**
     * True when the display is wider than 4:3, e.g. 2000 by 1200 gives 6000 > 4800, while 1200 by
     * 1600 does not; it reads the display metrics rather than the window size.
     */
    public final boolean isWideScreen() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.widthPixels * 3 > dm.heightPixels * 4;
    }

    /**
     * A folded foldable is never pad-like. Otherwise the first size (screenHeightDp) must reach
     * PadConfig's minimum width and the longer side may be at most 1.5 times the shorter, e.g. 840
     * by 700 dp gives 1.2 and qualifies. Failing that, a foldable in landscape counts only when
     * unfolded.
     */
    public final boolean isPadLikeLayout() {
        if (LoginHelper.isFoldable() && !LoginHelper.isUnfolded()) {
            return false;
        }

        int rWinW = screenHeightDp, rWinH = screenWidthDp;
        if (rWinW == -1 || rWinH == -1) {
            // fall back to pixel sizes converted with the display density
            float densityScale = AppContext.getAppContext().getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest dp, e.g. 2400 px at density 3
            // gives 800dp.
            rWinW = (int) ((float) screenHeightPx / densityScale + 0.5f);
            rWinH = (int) ((float) screenWidthPx / densityScale + 0.5f);
        }

        float scale = (float) Math.max(rWinW, rWinH) / Math.min(rWinW, rWinH);
        if (rWinW >= PadConfig.getMinWidthDp() && scale <= 1.5) {
            return true;
        }

        if (LoginHelper.isFoldable() && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return LoginHelper.isUnfolded();
        }

        return false;
    }

    /**
     * Uses the same device rules as the layout choice in layoutTabs: a flip device counts outside
     * multi-window and split mode when the screen is wide or the window reaches resource_size_450,
     * a foldable when isPadLikeLayout holds, and other devices never. It also fills orientation
     * lazily.
     */
    public final boolean isTabletLayout() {
        Context context = AppContext.getAppContext();
        if (orientation == -1) {
            orientation = context.getResources().getConfiguration().orientation;
        }
        boolean shouldVertical;

        boolean isFlipIcon = DeviceUtils.isFlip(getContext());
        boolean isFoldIcon = DeviceUtils.isFold(getContext());
        boolean isWindowWide = WindowUtils.getWindowWidth(getContext())
                >= getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_450);

        if (isFlipIcon) {
            shouldVertical = isInMultiWindowOrSplit() ? false : (isWideScreen() ? true : isWindowWide);
        } else if (isFoldIcon) {
            shouldVertical = isPadLikeLayout();
        } else {
            shouldVertical = false;
        }

        return shouldVertical;
    }

    /**
     * Handles the three local broadcasts registered in buildTabViews: a skin change applies the
     * current skin path to the model, and show or hide set this view's visibility, which also
     * notifies the listeners through setVisibility.
     */
    public BroadcastReceiver skinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "com.youku.skinmanager.action.changeskin":
                    String newSkinPath = AppContextHolder.getInstance().getSkinPath();
                    if (!TextUtils.isEmpty(HomeBottomNav.this.skinPath) || !TextUtils.isEmpty(newSkinPath) || HomeBottomNav.this.tabState != null) {
                        HomeBottomNav.this.skinPath = AppContextHolder.getInstance().getSkinPath();
                        HomeBottomNav.this.tabState.applySkin(newSkinPath);
                    }
                    break;
                case "com.youku.homebottomnav.action.show":
                    HomeBottomNav.this.setVisibility(VISIBLE);
                    break;
                case "com.youku.homebottomnav.action.hide":
                    HomeBottomNav.this.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    };

    public void setMScreenHeightDp(int mScreenHeightDp) {
        this.screenHeightDp = mScreenHeightDp;
    }

    /**
     * Each call, even one repeating the current value, sends the new visibility to every listener
     * and may trigger the daily visibility report.
     */
    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);

        HashMap<String, Object> param = new HashMap<>(1);
        param.put("visibility", visibility);
        dispatchMessage("kubus://home_bottom_nav/on_bottom_nav_visibility_change/", param);
        reportVisibility();
    }

    /**
     * Shown, dynamic handler built and not in the isDynamicSpm state; both red-dot tasks check
     * this before messaging the handler.
     */
    public final boolean isTabBarActive() {
        return isBarShown() && dynamicTabHandler != null && !dynamicTabHandler.isDynamicSpm();
    }

    /**
     * Only indexes 0 to 4 are checked. A skin has theme icons when its tab/tab.json sets a
     * selected or unselected icon color, or when both tab_<name>_s.png and tab_<name>_n.png exist
     * under tab/, where name is BottomNavUtils.tabNames[index] in lower case. Errors give false.
     */
    public boolean hasThemeIconAt(int index) {
        try {
            if (index >= 0 && index <= 4) {
                String path = AppContextHolder.getInstance().getSkinPath() + "/tab/tab.json";

                Integer selectColorInt = ThemeConfigHolder.getInstance().getConfig().getIntValue(path,
                        "tabIconSelectColor");
                Integer unSelectColorInt = ThemeConfigHolder.getInstance().getConfig().getIntValue(path,
                        "tabIconUnSelectColor");
                if (selectColorInt != null || unSelectColorInt != null) {
                    return true;
                }
                String rootPath = AppContextHolder.getInstance().getSkinPath() + "/tab/";

                String selectedFileName = "tab_" + BottomNavUtils.tabNames[index].toLowerCase() + "_s.png";
                String selectedFilePath = rootPath + selectedFileName;
                String normalFileName = "tab_" + BottomNavUtils.tabNames[index].toLowerCase() + "_n.png";
                String normalFilePath = rootPath + normalFileName;

                return FileUtils.fileExists(selectedFilePath) && FileUtils.fileExists(normalFilePath);
            } else {
                Log.e("hbv_log", "isThemeIconAtIndex index not in range is " + index);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Follows base contexts through each ContextWrapper until an Activity appears; an application
     * context ends the walk with null.
     */
    public Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }

        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * Delivers in list order: tabs first, then the vip and dynamic handlers appended at the end of
     * buildTabViews.
     */
    public final void dispatchMessage(String message, Map<String, Object> params) {
        for (MessageReceiver tabListener : tabListeners) {
            tabListener.onMessage(message, params);
        }
    }

    /**
     * Tags analytics with the source of the tab config: NATIVE_BACKUP for the built-in default,
     * SERVER_BACKUP plus a JSON hbinfo with backup and failReason when headers exist, otherwise
     * the config id. Errors are printed and may leave arg without these keys.
     */
    public final void putHbvInfo(HashMap<String, String> arg) {
        try {
            if (BottomNavManager.getInstanceWithContext(getContext()).fromDefault) {
                arg.put("hbvalue", "NATIVE_BACKUP");
            } else {
                HomeBottomBean.HeadersBean headers = BottomNavManager.getInstanceWithContext(getContext()).headers;
                if (headers != null) {
                    arg.put("hbvalue", "SERVER_BACKUP");
                    JSONObject backupInfo = new JSONObject();
                    backupInfo.put("backup", headers.getBackup());
                    backupInfo.put("failReason", headers.getFailReason());
                    arg.put("hbinfo", backupInfo.toJSONString());
                } else {
                    arg.put("hbvalue", "" + BottomNavManager.getInstanceWithContext(getContext()).configId);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends one analytics event per tab with its extra params, spm and arg1, then refreshes that
     * tab's pendant.
     */
    public final void reportTabExposure() {
        for (final BottomNavTab tab : tabs) {
            ConfigBean bottomTab = tab.config;
            final HashMap<String, String> arg = new HashMap<>();
            Map<String, String> properties = tab.getExtraParams();
            if (properties != null && !properties.isEmpty()) {
                arg.putAll(properties);
            }
            arg.put("spm", bottomTab.spm);
            putHbvInfo(arg);
            AnalyticsTracker.trackCustom("page_bnavigate", 2201, bottomTab.arg1, "", "", arg);
            tab.updatePendant(true);
        }
    }

    /**
     * Only NEW_UCENTER is gated: when logged out, online, and the raw config has a non-empty
     * data.sign_page_personal.config object, that config goes as a string to the login guide page
     * and the switch is cancelled. Offline, or without that config, the switch goes on.
     */
    public final boolean handleLoginRequired(ConfigBean config) {
        if (config != null) {
            switch (config.type) {
                case "NEW_UCENTER":
                    if (!Passport.isLogin()) {
                        boolean isNetAvail = false;
                        Context context = getContext();
                        try {
                            ConnectivityManager manager = (ConnectivityManager) context
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo info = manager.getActiveNetworkInfo();
                            isNetAvail = info != null && info.isAvailable();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (isNetAvail) {
                            JSONObject configJson = BottomNavManager.getInstanceWithContext(getContext()).rawConfig;
                            if (configJson != null
                                    && configJson.getJSONObject("data") != null
                                    && configJson.getJSONObject("data").getJSONObject("sign_page_personal") != null
                                    && configJson.getJSONObject("data").getJSONObject("sign_page_personal").getJSONObject("config") != null
                                    && !configJson.getJSONObject("data").getJSONObject("sign_page_personal").getJSONObject("config").isEmpty()) {
                                Bundle bd = MiscUtils.bundleOf("sign_page_personal",
                                        configJson.getJSONObject("data").getJSONObject("sign_page_personal").getString("config"));
                                MiscUtils.openUrl(getContext(), bd, "youku://ucenter_login_guide");
                                return true;
                            }
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Applies only when the current tab is XIANMIAN: a request on the bar's event bus carries the
     * current and target index plus the target's extras and data, and a 200 response whose body
     * map has isBreak true cancels the switch. A missing or non-boolean isBreak is caught and the
     * switch goes on.
     */
    public final boolean interceptTabSwitch(int switchTabIndex, Bundle argExtras, String argData) {
        final BottomNavTab curTab = tabs.get(currentIndex);
        if (null != curTab && "XIANMIAN".equalsIgnoreCase(curTab.config.type)) {
            Event event = new Event("kubus://home_bottom_nav/request_switch_tab_event");
            HashMap<String, Object> eventData = new HashMap<>(4);
            eventData.put("currentIndex", currentIndex);
            eventData.put("switchTabIndex", switchTabIndex);
            eventData.put("switchExtras", argExtras);
            eventData.put("switchData", argData);

            Response response = eventBus.request(event, eventData);
            if (response.code == 200) {
                try {
                    Map<String, Object> result = (Map<String, Object>) response.body;
                    boolean isBreak = (Boolean) result.get("isBreak");
                    if (isBreak) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * In browse mode every switch is cancelled; the dialog uses the context of the root view's
     * first child when it is an Activity, and errors while showing it are ignored.
     */
    public final boolean handleBrowseMode() {
        if (ServiceFacade.isBrowseMode(AppContext.getAppContext())) {
            try {
                Context mainActivityContext = ((ViewGroup) getRootView()).getChildAt(0).getContext();
                if (mainActivityContext instanceof Activity) {
                    PrivacyDialogs.showBrowseModeDialog((Activity) mainActivityContext, BrowseModeUtil.BROWSEMODE_SOURCE.SOURCE_BOTTOMNAV);
                    Log.e("browse", "op dil success");
                } else {
                    Log.e("browse", "op dil fail");
                }
            } catch (Throwable e) {
            }
            return true;
        }
        return false;
    }

    /**
     * Applies only when the selection did not come from the host and adolescent mode is on. HOME
     * and VIP_MEMBER pass; NEW_UCENTER hands an adolescent settings URL to Nav, and every other
     * type shows a toast through a ToastUtil class found by name. Both blocked cases cancel the
     * switch, even when the toast could not be shown.
     */
    public final boolean handleTeenagerMode(ConfigBean config, boolean isFromNav) {
        if (!isFromNav && MiveFenManager.isAdolescentMode(getContext())) {
            if (config != null) {
                switch (config.type) {
                    case "HOME":
                    case "VIP_MEMBER":
                        // 首页
                        break;
                    default:
                        // 其他tab切换时提示用户处于青少年模式
                        if (config.type.equalsIgnoreCase("NEW_UCENTER")) {
                            Nav nav = new Nav(getContext());
                            nav.k("youku://adolescent/setting?navTo=youku://root/tab/My");
                        } else {
                            Toast toast = Toast.makeText(getContext(), R.string.hbv_teenager_toast, Toast.LENGTH_SHORT);
                            try {
                                Class<?> clazz = Class.forName("com.youku.utils.ToastUtil");
                                Method show = clazz.getMethod("show", Toast.class);
                                show.invoke(null, toast);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                }
            }
        }
        return false;
    }
}
