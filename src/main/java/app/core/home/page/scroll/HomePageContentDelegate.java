/*
 * Builds and maintains the home page's top area and startup covers. addPreloadFragment lays a
 * container over the view pager, puts the preload controller's fragment into it and starts a timer
 * that dismisses the fake cover after a configured delay. showWelcomeView adds a one-time
 * full-window overlay that removeWelcomeView takes away, either after 7000 ms or on a
 * HIDE_WELCOME_VIEW event, and every removal path ends by posting HIDE_WELCOME_VIEW_SUCCESS. The
 * update*Layout methods rewrite ConstraintLayout params for the avatar, toolbar, tab indicator and
 * side icon, depending on elder mode, responsive layout, fold device and tablet layout.
 * showOrHideDiv sets the top divider's visibility from bus events and the current page's scroll
 * position. Its public fields, above all pageEntry, must be set before these methods run, and the
 * welcome state is shared through WelcomeViewState.welcomeShowing.
 */
package app.core.home.page.scroll;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.ActivityContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKAtmosphereImageView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKTitleTabIndicator;
import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;
import com.youku.v2.home.page.delegate.HomeTabFragmentConentViewDelegate;
import com.youku.v2.home.page.preload.PreloadDataManager;
import com.youku.v2.home.page.preload.zalnorix.HomeFragmentPreloadDelegate;
import com.youku.v2.home.page.preload.zalnorix.HomePreloadFragment;
import com.youku.v2.home.widget.HomeToolbarNewArch;
import app.home.loader.DatasetAdapter;
import app.core.home.welcome.WelcomeViewState;
import app.login.home.page.module.preload.DismissFakeCoverTask;
import home.preload.HomePageLoader;
import home.preload.HomePreloadSetting;
import home.preload.PreloadController;
import home.preload.PreloadResponseSource;
import app.home.support.HomeStartOptHelper;
import app.home.support.HomeToolBarHelper;
import app.home.util.HomeUtils;
import app.log3.ViewUtils;
import app.pip.compat.ResponsiveHelper;
import app.core.resource.util.DimenUtils;
import app.style.PixelStyleParser;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.base.api.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import androidx.fragment.app.FragmentTransaction;

public class HomePageContentDelegate {
    /**
     * Activity that serves as the context, resource source, UI handler owner and event bus owner.
     * updateLayouts skips all work when it is null, but showOrHideDiv and the layout methods
     * dereference it without checking.
     */
    public HomePageEntry pageEntry;
    public YKTitleTabIndicator tabIndicator;
    public HomeToolbarNewArch toolbar;
    /**
     * Set by showWelcomeView to the window's decor view; removeWelcomeView removes welcomeView
     * from this parent.
     */
    public ViewGroup decorParent;
    /**
     * Full-window overlay created by showWelcomeView; it stays null if the overlay was never
     * shown.
     */
    public View welcomeView;
    public ImageView sideIcon;
    public YKCircleImageView avatarView;
    public YKAtmosphereImageView atmosphereImage;

    /**
     * Divider whose visibility showOrHideDiv controls; while it is null that handler does nothing.
     */
    public View topDivider;
    /**
     * When true, showOrHideDiv forces the divider to GONE and ignores the event type.
     */
    public boolean hideDivider = false;
    public ConstraintLayout constraintContainer;

    public ResponsiveConstraintLayout rootLayout;

    /**
     * Set true by the start notification and false by the resume notification, so it is true only
     * in the window between a start and the following resume.
     */
    public boolean activityStarted = false;

    public boolean welcomeShowing = false;
    /** Alpha of the top bar's shadow while the sort bar is shown; logged by the pager listener. */
    public float shadowAlpha = 1.0F;
    public boolean preloadDone = false;
    /**
     * One shared instance, so scheduleWelcomeRemoval can remove a pending copy before posting it
     * again; it calls removeWelcomeView with a null event, which that method never reads.
     */
    public final Runnable hideWelcomeTask = new Runnable() {
        @Override
        public void run() {
            removeWelcomeView(null);
        }
    };

