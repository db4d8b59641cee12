/*
 * Shows the home channel page, either by taking over views that PreloadController built ahead of
 * time or by building the same view tree in code, and hands that tree to the base fragment through
 * setRealView before the base onCreateView runs. Most lifecycle overrides wrap the super call so
 * that a failure is rethrown in debug builds and otherwise swallowed, usually with a printed stack
 * trace. Event-bus handlers react to sort-top, header-moving, carousel scroll and container style
 * events. They share the static currentState and hasTopGallery flags, the tabBackground and
 * refreshHeader views, and the page bundle's "vertical_scroll_offset" value. initViews must have
 * resolved the host activity and its toolbar views before the handlers that touch them run.
 */
package com.youku.v2.home.page.preload.zalnorix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.style.DimenUtils;
import app.core.arch.RequestBuilder;
import app.log3.Logger2;
import app.core.arch.page.PageHost;
import app.media.arch.core.module.RequestBuilderOwner;
import shared.platform.arch.event.FragmentEventInterceptor;
import app.main.base.common.switches.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.context.AppContext;
import app.channel.loader.BasePageContainer;
import app.home.support.HomeIdleTaskHelper;
import home.preload.HomePageLoader;
import home.preload.HomePreloadRequestBuilder;
import home.preload.PreloadController;
import app.pip.state.ResponsiveIntelligence;
import app.core.resource.utils.ThemeManager2;
import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.log3.ColorParser;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.page.GenericFragmentPreloadDelegate;
import com.youku.arch.v2.pom.BasicModelValue;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.delegate.NodeClickActionDelegate;
import com.youku.node.delegate.JumpComponentDelegate;
import com.youku.phone.home.widget.StageRefreshHeader;
import com.youku.resource.widget.YKSmartRefreshFooter;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.delegate.HomeTabFragmentConentViewDelegate;
import com.youku.v2.home.page.delegate.HomeTabFragmentConentViewDelegate.SortTopState;
import com.youku.v2.home.page.preload.zalnorix.preloadviews.PreloadYKSmartRefreshLayout;
import com.youku.v2.home.widget.HomeAtmosphereImageView;
import com.youku.v2.home.widget.HomeTabBackgroundView;
import com.youku.v2.home.widget.HomeTitleTabIndicator;
import com.youku.v2.home.widget.HomeToolbarNewArch;
import com.youku.v2.page.BaseChannelFragment;
import com.youku.v2.page.PreLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomePreloadFragment extends BaseChannelFragment implements RequestBuilderOwner {

    /**
     * Tag passed to every Logger2 call in this class; it is static and public, so all instances
     * share it.
     */
    public static String logTag = "HomePreloadFragment";
    public YKSmartRefreshLayout smartRefreshLayout;
    public HomeTabBackgroundView tabBackground;
    public PreLoadMoreRecyclerView preloadRecyclerView;
    public HomeToolbarNewArch toolbar;
    public TUrlImageView mHomeAvatarView;
    public HomeTitleTabIndicator titleIndicator;
    public ImageView channelEntryButton;
    public HomeAtmosphereImageView atmosphereImage;
    public HomePageEntry activity;
    public boolean destroyed;

    /**
     * Shared by every instance. showToast sets it to STATE_BANNER_LOCK unless it already holds
     * STATE_HEADER_LOCK. resetSortTopState and unRegisterEventBus put it back to STATE_UNKNOWN.
     * onHeaderMoving and applyImmersiveHeader both change their behaviour when it is
     * STATE_HEADER_LOCK.
     */
    public static volatile HomeTabFragmentConentViewDelegate.SortTopState currentState = HomeTabFragmentConentViewDelegate.SortTopState.STATE_UNKNOWN;
    /**
     * Built once by getFakeTheme and then reused; it stays null until the first call made with no
     * activity attached.
     */
    public Resources.Theme fakeTheme;
    /**
     * showToast clears this on entry and sets it only after it has finished the gallery handling.
     * An empty child list or any exception therefore leaves it false. onHeaderMoving forwards it
     * to the first item under the "dataValid" key.
     */
    public boolean dataValid = false;
    /**
     * Reused on every onHeaderMoving call: the "offset" and "dataValid" entries are overwritten,
     * never removed, and the same map object goes to each onMessage call.
     */
    public final Map<String, Object> messageParams = new HashMap<>();
    /**
     * Alpha last given to tabBackground by the immersive paths: 1 when the bar sits at the top, 0
     * under header lock. onFragmentStyleChange restores it when it unlocks the header.
     */
    public float topAlpha = 1;
    /**
     * Static, so the latest showToast result holds for every instance. While it is false,
     * onFragmentStyleChange ignores all style events.
     */
    public static boolean hasTopGallery = false;
    public StageRefreshHeader refreshHeader;
    /**
     * Set when a style event carrying "style" locks the header with sort-top enabled. Only while
     * it is true does a later event without "style" undo the padding and offset changes.
     */
    public boolean headerLocked = false;

    public HomePreloadFragment() {
    }

    /**
     * Keeps the preload delegate in the base class. This is the constructor used when the fragment
     * is created ahead of display.
     */
    public HomePreloadFragment(GenericFragmentPreloadDelegate delegate) {
        super(delegate);
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   new HomePreloadFragment");
    }

    @Override
    public void setupRequestBuilder() {

    }

    @Override
    public void doRequest() {
    }

    /**
     * Returns 0 because no layout resource is inflated: the view tree is built in code in
     * onCreateView and passed through setRealView.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Sets the fragment background to the theme's primary background color.
     */
    @Override
    public void setDefaultBackgroundColor() {
        setFragmentBackGroundColor(ThemeManager2.getColor("ykn_primaryBackground"));
    }

    @Override
    public void initWorkThread() {
    }

    @Override
    public void initFixDelegates() {
    }

    /**
     * The super call is wrapped so that an attach failure is rethrown only in debug builds.
     * Release builds print it and continue.
     */
    @Override
    public void onAttach(Context context) {
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onAttach start");
        try {
            super.onAttach(context);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onAttach end");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the other wrapped lifecycle calls, a release-build failure here is swallowed
        // without printing anything.
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onCreate start");
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onCreate end");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onCreateView");
        // viewsReady is read under readyLock so that a value written by the preload thread is seen
        // consistently before we choose a branch.
        PreloadController readyController = PreloadController.getInstance();
        boolean ready = false;
        synchronized (readyController.readyLock) {
            ready = readyController.viewsReady;
        }

        View preloadContainer;
        // Each preloaded view is read under viewLock. Reading them one at a time means each field
        // holds whatever the controller held at that moment.
        if (ready) {
            // reuse the views built ahead of time by the preload controller
            PreloadController refreshController = PreloadController.getInstance();
            synchronized (refreshController.viewLock) {
                smartRefreshLayout = refreshController.refreshLayout;
            }
            PreloadController backgroundController = PreloadController.getInstance();
            synchronized (backgroundController.viewLock) {
                tabBackground = backgroundController.tabBackgroundView;
            }
            PreloadController recyclerController = PreloadController.getInstance();
            synchronized (recyclerController.viewLock) {
                preloadRecyclerView = recyclerController.recyclerView;
            }
            refreshHeader = PreloadController.getInstance().getRefreshHeader();
            preloadContainer = PreloadController.getInstance().getContainer();
        } else {
            // Fallback: builds the same tree the controller would have. A full-size FrameLayout
            // holds the tab background and the refresh layout, and the refresh layout holds the
            // header, the recycler content and the footer.
            preloadContainer = new FrameLayout(AppContext.getAppContext());
            preloadContainer.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
            Log.e("PRELOAD-JD", this.getClass().getName() + " :::  createInitViewInner start  2");
            // The background height is passed to MiscUtils.scaleHeight, computed from the screen
            // width, the numbers 263 and 375, and the status-bar height plus 15dp.
            int mWidth = DisplayUtils.getScreenWidth(AppContext.getAppContext());
            tabBackground = new HomeTabBackgroundView(AppContext.getAppContext());
            tabBackground.setId(R.id.home_tab_top_bg_view);
            tabBackground.setLayoutParams(new FrameLayout.LayoutParams(-1,
                    MiscUtils.scaleHeight(mWidth, 263, 375, DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(AppContext.getAppContext(), 15F))));
            ((FrameLayout) preloadContainer).addView(tabBackground);

            Log.e("PRELOAD-JD", this.getClass().getName() + " :::  createInitViewInner start  3");
            smartRefreshLayout = new PreloadYKSmartRefreshLayout(AppContext.getAppContext());
            // Pull-to-refresh is switched off on this code-built layout.
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setClipChildren(false);
            // This id matches getRefreshLayoutResId. The recycler's id matches
            // getRecyclerViewResId, so the ids this class reports point at these code-built views.
            smartRefreshLayout.setId(R.id.one_arch_refresh_layout);
            smartRefreshLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
            ((FrameLayout) preloadContainer).addView(smartRefreshLayout);

            Log.e("PRELOAD-JD", this.getClass().getName() + " :::  createInitViewInner start  4");
            refreshHeader = new StageRefreshHeader(AppContext.getAppContext(), null);
            // This tag is later changed to "header_immerse" by applyImmersiveHeader, to false by
            // updateHeaderPadding and to true by onFragmentStyleChange when it unlocks. It starts
            // out as the immersive value.
            refreshHeader.setTag(R.id.home_special_header, "header_immerse");
            refreshHeader.setId(R.id.one_arch_header);
            // In Android layout params, -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the header
            // spans the width and wraps its height.
            refreshHeader.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
            smartRefreshLayout.setRefreshHeader(refreshHeader);

            Log.e("PRELOAD-JD", this.getClass().getName() + " :::  createInitViewInner start  5");
            // The second argument comes from HomeIdleTaskHelper.isIdleTaskEnabled, read once, at
            // the moment this view is built.
            preloadRecyclerView = new PreLoadMoreRecyclerView(AppContext.getAppContext(), HomeIdleTaskHelper.isIdleTaskEnabled());
            preloadRecyclerView.setClipChildren(false);
            preloadRecyclerView.setId(R.id.one_arch_recyclerView);
            CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            preloadRecyclerView.setLayoutParams(lp);
            preloadRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // FOCUS_BLOCK_DESCENDANTS means no item view inside the list can take focus.
            preloadRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            preloadRecyclerView.setNestedScrollingEnabled(true);
            smartRefreshLayout.setRefreshContent(preloadRecyclerView, -1, -1);

            Log.e("PRELOAD-JD", this.getClass().getName() + " :::  createInitViewInner start  8");
            YKSmartRefreshFooter refreshFooter = new YKSmartRefreshFooter(AppContext.getAppContext());
            refreshFooter.setId(R.id.one_arch_footer);
            refreshFooter.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
            // The footer is created and attached like the header, and it reuses the
            // one_arch_footer id.
            smartRefreshLayout.setRefreshFooter(refreshFooter);

            Log.e("PRELOAD-JD", this.getClass().getName() + " :::  createInitViewInner start  9");
            // The footer starts fully transparent. The flag cleared on the next line is a field of
            // the refresh layout itself.
            refreshFooter.setAlpha(0F);
            smartRefreshLayout.mEnableFooterTranslationContent = false;
        }

        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onCreateView start  8");

        // initViews and setRealView run before the base onCreateView. If that base call throws in
        // a release build, preloadContainer is returned as the root view instead.
        initViews();
        setRealView(preloadContainer);
        View rootView = preloadContainer;
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onCreateView start  11");
        try {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onCreateView start  12");
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onCreateView end");
        return rootView;
    }

    /**
     * Resolves the host only while activity is null, and looks the five views up only while
     * toolbar is null. Later calls cost almost nothing, but if the toolbar lookup returned null,
     * all five lookups run again on the next call.
     */
    public final void initViews() {
        if (activity == null) {
            android.app.Activity hostActivity = getActivity();
            if (hostActivity instanceof HomePageEntry) {
                activity = (HomePageEntry) hostActivity;
            }
        }
        if (activity == null) {
            Object host = getHost();
            if (host instanceof HomePageEntry) {
                activity = (HomePageEntry) host;
            }
        }
        if (toolbar == null) {
            toolbar = this.activity.findViewById(R.id.home_tool_bar);
            atmosphereImage = this.activity.findViewById(R.id.home_top_white_bg_img);
            titleIndicator = this.activity.findViewById(R.id.home_tab_title_bar_newarch);
            mHomeAvatarView = this.activity.findViewById(R.id.home_avatar_img);
            channelEntryButton = this.activity.findViewById(R.id.channel_entry_btn);
        }
    }

    @Override
    public void onStart() {
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onStart start");
        try {
            super.onStart();
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onStart end");
    }

    @Override
    public void onResume() {
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onResume start");
        try {
            super.onResume();
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onResume end");
    }

    @Override
    public void onPause() {
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onPause start");
        try {
            super.onPause();
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onPause end");
    }

    @Override
    public void onStop() {
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onStop start");

        try {
            super.onStop();
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onStop end");
    }

    @Override
    public void onDetach() {
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onDetach start");
        try {
            super.onDetach();
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();

            }
        }
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onDetach end");
    }


    @Override
    public void onDestroyView() {
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onDestroyView start");
        try {
            super.onDestroyView();
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();

            }
        }
        Log.e("PRELOAD-JD", this.getClass().getName() + " :::   onDestroyView end");
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_parent_style_changed"}, threadMode = ThreadMode.MAIN)
    public void onFragmentStyleChange(Event event) {
        // The cast checks come first so that a malformed event returns early. The handler does
        // nothing until showToast has found a top gallery.
        if (event == null || event.data == null || !(event.data instanceof Map) || !hasTopGallery) {
            return;
        }
        if (((Map) event.data).get("style") != null) {
            // A "style" entry locks the header: the background restyles itself, and with sort-top
            // enabled the header padding is applied, the scroll offset drops to 0 and the list
            // jumps to the top.
            tabBackground.setStyle();
            if (SortStateUtils.isSortTopEnabled()) {
                updateHeaderPadding(true);
                // 控制滚动距离

                getPageContext().getBundle().putFloat("vertical_scroll_offset", 0);
                headerLocked = true;
                getView().setPadding(0, DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(DebugConfig.getContext(), 89F), 0, 0);
                ((LinearLayoutManager) preloadRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                // Sends offset 0 to the first item, but only if the item at position 0 is one of
                // the six header item types.
                dispatchVerticalOffset(false);
            }
        } else if (headerLocked) {
            headerLocked = false;
            refreshHeader.setTag(R.id.home_special_header, true);
            tabBackground.setAlpha(topAlpha);
            getPageContext().getBundle().putFloat("vertical_scroll_offset", 1);
            getView().setPadding(0, 0, 0, 0);
            SortStateUtils.topBarState = SortStateUtils.TopBarState.STATE_TOP;
            ((LinearLayoutManager) preloadRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            dispatchVerticalOffset(true);
        }

    }


    @Subscribe(eventType = {"LUNBO_SCROLL_OFFSET_CHANGE"}, threadMode = ThreadMode.MAIN)
    public void onLunboScrollOffsetChange(Event event) {
        // Returns if tabBackground was never assigned. event.data itself is cast without a null
        // check.
        if (tabBackground == null) {
            return;
        }
        // Carousel scroll updates always put the background in IMMERSION mode. updateImageAlpha
        // runs before the array lengths are checked.
        tabBackground.switchToView(HomeTabBackgroundView.LunboType.IMMERSION);

        HashMap data = (HashMap) event.data;
        int[] colors = (int[]) data.get("colors");
        float[] offsets = (float[]) data.get("offsets");
        boolean[] leakPaletteColor = (boolean[]) data.get("leakPaletteColor");
        tabBackground.updateImageAlpha(offsets, leakPaletteColor);

        // A gradient is only built when both colors and offsets hold exactly two entries.
        if (colors != null && colors.length == 2) {
            if (offsets != null && offsets.length == 2 && tabBackground != null) {
                int[] gradientColors = null;
                float[] gradientStops = null;
                // When the second colour is 0, both stops get the first colour and the background
                // is flat.
                if (colors[1] == 0) {
                    int[] flatColors = new int[2];
                    flatColors[0] = colors[0];
                    flatColors[1] = colors[0];
                    float[] flatStops = new float[2];
                    flatStops[0] = 0.0f;
                    flatStops[1] = 1.0f;
                    gradientColors = flatColors;
                    gradientStops = flatStops;
                } else {
                    // When offsets[0] is 0.2: the top colour is blendColors(A, B, 0.6), the
                    // colours are [blend, B, B] and the stops are [0, 0.7, 1]. As offsets[0] grows
                    // toward 0.5, the middle stop moves toward 1.
                    if (offsets[0] < 0.5f) {
                        gradientColors = new int[3];
                        gradientColors[0] = ColorParser.blendColors(colors[0], colors[1], 1.0f - (offsets[0] * 2.0f));
                        gradientColors[1] = colors[1];
                        gradientColors[2] = colors[1];
                        gradientStops = new float[3];
                        gradientStops[0] = 0.0f;
                        gradientStops[1] = 0.5f + offsets[0];
                        gradientStops[2] = 1.0f;
                    } else if (offsets[0] >= 0.5f) {
                        gradientColors = new int[3];
                        gradientColors[0] = colors[0];
                        gradientColors[1] = colors[0];
                        gradientColors[2] = ColorParser.blendColors(colors[0], colors[1], (1.0f - offsets[0]) * 2.0f);
                        gradientStops = new float[3];
                        gradientStops[0] = 0.0f;
                        gradientStops[1] = offsets[0] - 0.5f;
                        gradientStops[2] = 1.0f;
                    }
                }
                tabBackground.setColors(gradientColors, gradientStops);
            }
        }
    }

    @Subscribe(eventType = {"LUNBO_SCROLL_PARAMS_CHANGE"}, threadMode = ThreadMode.MAIN)
    public void onLunboScrollOffsetParamsChange(Event event) {
        // Switches to BRICKS mode and passes on colour, bitmap and url. A missing "color" entry
        // fails when it is unboxed to int, and that failure, like a wrong type, is caught and
        // printed.
        try {
            if (tabBackground != null) {
                tabBackground.switchToView(HomeTabBackgroundView.LunboType.BRICKS);
                HashMap data = (HashMap) event.data;
                int startColor = (int) data.get("color");
                String imgUrl = (String) data.get("url");
                Bitmap bitmap = (Bitmap) data.get("bitmap");
                tabBackground.setColor(startColor, bitmap, imgUrl);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public Resources.Theme getExtraTheme() {
        // With no activity attached, for example while the fragment is preloaded, the theme comes
        // from getFakeTheme. Otherwise the activity theme is used.
        if (this.getActivity() == null) {
            return this.getFakeTheme();
        }
        Log.e("JDOE-THEME", "return fake theme");
        return this.getActivity().getTheme();
    }
    
    /**
     * Creates a new theme from the application resources and copies the package context's theme
     * into it. It then forces the R.style overlay on top, so the overlay's attributes replace any
     * already set.
     */
    public Resources.Theme getFakeTheme() {
        if (this.fakeTheme == null) {
            Resources.Theme baseTheme = AppContext.packageContext.getTheme();
            AppContext.getApplication();
            Resources appResources = AppContext.application.getResources();
            Resources.Theme theme = appResources.newTheme();
            theme.setTo(baseTheme);
            this.fakeTheme = theme;
            this.fakeTheme.applyStyle(R.style.YoukuResourceTheme_Theme2, true);
        }
        return this.fakeTheme;
    }

    @Override
    public List<IDelegate<GenericFragment>> initDelegates(String channelId) {
        // channelId is ignored: every channel gets the same two delegates, in this order.
        List<IDelegate<GenericFragment>> list = new ArrayList<>();
        list.add(new NodeClickActionDelegate());
        list.add(new JumpComponentDelegate());
        return list;
    }

    @Override
    public VirtualLayoutManager onCreateLayoutManager(Context context) {
        // Reuses the base layout manager and only sets its field g to false.
        VirtualLayoutManager layoutManager = super.onCreateLayoutManager(context);
        layoutManager.g = false;
        return layoutManager;
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        BasePageContainer<BasicModelValue> vBasePageContainer = new BasePageContainer<BasicModelValue>(pageContext) {
            // createModules runs before the base module creation, so the threshold is already
            // adjusted when super.createModules(list) builds the modules.
            @Override
            public void createModules(List<Node> list) {
                // lower the refresh threshold to the first of the leading nodes that holds a 14001 item
                if (list != null && !list.isEmpty()) {
                    // Only the first min(size, 30) nodes are scanned. With 50 nodes and the first
                    // match at index 4, the threshold becomes 4. A match only at index 35 is never
                    // seen, and the current threshold stays.
                    for (int lp = 0; lp < Math.min(list.size(), 30); lp++) {
                        Node node = list.get(lp);
                        if (hasTargetNode(node)) {
                            // A match at index 0 leaves the threshold unchanged. So does no match
                            // at all. A value set by an earlier call is not reset to 30.
                            if (lp > 0) {
                                setRefreshThreshold(lp);
                            }
                            break;
                        }
                    }
                }
                super.createModules(list);

            }
        };
        // Starting threshold, and also the upper bound of the scan in createModules.
        vBasePageContainer.setRefreshThreshold(30);
        return vBasePageContainer;
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        return new HomePreloadRequestBuilder();
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.one_arch_recyclerView;
    }

    @Override
    public void initPageLoader() {
        super.initPageLoader();
    }


    @Override
    public int getRefreshLayoutResId() {
        return R.id.one_arch_refresh_layout;
    }

    @Override
    public void initAiBehaviorDelegate() {
        super.initAiBehaviorDelegate();
    }

    @Override
    public String getPageName() {
        // The config key "home_page_name" decides the page name, and "home_nodepage" is used when
        // it gives no value.
        String pageName = TaskScheduler.getStringConfig("home_page_name", "home_nodepage");
        if (DebugConfig.isDebug()) {
            Logger2.logInfo(logTag, MiscUtils.concat("getPageName: pageName=", pageName));
        }
        return pageName;
    }

    @Override
    public String getConfigPath() {
        // The component config path depends only on whether responsive mode is supported.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            return "://nodepage/raw/nodepage_component_config";
        }
        return "://nodepage/raw/home_comp_config_for_jssp";
    }

    @Override
    public Context getContext() {
        // Falls back to the application context when the fragment is not attached, so code running
        // during preload still gets a non-null context.
        Context context = super.getContext();
        if (context == null) {
            return AppContext.getAppContext();
        }
        return context;
    }

    @Override
    public void onDestroy() {
        // Set before the super call, so hasDestory reports true even if onDestroy fails.
        destroyed = true;
        try {
            super.onDestroy();
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    public boolean hasDestory() {
        return destroyed;
    }

    @Subscribe(eventType = {"ON_RV_RESET"}, threadMode = ThreadMode.MAIN)
    public void onTopRVReset(Event event) {
        // initViews runs first because the restore below uses toolbar, titleIndicator, avatar,
        // channel button and atmosphereImage.
        initViews();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(logTag, MiscUtils.newStringBuilder("onTopRVReset,currentState:").append(HomeTabFragmentConentViewDelegate.sortTopState).toString());
        }
        // Only acts when top-RV is enabled, the delegate's own sortTopState is not header lock and
        // immersion is allowed. It then restores the immersive bar: top-bar style, atmosphere
        // alpha 0, and topAlpha and background alpha 1.
        if (HomeTabFragmentConentViewDelegate.topRvEnabled) {
            if (HomeTabFragmentConentViewDelegate.sortTopState != SortTopState.STATE_HEADER_LOCK
                    && !SortStateUtils.isImmersionDisabled(activity)) {
                SortStateUtils.updateTopBarStyle(activity, titleIndicator, toolbar, mHomeAvatarView,
                        !SortStateUtils.isImmersionDisabled(activity), channelEntryButton);
                atmosphereImage.applyAlpha(0F, !SortStateUtils.isImmersionDisabled(activity));
                topAlpha = 1;
                if (!SortStateUtils.isImmersionDisabled(activity)) {
                    tabBackground.setAlpha(1);
                }
            }
        }
    }

    /**
     * Depth-first search. A child below level 2 is searched recursively. A child at level 2 or
     * above is only compared with type 14001 and its children are not visited.
     */
    public final boolean hasTargetNode(Node node) {
        boolean found = false;
        if (!(node == null || node.children == null || node.children.isEmpty())) {
            // found is overwritten for each child, but the loop breaks on the first true, so the
            // result is true exactly when some child matched. A null or empty node gives false.
            for (Node child : node.children) {
                if (child != null) {
                    if (child.level < 2) {
                        found = hasTargetNode(child);
                    } else {
                        found = child.type == 14001;
                    }
                    if (found) {
                        break;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Looks one level down only. It returns the first child, across the list entries in order,
     * whose type is 14204, 14313, 14314 or 14319, paired with true, or (false, null) if none
     * match.
     */
    public final Pair<Boolean, Node> findTopGalleryNode(List<Node> list) {
        boolean find = false;
        Node targetNode = null;
        try {
            if (!list.isEmpty()) {
                Iterator<Node> it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Node next = it.next();
                    List<Node> children = next.getChildren();
                    if (children != null && !list.isEmpty()) {
                        Iterator childIt = children.iterator();
                        while (true) {
                            if (!childIt.hasNext()) {
                                break;
                            }
                            Node child = (Node) childIt.next();
                            if (child != null && (child.getType() == 14204 || child.getType() == 14313 || child.getType() == 14314 || child.getType() == 14319)) {
                                find = true;
                                targetNode = child;
                                break;
                            }
                        }
                        if (find) {
                            break;
                        }
                    }

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new Pair<>(find, targetNode);
    }

    @Subscribe(eventType = {"sort_top_show_toast"}, threadMode = ThreadMode.MAIN)
    public void showToast(Event event) {
        // Clears the stored show event in HomePageLoader, so it is not handled again.
        HomePageLoader.sortTopShowEvent = null;
        dataValid = false;
        try {
            if (event.data != null && (event.data instanceof Map)) {
                Map map = (Map) event.data;
                IModule module = (IModule) map.get("module");
                module.getProperty().getRawJson();
            }
            if (getPageContext() != null && getPageContext().getConcurrentMap() != null) {
                getPageContext().getConcurrentMap().put("sortTopState", "1");
            }
            // State change: STATE_HEADER_LOCK is kept, and every other state becomes
            // STATE_BANNER_LOCK.
            if (HomePreloadFragment.currentState == SortTopState.STATE_HEADER_LOCK) {
                HomePreloadFragment.currentState = SortTopState.STATE_HEADER_LOCK;
            } else if (HomePreloadFragment.currentState != SortTopState.STATE_BANNER_LOCK) {
                HomePreloadFragment.currentState = SortTopState.STATE_BANNER_LOCK;
            } else {
                HomePreloadFragment.currentState = SortTopState.STATE_BANNER_LOCK;
            }
            // event.data must be a Map with a "node" entry. Otherwise the cast fails and the catch
            // below leaves dataValid false.
            List<Node> children = ((Node) ((Map) event.data).get("node")).getChildren();
            // An empty child list returns before hasTopGallery, currentSortState and dataValid are
            // updated.
            if (children == null || children.isEmpty()) {
                return;
            }

            Pair<Boolean, Node> pair = findTopGalleryNode(children);
            hasTopGallery = pair.first;
            // A gallery with immersion allowed gets the immersive header. Otherwise the padded,
            // hidden-background header is used, with the taller padding only when immersion is
            // disabled.
            if (hasTopGallery && !SortStateUtils.isImmersionDisabled(activity)) {
                applyImmersiveHeader(pair.second);
            } else {
                updateHeaderPadding(SortStateUtils.isImmersionDisabled(activity));
            }
            if (smartRefreshLayout != null) {
                smartRefreshLayout.mEnableOverScrollBounce = false;
            }
            if (getPageContext() != null && getPageContext().getConcurrentMap() != null) {
                // The state is stored by ordinal so that other code reading the page's concurrent
                // map sees the same value as the static field.
                getPageContext().getConcurrentMap().put("currentSortState", HomePreloadFragment.currentState.ordinal());
            }
            dataValid = true;

            if (Logger2.debugEnabled) {
                Logger2.logVerbose(logTag, "showToast needScroll ,currentState:" + currentState);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = {"kubus://refresh/notification/on_header_moving"}, threadMode = ThreadMode.MAIN)
    public void onHeaderMoving(Event event) {
        if (event == null || event.data == null || !(event.data instanceof Map)) {
            return;
        }
        Map map = (Map) event.data;
        try {
            // A missing or non-Float "percent" fails here and is caught. Nothing is sent then.
            float percent = ((Float) map.get("percent")).floatValue();
            int findFirstVisibleItemPosition = ((LinearLayoutManager) preloadRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            RecyclerView.ViewHolder findViewHolderForAdapterPosition = preloadRecyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
            if (findViewHolderForAdapterPosition == null || !(findViewHolderForAdapterPosition instanceof DefaultViewHolder)) {
                return;
            }
            DefaultViewHolder<app.core.arch.item.ComponentItem> vdefaultViewHolder = (DefaultViewHolder<app.core.arch.item.ComponentItem>) findViewHolderForAdapterPosition;
            // Only acts when the item at position 0 is one of the six header item types, its view
            // top is exactly 0 and the header is not locked.
            if (findFirstVisibleItemPosition == 0) {
                if (vdefaultViewHolder.getData() != null && vdefaultViewHolder.itemView != null &&
                        (vdefaultViewHolder.getData().getType() == 918552576 || vdefaultViewHolder.getData().getType() == 930873344
                                || vdefaultViewHolder.getData().getType() == 938016768 || vdefaultViewHolder.getData().getType() == 938082304 ||
                                vdefaultViewHolder.getData().getType() == 938409984 || vdefaultViewHolder.getData().getType() == 920715264)) {
                    if (vdefaultViewHolder.itemView.getTop() == 0
                            && currentState != HomeTabFragmentConentViewDelegate.SortTopState.STATE_HEADER_LOCK) {
                        // Maps the pull percent to an offset clamped to the range 0 to 1: percent
                        // 0 gives 1, 0.25 gives 0.5, and 0.5 or more gives 0. A negative percent
                        // is clamped to 1.
                        float realPercent = (0.5f - percent) / 0.5f;
                        if (realPercent < 0.0f) {
                            realPercent = 0.0f;
                        } else if (realPercent > 1.0f) {
                            realPercent = 1.0f;
                        }
                        // With immersion disabled the offset is forced to 0 whatever the pull
                        // distance.
                        if (SortStateUtils.isImmersionDisabled(activity)) {
                            realPercent = 0.0f;
                        }
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose(logTag, "percent:" + percent + ",realPercent:" + realPercent + " ,currentState:" + currentState);
                        }
                        messageParams.put("offset", realPercent);
                        messageParams.put("dataValid", dataValid);
                        // The bundle value and the item message carry the same offset, so later
                        // readers of "vertical_scroll_offset" match what the item was told.
                        getPageContext().getBundle().putFloat("vertical_scroll_offset", realPercent);
                        vdefaultViewHolder.onMessage("VERTICAL_SCROLL_OFFSET", messageParams);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = {"reset_sort_top_state"}, threadMode = ThreadMode.MAIN)
    public void resetSortTopState(Event event) {
        // Clears the stored reset event in HomePageLoader, so it is not handled again.
        HomePageLoader.resetSortTopEvent = null;
        try {
            // Restores sortTopState "0" and STATE_UNKNOWN in both the map and the static field
            // before the header is rebuilt.
            getPageContext().getConcurrentMap().put("sortTopState", "0");
            currentState = HomeTabFragmentConentViewDelegate.SortTopState.STATE_UNKNOWN;
            getPageContext().getConcurrentMap().put("currentSortState", currentState.ordinal());
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(logTag, "resetSortTopState,currentState:" + currentState);
            }
            // Here event.data is a Node, not a Map as in showToast. Unlike showToast,
            // hasTopGallery is left unchanged.
            if (event != null && event.data != null && (event.data instanceof Node)) {
                List<Node> children = ((Node) event.data).getChildren();
                if (children != null && !children.isEmpty()) {
                    Pair<Boolean, Node> pair = findTopGalleryNode(children);
                    if (pair.first && !SortStateUtils.isImmersionDisabled(activity)) {
                        applyImmersiveHeader(pair.second);
                    } else {
                        updateHeaderPadding(SortStateUtils.isImmersionDisabled(activity));
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Precondition: node is non-null. Both callers pass it only after findTopGalleryNode reported
     * a match.
     */
    public final void applyImmersiveHeader(Node node) {
        if (SortStateUtils.isSortTopEnabled()) {
            // Type 14204 selects IMMERSION. The other three gallery types select BRICKS.
            if (node.getType() == 14204) {
                tabBackground.switchToView(HomeTabBackgroundView.LunboType.IMMERSION);
            } else {
                tabBackground.switchToView(HomeTabBackgroundView.LunboType.BRICKS);
            }
            refreshHeader.setTag(R.id.home_special_header, "header_immerse");
            // Outside header lock the bar shows at the top at full background alpha. Under header
            // lock the bar is normal, and the background is reset and hidden.
            if (currentState != HomeTabFragmentConentViewDelegate.SortTopState.STATE_HEADER_LOCK) {
                SortStateUtils.topBarState = SortStateUtils.TopBarState.STATE_TOP;
                topAlpha = 1;
                tabBackground.setAlpha(topAlpha);
                atmosphereImage.applyAlpha(0F, true);
            } else {
                SortStateUtils.topBarState = SortStateUtils.TopBarState.STATE_NORMAL;
                topAlpha = 0F;
                tabBackground.resetStyle(0);
                tabBackground.setAlpha(topAlpha);
            }
            // The top padding is cleared in both branches, because the immersive header draws
            // under the bar.
            getView().setPadding(0, 0, 0, 0);
        }
    }

    public final void dispatchVerticalOffset(boolean hasVisible) {
        int position;
        // A new local map shadows the messageParams field, so only "offset" is sent here, without
        // "dataValid".
        HashMap messageParams = new HashMap();
        int findFirstVisibleItemPosition = ((LinearLayoutManager) preloadRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        DefaultViewHolder<app.core.arch.item.ComponentItem> defaultViewHolder = (DefaultViewHolder<app.core.arch.item.ComponentItem>) preloadRecyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
        // The same position-0 and six-item-type check as onHeaderMoving, without the view-top and
        // header-lock checks.
        if (findFirstVisibleItemPosition == 0 && defaultViewHolder != null && defaultViewHolder.getData() != null &&
                defaultViewHolder.itemView != null && (defaultViewHolder.getData().getType() == 918552576 ||
                defaultViewHolder.getData().getType() == 930873344
                || defaultViewHolder.getData().getType() == 938016768 || defaultViewHolder.getData().getType() == 938082304 ||
                defaultViewHolder.getData().getType() == 938409984 ||
                defaultViewHolder.getData().getType() == 920715264)) {
            // true sends offset 1 and false sends offset 0, both to the bundle and to the item.
            if (hasVisible) {
                position = 1;
            } else {
                position = 0;
            }
            messageParams.put("offset", Float.valueOf(position));
            getPageContext().getBundle().putFloat("vertical_scroll_offset", position);
            defaultViewHolder.onMessage("VERTICAL_SCROLL_OFFSET", messageParams);
        }
    }


    public final void updateHeaderPadding(boolean showTop) {
        // Does nothing unless sort-top is enabled.
        if (!SortStateUtils.isSortTopEnabled()) {
            return;
        }
        // Hides the tab background and puts the top bar in STATE_UNKNOWN.
        tabBackground.setAlpha(0);
        SortStateUtils.topBarState = SortStateUtils.TopBarState.STATE_UNKNOWN;
        refreshHeader.setTag(R.id.home_special_header, false);
        // The two branches differ only in passing 89 or 90 to dpToPx. onFragmentStyleChange always
        // passes true, while showToast and resetSortTopState pass the immersion-disabled flag.
        if (showTop) {
            getView().setPadding(0, DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(DebugConfig.getContext(), 89F), 0, 0);
        } else {
            getView().setPadding(0, DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(DebugConfig.getContext(), 90F), 0, 0);
        }
    }

    @Override
    public void updateFragmentStyle() {
        super.updateFragmentStyle();
        // Does nothing beyond the base update when there is no style visitor or no current
        // container style.
        if (getPageContext().getStyleVisitor() == null
                || getPageContext().getStyleVisitor().getContainerCurrentStyle() == null) {
            return;
        }
        // The page's interceptor must be a FragmentEventInterceptor for this cast to succeed.
        FragmentEventInterceptor interceptor = (FragmentEventInterceptor) getInterceptor();
        Map currentStyle = getPageContext().getStyleVisitor().getContainerCurrentStyle();
        interceptor.applyStyle(currentStyle);
    }

    public void registerEventBus(IContext vIContext) {
        vIContext.getEventBus().register(this);
        vIContext.getBaseContext().getEventBus().register(this);
    }

    public void unRegisterEventBus(IContext vIContext) {
        // The static state is reset before unregistering, so the next registered instance starts
        // from STATE_UNKNOWN.
        currentState = HomeTabFragmentConentViewDelegate.SortTopState.STATE_UNKNOWN;
        vIContext.getEventBus().unregister(this);
        vIContext.getBaseContext().getEventBus().unregister(this);
    }
}