    /**
     * 添加预加载来的元数据容器
     */
    public final void addPreloadFragment(HomePageEntry entry) {
        // Adds a zero-sized RelativeLayout constrained to all four edges of mViewPager, then
        // replaces its content with the preload fragment, sends the current sort-bar event and
        // starts the fake-cover dismissal timer.
        Log.e("PRELOAD-TY", HomePageContentDelegate.class.getName() + " :::   addFakeFragment start ");
        RelativeLayout relativeLayout = new RelativeLayout(entry);
        // The fixed id is the target of the fragment transaction's replace call below.
        relativeLayout.setId(R.id.preload_data_list_preload_fragment);
        rootLayout.addView(relativeLayout);

        // The cast works only if rootLayout hands ConstraintLayout.LayoutParams to a child added
        // without params.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) relativeLayout.getLayoutParams();
        // A width and height of 0 with every side tied to mViewPager mean "match constraints", so
        // the container covers exactly the view pager's bounds.
        params.height = 0;
        params.width = 0;
        params.rightToRight = R.id.mViewPager;
        params.leftToLeft = R.id.mViewPager;
        params.bottomToBottom = R.id.mViewPager;
        params.topToTop = R.id.mViewPager;
        relativeLayout.setLayoutParams(params);
        FragmentTransaction beginTransaction = entry.getSupportFragmentManager().beginTransaction();
        HomePreloadFragment preloadFragment = PreloadController.getInstance().getPreloadFragment();
        // The cached fragment is reused only if it exists, is not destroyed and is not already
        // added; otherwise the controller's delegates are initialised again and the fragment is
        // fetched once more.
        if (preloadFragment == null || preloadFragment.hasDestory() || preloadFragment.isAdded()) {
            PreloadController controller = PreloadController.getInstance();
            // Locks on the controller singleton, as the pageLoader read below also does.
            synchronized (controller) {
                controller.initDelegates();
            }
            if (HomePreloadSetting.isPreloadEnabled()) {
                PreloadController loaderHolder = PreloadController.getInstance();
                HomePageLoader pageLoader;
                synchronized (loaderHolder) {
                    pageLoader = loaderHolder.pageLoader;
                }
                // The loader's cache is turned on before the check below, so a preloaded response
                // can be fed in as a load success.
                pageLoader.cacheEnabled = true;
                IResponse response = PreloadResponseSource.getResponse();
                // loadedFromSuccess stops a second success from being handled when the loader has
                // already finished; a null response leaves the loader untouched.
                if (response != null && pageLoader.cacheEnabled && !pageLoader.loadedFromSuccess) {
                    pageLoader.handleLoadSuccess(response, 0);
                }
                Log.e("PRELOAD-TY", "pageLoader.load(config)");
            }
            preloadFragment = PreloadController.getInstance().getPreloadFragment();
        }
        Log.e("PRELOAD-TY", HomePageContentDelegate.class.getName() + " :::   new HomePreloadFragment");
        // The data manager and the fragment get their references before the transaction attaches
        // the fragment.
        entry.getPreloadDataManager().preloadFragment = preloadFragment;
        preloadFragment.activity = entry;
        beginTransaction.replace(R.id.preload_data_list_preload_fragment, preloadFragment, null);
        // commitAllowingStateLoss lets the commit go through after the activity has saved its
        // state, at the cost of losing the transaction if that state is restored.
        beginTransaction.commitAllowingStateLoss();
        Log.e("PRELOAD-TY", HomePageContentDelegate.class.getName() + " :::   addFakeFragment end ");
        try {
            //预加载页面需要发一个事件，通知当前加载状态
            preloadFragment.getPageContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (HomePageLoader.sortTopShowEvent != null) {
                        PreloadController.getInstance().getPreloadFragment().getPageContext().getEventBus().post(HomePageLoader.sortTopShowEvent);
                    } else if (HomePageLoader.resetSortTopEvent != null) {
                        PreloadController.getInstance().getPreloadFragment().getPageContext().getEventBus().post(HomePageLoader.resetSortTopEvent);
                    }
                }
            });
        } catch (Throwable t) {
            // Debug builds rethrow so the failure shows up; in other builds the event is skipped
            // and the cover timer still starts.
            if(DebugConfig.isDebugEnabled())
                throw t;
        }
        // Started on every call, whatever happened to the event post above.
        delayDismissFakeCover(entry.getPreloadDataManager());
    }

    /**
     * Dismiss fake cover delay.
     */
    private void delayDismissFakeCover(PreloadDataManager preloadDataManager) {
        // Handled before the new task is stored below, so the previously stored
        // dismissFakeCoverRunnable is dealt with before it is overwritten.
        preloadDataManager.cancelDismissFakeCover(false);
        long delayTime;
        // A negative firstCachedConfig means the config has not been parsed yet; parsing runs once
        // and the two results are cached in static fields. The value has the form "first,second",
        // for example "3000,5000" gives 3000 and 5000.
        if (HomeStartOptHelper.firstCachedConfig < 0) {
            String fakeCoverTimeout = HomeUtils.getCachedOrangeString(HomeStartOptHelper.startOptConfigCache,
                    "home_start_opt", "fake_cover_timeout", null);
            // A missing or empty config sets both delays to 0, which the fallback below turns into
            // a default.
            if (TextUtils.isEmpty(fakeCoverTimeout)) {
                HomeStartOptHelper.firstCachedConfig = 0;
                HomeStartOptHelper.secondCachedConfig = 0;
            } else {
                String[] timeouts = fakeCoverTimeout.split(",");
                // Anything that does not split into exactly two parts, for example "3000" or
                // "1,2,3", sets both delays to 0.
                if (timeouts.length != 2) {
                    HomeStartOptHelper.firstCachedConfig = 0;
                    HomeStartOptHelper.secondCachedConfig = 0;
                } else {
                    // Each half is parsed on its own, so "3000,abc" gives first 3000 and second 0.
                    try {
                        HomeStartOptHelper.firstCachedConfig = Integer.parseInt(timeouts[0]);
                    } catch (Exception e) {
                        HomeStartOptHelper.firstCachedConfig = 0;
                    }
                    try {
                        HomeStartOptHelper.secondCachedConfig = Integer.parseInt(timeouts[1]);
                    } catch (Exception e) {
                        HomeStartOptHelper.secondCachedConfig = 0;
                    }
                }
            }
        }

        //开折叠读第二个配置，否则读第一个配置
        delayTime = lib.app.common.api.device.LoginHelper.isUnfolded() ? HomeStartOptHelper.secondCachedConfig
                : HomeStartOptHelper.firstCachedConfig;

        //保底默认倒计时
        if (delayTime < 1000) {
            if (lib.app.common.api.device.LoginHelper.isUnfolded()) {
                //开折叠走6s
                delayTime = 6000;
            } else {
                delayTime = 4000;
            }
        }

        //启动倒计时
        DismissFakeCoverTask dismissTask = new DismissFakeCoverTask(preloadDataManager, delayTime);
        // The task is stored on the manager before posting, so the manager keeps a handle to the
        // pending dismissal.
        preloadDataManager.dismissFakeCoverRunnable = dismissTask;
        PreloadDataManager.mainHandler.postDelayed(dismissTask, delayTime);
    }

    /**
     * A persisted flag, true by default, allows the overlay only once; after the first attempt it
     * is stored as false. If the decor view is not a ViewGroup, no overlay is added and no hidden
     * event is posted on that path.
     */
    public final void showWelcomeView(HomePageEntry activity) {
        try {
            boolean welcomeViewShow = LoginHelper.getBoolean("dsp_home",
                    "should_show_welcome_view", true);
            if (welcomeViewShow) {
                View activityDecorView = activity.getWindow().getDecorView();
                if (activityDecorView instanceof ViewGroup) {
                    decorParent = (ViewGroup) activityDecorView;
                    welcomeView = new View(activity);
                    welcomeView.setBackgroundResource(R.drawable.welcome_bg);
                    // Added last to the decor view with MATCH_PARENT in both directions, so it
                    // draws over the whole window, content included.
                    decorParent.addView(welcomeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    WelcomeViewState.welcomeShowing = true;
                    // Starts the 7000 ms automatic removal; if pageEntry or its handler is
                    // missing, only a HIDE_WELCOME_VIEW event removes the overlay.
                    scheduleWelcomeRemoval();
                }
                LoginHelper.putBoolean("dsp_home", "should_show_welcome_view", false);
            } else {
                // The overlay was already shown on an earlier launch, so listeners are told right
                // away that it is hidden.
                WelcomeViewState.welcomeShowing = false;
                postWelcomeHiddenEvent();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // On failure, any overlay that was partly added is removed and listeners are still
            // told it is hidden.
            detachWelcomeView();
            postWelcomeHiddenEvent();
        }

    }

    public final void scheduleWelcomeRemoval() {
        // Any missing link in the pageEntry, activity context and handler chain turns the call
        // into a silent no-op.
        if (pageEntry == null) {
            return;
        }
        if (pageEntry.getActivityContext() == null) {
            return;
        }

        if (pageEntry.getActivityContext().getUIHandler() == null) {
            return;
        }
        // Removing the pending task first means repeated calls restart the 7000 ms countdown
        // instead of stacking several removals.
        pageEntry.getActivityContext().getUIHandler().removeCallbacks(hideWelcomeTask);
        pageEntry.getActivityContext().getUIHandler().postDelayed(hideWelcomeTask, 7000);
    }

    public final void detachWelcomeView() {
        try {
            // Removes the overlay from whatever parent holds it, without touching its visibility
            // or WelcomeViewState.
            if (welcomeView != null && welcomeView.getParent() != null) {
                ((ViewGroup) welcomeView.getParent()).removeView(welcomeView);
            }
            LoginHelper.putBoolean("dsp_home", "should_show_welcome_view", false);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Posts on the activity context's bus; if pageEntry or its context is null, the exception is
     * caught and printed and no event is sent.
     */
    public void postWelcomeHiddenEvent() {
        try {
            Event event = new Event("HIDE_WELCOME_VIEW_SUCCESS");
            pageEntry.getActivityContext().getEventBus().post(event);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * 更新View的布局
     * 包括：HomeToolbar、HomeTabLayout、AvatarView、SideIcon
     */
    public static void updateLayouts(HomePageContentDelegate homePageEntry) {
        // Null pageEntry skips everything. The order runs avatar, toolbar, tab indicator, side
        // icon, and each step only rewrites that view's params and sets them again.
        if (homePageEntry.pageEntry != null) {
            homePageEntry.updateAvatarLayout();
            homePageEntry.updateToolbarLayout();
            homePageEntry.updateTabIndicatorLayout();
            homePageEntry.updateSideIconLayout();
        }
    }

    //SideIcon兼容
    public final void updateSideIconLayout() {

        // Wide layouts put the 24-size icon just left of the toolbar, spanning from the guide line
        // to the toolbar's bottom; other layouts anchor it to top_bar's right edge, between the
        // toolbar's bottom and the tab bar's bottom.
        if (ResponsiveHelper.getInstance().isResponsive(pageEntry) || DeviceUtils.isFoldDevice()
                || app.task.util.AppUtils2.isTabletLayout(pageEntry)) { //responsive layout, fold device or tablet
            //模式纠正一下
            if (sideIcon != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sideIcon.getLayoutParams();
                layoutParams.width = layoutParams.height = DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_24);
                layoutParams.rightMargin = DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_6);
                // -1 is ConstraintLayout.LayoutParams.UNSET; clearing the anchor used by the other
                // mode stops a constraint left over from the previous mode from staying active
                // alongside the new one.
                layoutParams.rightToRight = -1;
                layoutParams.rightToLeft = R.id.home_tool_bar;
                layoutParams.topToBottom = R.id.home_guide_line;
                layoutParams.bottomToBottom = R.id.home_tool_bar;
                sideIcon.setLayoutParams(layoutParams);
            }
        } else {
            //模式纠正一下
            if (sideIcon != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sideIcon.getLayoutParams();
                layoutParams.width = layoutParams.height = DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_24);
                layoutParams.rightMargin = pageEntry.getResources().getDimensionPixelOffset(R.dimen.youku_margin_right);
                layoutParams.rightToRight = R.id.top_bar;
                layoutParams.rightToLeft = -1;
                layoutParams.topToBottom = R.id.home_tool_bar;
                layoutParams.bottomToBottom = R.id.home_tab_title_bar_newarch;
                sideIcon.setLayoutParams(layoutParams);
            }
        }
    }

    //Toolbar的兼容
    public final void updateToolbarLayout() {
        // Four cases: elder mode with or without responsive layout, and normal mode with a wide
        // layout (responsive, fold or tablet) or a narrow one; a null toolbar skips all of them.
        if (toolbar != null) {
            if (ServiceFacade.isElderModeInContext(pageEntry)) {
                if (ResponsiveHelper.getInstance().isResponsive(pageEntry)) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
                    // Width is 400dp, doubled on fold devices, capped at half the screen width.
                    // For example, with a 2000 px screen at density 3, 400dp is 1200 px, which is
                    // above 1000, so the width becomes 1000.
                    int contentWidth = DisplayUtils.getScreenWidth(pageEntry);
                    //左右留边
                    int originalWidth = ViewUtils.dpToPx(pageEntry, 400.0F);
                    if (DeviceUtils.isFoldDevice()) {
                        originalWidth *= 2;
                    }
                    layoutParams.width =
                            originalWidth > (contentWidth / 2) ? contentWidth / 2 : originalWidth;
                    layoutParams.height = pageEntry.getResources().getDimensionPixelOffset(R.dimen.resource_size_63);
                    layoutParams.topToBottom = R.id.home_guide_line;
                    layoutParams.leftToRight = -1;
                    layoutParams.rightToRight = R.id.top_bar;
                    layoutParams.bottomToBottom = R.id.home_tab_title_bar_newarch;
                    toolbar.setLayoutParams(layoutParams);
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
                    // Width 0 between home_avatar_img and top_bar's right edge makes the toolbar
                    // fill the space to the right of the avatar.
                    layoutParams.width = 0;
                    layoutParams.height = pageEntry.getResources().getDimensionPixelOffset(R.dimen.resource_size_63);
                    layoutParams.topToBottom = R.id.home_guide_line;
                    layoutParams.leftToRight = R.id.home_avatar_img;
                    layoutParams.rightToRight = R.id.top_bar;
                    // Clearing the bottom anchor lets the fixed height hang from the guide line
                    // instead of stretching to the tab bar.
                    layoutParams.bottomToBottom = -1;
                    toolbar.setLayoutParams(layoutParams);
                }
            } else {
                if (ResponsiveHelper.getInstance().isResponsive(pageEntry) || DeviceUtils.isFoldDevice()
                        || app.task.util.AppUtils2.isTabletLayout(pageEntry)) { //responsive layout, fold device or tablet
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
                    int contentWidth = DisplayUtils.getScreenWidth(pageEntry);
                    //左右留边
                    int originalWidth = ViewUtils.dpToPx(pageEntry, 400.0F);
                    if (DeviceUtils.isFoldDevice()) {
                        originalWidth *= 2;
                    }
                    layoutParams.width =
                            originalWidth > (contentWidth / 2) ? contentWidth / 2 : originalWidth;
                    // On tablets a positive desired width from the toolbar replaces the
                    // half-screen cap, so it can be wider than half the screen.
                    if (app.task.util.AppUtils2.isTabletLayout(pageEntry) && toolbar.getDesiredWidth() > 0) {
                        layoutParams.width = toolbar.getDesiredWidth();
                    }
                    if (DeviceUtils.isFoldDevice()) {
                        // Fold devices take the height from the toolbar's token height; other
                        // devices use the 46-size dimension.
                        layoutParams.height = toolbar.getTokenHeight();
                    } else {
                        layoutParams.height = pageEntry.getResources().getDimensionPixelOffset(R.dimen.resource_size_46);
                    }
                    layoutParams.topToBottom = R.id.home_guide_line;
                    layoutParams.leftToRight = -1;
                    layoutParams.rightToRight = R.id.top_bar;
                    layoutParams.bottomToBottom = R.id.home_tab_title_bar_newarch;
                    toolbar.setLayoutParams(layoutParams);
                } else {
                    //模式纠正一下
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
                    layoutParams.width = 0;
                    if (DeviceUtils.isFoldDevice()) {
                        layoutParams.height = toolbar.getTokenHeight();
                    } else {
                        layoutParams.height = pageEntry.getResources().getDimensionPixelOffset(R.dimen.resource_size_46);
                    }
                    layoutParams.topToBottom = R.id.home_guide_line;
                    layoutParams.leftToRight = R.id.home_avatar_img;
                    // goneLeftMargin applies only while home_avatar_img is GONE.
                    layoutParams.goneLeftMargin = pageEntry.getResources().getDimensionPixelOffset(R.dimen.dim_1);
                    layoutParams.rightToRight = R.id.top_bar;
                    layoutParams.bottomToBottom = -1;
                    if (DeviceUtils.isFoldDevice()) {
                        // The cast needs the style value to be a non-null Integer. The
                        // multiplication runs before the integer division, so 48 gives 48*3/18 = 8
                        // and 50 gives 150/18 = 8.
                        int margin16 = ((Integer) PixelStyleParser.getInstance().getValue(pageEntry, "youku_margin_right"));
                        layoutParams.rightMargin = margin16 * 3 / 18;
                    } else {
                        layoutParams.rightMargin = pageEntry.getResources().getDimensionPixelOffset(R.dimen.dim_1);
                    }
                    toolbar.setLayoutParams(layoutParams);
                }
            }
        }
    }

    //Avatar的兼容
    public final void updateAvatarLayout() {
        int minSize = DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_46);
        int maxSize = DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_36);
        int offset = 0;
        // offset becomes the avatar's left margin: 0 in toolbar operation mode, otherwise the
        // style value youku_margin_left on fold devices and dim_7 elsewhere; only the second
        // assignment in each branch decides the value.
        if (!HomeToolBarHelper.isToolBarOperationMode()) {
            if (DeviceUtils.isFoldDevice()) {
                offset = ((Integer) PixelStyleParser.getInstance().getValue(pageEntry, "head_m4")
                        - ((Integer) PixelStyleParser.getInstance().getValue(pageEntry, "head_m4")));
                offset = (Integer) PixelStyleParser.getInstance().getValue(pageEntry, "youku_margin_left");
            } else {
                offset = (DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_32)
                        - DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_32));
                int margin7 = DimenUtils.getDimenPx(pageEntry, R.dimen.dim_7);
                offset = margin7;
            }
        }
        // Wide layouts put the avatar in the tab row, between top_bar's left edge and the tab bar,
        // down to the view pager's top; tablets use a 40-size height and the rest use 36.
        if (ResponsiveHelper.getInstance().isResponsive(pageEntry) || DeviceUtils.isFoldDevice()
                || app.task.util.AppUtils2.isTabletLayout(pageEntry)) { //responsive layout, fold device or tablet
            //模式纠正一下
            if (avatarView != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) avatarView.getLayoutParams();
                if (app.task.util.AppUtils2.isTabletLayout(pageEntry)) {
                    layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = DimenUtils.getDimenPx(avatarView.getContext(), R.dimen.resource_size_40);
                    // Non-circle mode with adjusted bounds, WRAP_CONTENT width and FIT_START keeps
                    // the image's aspect ratio at a fixed height and aligns it to the start.
                    avatarView.setUseNonCircleMode(true);
                    avatarView.setAdjustViewBounds(true);
                    avatarView.setScaleType(ImageView.ScaleType.FIT_START);
                    layoutParams.leftMargin = offset;
                } else {
                    layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = DimenUtils.getDimenPx(avatarView.getContext(), R.dimen.resource_size_36);
                    avatarView.setUseNonCircleMode(true);
                    avatarView.setAdjustViewBounds(true);
                    avatarView.setScaleType(ImageView.ScaleType.FIT_START);
                    layoutParams.leftMargin = offset;
                }
                layoutParams.rightMargin = pageEntry.getResources().getDimensionPixelOffset(R.dimen.resource_size_3);
                layoutParams.leftToLeft = R.id.top_bar;
                layoutParams.rightToLeft = R.id.home_tab_title_bar_newarch;
                layoutParams.topToBottom = R.id.home_guide_line;
                layoutParams.bottomToTop = R.id.mViewPager;
                avatarView.setLayoutParams(layoutParams);
            }
        } else {
            // Narrow layouts put the avatar in the toolbar row instead, anchored to the toolbar's
            // left and bottomed on the tab bar's top.
            if (avatarView != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) avatarView.getLayoutParams();
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = DimenUtils.getDimenPx(avatarView.getContext(), R.dimen.resource_size_36);
                avatarView.setUseNonCircleMode(true);
                avatarView.setAdjustViewBounds(true);
                avatarView.setScaleType(ImageView.ScaleType.FIT_START);
                layoutParams.leftMargin = offset;
                layoutParams.rightMargin = pageEntry.getResources().getDimensionPixelOffset(R.dimen.dim_1);
                layoutParams.leftToLeft = R.id.top_bar;
                layoutParams.rightToLeft = R.id.home_tool_bar;
                layoutParams.topToBottom = R.id.home_guide_line;
                layoutParams.bottomToTop = R.id.home_tab_title_bar_newarch;
                avatarView.setLayoutParams(layoutParams);
            }
        }
    }

    //Indicator的兼容
    public final void updateTabIndicatorLayout() {
        // In elder mode only the responsive check matters, fold and tablet are ignored, and a null
        // indicator is skipped in every branch.
        if (ServiceFacade.isElderModeInContext(pageEntry)) {
            if (tabIndicator != null) {
                // Non-responsive elder mode gives the indicator its own full row under the
                // toolbar, from top_bar's left edge to the channel entry button.
                if (!ResponsiveHelper.getInstance().isResponsive(pageEntry)) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabIndicator.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.height = DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_54);
                    tabIndicator.setFirstItemLeftPadding(pageEntry.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left));
                    layoutParams.leftToLeft = R.id.top_bar;
                    layoutParams.leftToRight = -1;
                    layoutParams.topToBottom = R.id.home_tool_bar;
                    layoutParams.rightToLeft = R.id.channel_entry_btn;
                    layoutParams.leftMargin = layoutParams.rightMargin = 0;
                    tabIndicator.setPadding(0,
                            DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_2),
                            0,
                            DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_2)
                    );
                    tabIndicator.setLayoutParams(layoutParams);
                } else {
                    // Responsive elder mode puts the indicator beside the avatar under the guide
                    // line, with 6-size top padding instead of 2.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabIndicator.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.height = DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_54);
                    tabIndicator.setFirstItemLeftPadding(pageEntry.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left));
                    layoutParams.leftToLeft = -1;
                    layoutParams.leftToRight = R.id.home_avatar_img;
                    layoutParams.topToBottom = R.id.home_guide_line;
                    layoutParams.rightToLeft = R.id.channel_entry_btn;
                    layoutParams.leftMargin = layoutParams.rightMargin = 0;
                    tabIndicator.setPadding(0,
                            DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_6),
                            0,
                            DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_2)
                    );
                    tabIndicator.setLayoutParams(layoutParams);
                }
            }
        } else {
            // Normal wide layouts put the indicator beside the avatar with 3 and 6 side margins;
            // fold devices wrap the height and others use the 44 size.
            if (ResponsiveHelper.getInstance().isResponsive(pageEntry) || DeviceUtils.isFoldDevice()
                    || app.task.util.AppUtils2.isTabletLayout(pageEntry)) { //responsive layout, fold device or tablet
                //模式纠正一下
                if (tabIndicator != null) {
                    ConstraintLayout.LayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) tabIndicator.getLayoutParams();
                    layoutParams.width = 0;
                    if (DeviceUtils.isFoldDevice()) {
                        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        layoutParams.height = DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_44);
                    }
                    layoutParams.leftMargin = DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_3);
                    layoutParams.rightMargin = DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_6);
                    layoutParams.leftToLeft = -1;
                    layoutParams.leftToRight = R.id.home_avatar_img;
                    layoutParams.topToBottom = R.id.home_guide_line;
                    layoutParams.rightToLeft = R.id.channel_entry_btn;
                    tabIndicator.setLayoutParams(layoutParams);
                }
            } else {
                //模式纠正一下
                if (tabIndicator != null) {
                    ConstraintLayout.LayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) tabIndicator.getLayoutParams();
                    layoutParams.width = 0;
                    if (DeviceUtils.isFoldDevice()) {
                        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        layoutParams.height = DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_44);
                    }
                    if (DeviceUtils.isFoldDevice()) {
                        tabIndicator.setFirstItemLeftPadding((Integer) PixelStyleParser.getInstance().getValue(pageEntry, "youku_margin_left"));
                    } else {
                        tabIndicator.setFirstItemLeftPadding(pageEntry.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left));
                    }
                    layoutParams.leftToLeft = R.id.top_bar;
                    layoutParams.leftToRight = -1;
                    layoutParams.topToBottom = R.id.home_tool_bar;
                    layoutParams.rightToLeft = R.id.channel_entry_btn;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = pageEntry.getResources().getDimensionPixelOffset(R.dimen.resource_size_9);
                    tabIndicator.setPadding(0,
                            DimenUtils.getDimenPx(pageEntry, R.dimen.resource_size_2),
                            0,
                            pageEntry.getResources().getDimensionPixelOffset(R.dimen.resource_size_2)
                    );
                    tabIndicator.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Activity onResume
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume")
    public void onResume(Event event) {
        // Paired with onStart below; see activityStarted for the resulting window.
        activityStarted = false;
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_start")
    public void onStart(Event event) {
        activityStarted = true;
    }

    /**
     * 移除欢迎页监听
     */
    @Subscribe(eventType = "HIDE_WELCOME_VIEW", threadMode = ThreadMode.MAIN)
    public void removeWelcomeView(Event event) {

        // Starts from the shared flag, so listeners hear about the removal even if the overlay is
        // already gone.
        boolean shouldPostEvent = WelcomeViewState.welcomeShowing;

        try {
            // A non-null window token means the overlay is attached; only an attached, visible
            // overlay is hidden and removed here.
            if (welcomeView != null && welcomeView.getWindowToken() != null) {
                if (welcomeView.getVisibility() == View.VISIBLE) {
                    shouldPostEvent = true;
                    welcomeView.setVisibility(View.GONE);
                    decorParent.removeView(welcomeView);
                }
            }
            // Stored as false so later launches skip the overlay.
            LoginHelper.putBoolean("dsp_home", "should_show_welcome_view", false);
        } catch (Throwable t) {
            t.printStackTrace();
            WelcomeViewState.welcomeShowing = false;
            detachWelcomeView();
            postWelcomeHiddenEvent();
        }

        // The shared flag is cleared on every path, including after an exception.
        WelcomeViewState.welcomeShowing = false;
        if (shouldPostEvent) {
            postWelcomeHiddenEvent();
        }
    }

    /**
     * 在切换Tab和滚动Feed页的时候切断顶部Div
     */
    @Subscribe(eventType = {"SHOW_TOP_DIV", "HIDE_TOP_DIV", "kubus://viewpager/notification/on_page_scrolled",
            "AFTER_TAB_SWITCH",
            "kubus://viewpager/notification/on_page_scroll_state_changed"})
    public void showOrHideDiv(Event event) {
        // No divider means nothing to update; this check comes before hideDivider.
        if (topDivider == null) {
            return;
        }

        // hideDivider overrides every event type, including a null event.
        if (hideDivider) {
            if (topDivider.getVisibility() != View.GONE) {
                topDivider.setVisibility(View.GONE);
            }
            return;
        }

        if (event == null) {
            return;
        }
        // The cast assumes the pager adapter is a DatasetAdapter; any other adapter throws a
        // ClassCastException here.
        DatasetAdapter adapter = (DatasetAdapter) pageEntry.getViewPagerAdapter();
        Fragment fragment = adapter.getActualCurrentPrimaryItem();
        // The event type is compared ignoring case. The two view-pager notifications match none of
        // the three type checks, so for them only the hideDivider rule above applies.
        if ("AFTER_TAB_SWITCH".equalsIgnoreCase(event.type)) {
            if (!(fragment instanceof GenericFragment)) {
                // Pages that are not a GenericFragment always lose the divider after a tab switch.
                DebugModule.hideView(topDivider);
            } else if (((GenericFragment) fragment).getRecyclerView() != null) {
                RecyclerView.LayoutManager layoutManager = ((GenericFragment) fragment).getRecyclerView()
                        .getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Gallery pages use the first partly visible item and other pages the first
                    // completely visible one. For example, if item 0 is half on screen and item 1
                    // is the first complete item, a gallery page gives 0, so GONE, while another
                    // page gives 1, so VISIBLE.
                    if (HomeTabFragmentConentViewDelegate.hasTopGallery && fragment instanceof HomeTabFragmentNewArch) {
                        //有轮播图的页面修复Div消失的时机
                        topDivider.setVisibility(((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        topDivider.setVisibility(
                                ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }

        if ("SHOW_TOP_DIV".equalsIgnoreCase(event.type)) {
            // On gallery pages, SHOW_TOP_DIV recomputes visibility from the scroll position
            // instead of forcing the divider on.
            if (HomeTabFragmentConentViewDelegate.hasTopGallery && fragment instanceof HomeTabFragmentNewArch) {
                if (((GenericFragment) fragment).getRecyclerView() != null) {
                    RecyclerView.LayoutManager layoutManager = ((GenericFragment) fragment).getRecyclerView()
                            .getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        topDivider.setVisibility(
                                ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            } else if (topDivider.getVisibility() == View.GONE) {
                topDivider.setVisibility(View.VISIBLE);
            }
        }

        // Unlike the startup path, HIDE_TOP_DIV hides the divider whatever the current page is.
        if ("HIDE_TOP_DIV".equalsIgnoreCase(event.type)) {
            if (topDivider.getVisibility() != View.GONE) {
                topDivider.setVisibility(View.GONE);
            }
        }
    }
}
