/*
 * Builds, shows and hides the half-screen comment popup over the fragment's activity. show turns
 * the report fields, objectCode and showId into a Weex page Uri. It then attaches one lazily built
 * FragmentSwipeDrawer to the activity's swipe wrapper, sizes the created view with getPopupHeight
 * and opens or reuses the host page fragment. hidePopup dismisses the router pages and then the
 * drawer. The drawer, container, swipe wrapper, host fragment and popup height are cached in
 * fields that this class never clears, so later calls reuse what the first call built.
 */
package app.hotcomment.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import ad.weex.util.router.WeexRouter;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.feed.util.ScreenUtil;
import app.platform.foldscreen.display.DisplayUtils;
import androidx.fragment.app.FragmentActivity;
import app.log3.LayoutMapRegistry;
import app.log3.ViewUtils;
import app.pip.state.ResponsiveIntelligence;
import app.swipe.PageLoadingState;
import app.swipe.consumer.SwipeDrawer;
import app.swipe.listener.DrawerSwipeListenerBase;
import app.task.util.AppUtils2;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.phone.pgcadornmentclub.widget.drawer.YKSwipeWrapper;

import java.util.List;

import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * 评论半浮层显示帮助类
 */
public final class CommentPopupHelper {

    public final Context appContext;
    /**
     * Page that owns the popup; show and hidePopup return early while it is null or has no
     * activity.
     */
    public GenericFragment fragment;
    /**
     * Set true at the end of show, before its delayed tasks run, and false by hidePopup.
     */
    public boolean popupShown;
    /**
     * The view from WeexRouter.createView when it is a FrameLayout, otherwise null; replaced on
     * every show.
     */
    public FrameLayout popupLayout;
    /**
     * Page fragment returned by the first openPage; later show calls pass it back to the router
     * instead of null.
     */
    public Fragment hostFragment;
    /**
     * Built once by getDrawer, then returned for any container argument.
     */
    public SwipeDrawer drawer;
    public ViewGroup containerGroup;
    public YKSwipeWrapper swipeWrapper;
    /**
     * Source of pageName, spmAB and spmC; when it is null, every one of these query values is
     * empty.
     */
    public ReportExtend reportExtend;
    public String objectCode;
    public String showId;
    /**
     * -1 means not yet computed; the cached value is only returned while responsive layout is
     * unsupported.
     */
    public int cachedHeight = -1;

    public CommentPopupHelper(Context context) {
        this.appContext = context;
    }

    /**
     * If show never ran, getContainer and getDrawer build the container and drawer here, so
     * dismiss always has a drawer to act on.
     */
    public final void hidePopup() {
        Fragment fragment = this.fragment;
        FragmentActivity activity = fragment == null ? null : fragment.getActivity();
        if (activity == null) {
            return;
        }
        WeexRouter.dismissAll(activity);
        getDrawer(getContainer(activity)).dismiss(true);
        popupShown = false;
    }

    /**
     * Window height minus the head panel height, falling back to a 16:9 area of the window width,
     * then passed through ViewUtils.scaleSize.
     */
    public final int computeContentHeight(GenericFragment fragment) {

        int height = 0;
        Pair<Integer, Integer> pair1 = getScreenSize(fragment.getActivity());
        int width = pair1.component1();
        int windowHeight = pair1.component2();

        try {
            // The id is resolved by name at runtime; any exception here is printed and leaves
            // height at 0, which selects the fallback below.
            int headPanelId = LayoutMapRegistry.getResId(DebugConfig.getAppContext(), "head_panel_id", "id");
            Activity activity = fragment.getActivity();
            View taskBgFrame = activity == null ? null : activity.findViewById(headPanelId);
            // getMeasuredHeight is 0 before the panel has been measured, which also selects the
            // fallback.
            if (taskBgFrame != null) height = taskBgFrame.getMeasuredHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a measured head panel, assume a 16:9 player area
        int budgetHeight = height;
        if (budgetHeight <= 0) {
            budgetHeight = width * 9 / 16;
        }
        // Example: width 1080 with no panel gives 1080 * 9 / 16 = 607 after integer division, and
        // windowHeight 2340 then gives 1733 before scaling.
        int contentHeight = windowHeight - budgetHeight;
        return ViewUtils.scaleSize(appContext, contentHeight);
    }

    /**
     * Pads use the content height and foldables use the default 60% height; other devices use the
     * content height in portrait and the default in landscape. With responsive support the height
     * is recomputed on each call.
     */
    public final int getPopupHeight(GenericFragment fragment) {
        if (cachedHeight != -1 && !ResponsiveIntelligence.isResponsiveSupported()) {
            return cachedHeight;
        } else if (DeviceUtils.isPad()) {
            cachedHeight = computeContentHeight(fragment);
        } else if (DeviceUtils.isFoldable(fragment.getActivity())) {
            cachedHeight = computeDefaultHeight(fragment);
        } else {
            Pair<Integer, Integer> pair3 = getScreenSize(fragment.getActivity());
            int width = pair3.component1();
            // Portrait only when height is strictly greater than width; a square size takes the
            // default branch.
            boolean portrait = pair3.component2() > width;
            cachedHeight = portrait ? computeContentHeight(fragment) : computeDefaultHeight(fragment);
        }
        // A panel taller than the window or a zero screen size gives a non-positive value, which
        // falls back to the default height.
        if (cachedHeight <= 0) {
            cachedHeight = computeDefaultHeight(fragment);
        }
        return cachedHeight;
    }

    public final int computeDefaultHeight(GenericFragment fragment) {
        Pair<Integer, Integer> pair = getScreenSize(fragment.getActivity());
        int windowHeight = pair.component2();
        // Truncated 60% of the window height: 2340 gives 1404 before scaling.
        int contentHeight = (int) (windowHeight * 0.6f);
        return ViewUtils.scaleSize(appContext, contentHeight);
    }

    /**
     * Display size from DisplayUtils when responsive layout is supported, otherwise from
     * ScreenUtil. It is replaced by the measured size of the activity's content view when both
     * dimensions are positive.
     */
    public final Pair<Integer, Integer> getScreenSize(Activity activity) {
        int width;
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            width = DisplayUtils.getScreenWidth(activity);
        } else {
            int[] screenSize = ScreenUtil.getScreenSize(activity);
            // A null array leaves that dimension at 0.
            width = screenSize == null ? 0 : screenSize[0];
        }
        int height;
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            height = DisplayUtils.getScreenHeight(activity);
        } else {
            int[] screenSize = ScreenUtil.getScreenSize(activity);
            height = screenSize == null ? 0 : screenSize[1];
        }
        Pair<Integer, Integer> pair = new Pair<>(width, height);
        // Prefer the measured content view size when it has been laid out
        View contentView = activity != null ? activity.findViewById(android.R.id.content) : null;
        // Example: a content view measured at 1080 by 0, as before a full layout pass, keeps the
        // display size pair.
        return contentView == null ? pair : contentView.getMeasuredWidth() > 0 && contentView.getMeasuredHeight() > 0 ? new Pair<>(contentView.getMeasuredWidth(), contentView.getMeasuredHeight()) : pair;
    }

    /**
     * The drawer gets the fragment held at creation time; setting fragment later does not reach an
     * existing drawer.
     */
    public final SwipeDrawer getDrawer(ViewGroup container) {
        SwipeDrawer currentDrawer = drawer;
        if (currentDrawer != null) {
            return currentDrawer;
        }
        FragmentSwipeDrawer swipeDrawer = new FragmentSwipeDrawer(fragment);
        swipeDrawer.attachTo(8, container);
        swipeDrawer.backgroundColor = Color.parseColor("#001FFFFF");
        swipeDrawer.addSwipeListener(new DrawerSwipeListenerBase() {
            @Override
            public void onDragStart(YKSwipeWrapper wrapper, PageLoadingState loadingState, int edge) {
                // Each drag start reapplies the same direction mask that the drawer is given
                // below.
                loadingState.setDirections(15);
            }

            // The remaining callbacks intentionally do nothing
            @Override
            public void onOpened(YKSwipeWrapper wrapper, PageLoadingState loadingState, int edge) {
            }

            @Override
            public void onClosed(YKSwipeWrapper wrapper, PageLoadingState loadingState, int edge) {
            }

            @Override
            public void onProgressChanged(YKSwipeWrapper wrapper, PageLoadingState loadingState, int edge, int distance, float progress) {
            }

            @Override
            public void onReleased(YKSwipeWrapper wrapper, PageLoadingState loadingState, int edge, boolean opened, float progress) {
            }
        });
        swipeDrawer.setThreshold(0.6666667f);
        swipeDrawer.setDirections(15);
        swipeDrawer.setEdge(8);
        this.drawer = swipeDrawer;
        return swipeDrawer;
    }

    /**
     * Returns the cached container, else the activity's view with the hot comment container id,
     * else a new FrameLayout.
     */
    public final ViewGroup getContainer(FragmentActivity activity) {
        ViewGroup containerGroup = this.containerGroup;
        if (containerGroup != null) {
            return containerGroup;
        }

        int feed_hot_comment_container = R.id.vase_feed_hot_comment_container;
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(feed_hot_comment_container);
        if (viewGroup != null) {
            this.containerGroup = viewGroup;
            return viewGroup;
        }

        // The fallback FrameLayout gets the same id that show sends as halfContainerId; it is not
        // added to any parent here.
        FrameLayout frameLayout = new FrameLayout(this.appContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setId(feed_hot_comment_container);
        this.containerGroup = frameLayout;
        return frameLayout;
    }

    /**
     * Returns without effect while fragment is null. showInput is sent as a query flag, and on the
     * first open it also schedules the delayed onHiddenChanged call.
     */
    public final void show(final boolean showInput) {
        GenericFragment fragment = this.fragment;
        if (fragment == null) {
            return;
        }

        String spmA;
        String spmB;
        String spmC;
        String spm = null;
        String rawPageName = reportExtend == null ? null : reportExtend.pageName;
        String pageName = rawPageName == null ? "" : rawPageName;
        String rawSpmAB = reportExtend == null ? null : reportExtend.spmAB;
        String spmAB = rawSpmAB == null ? "" : rawSpmAB;

        // Example: spmAB "x.y.z" gives spmA "x" and spmB "y"; "x" alone or an empty string leaves
        // both empty.
        List split = StringsKt.split(spmAB, new char[]{'.'}, false, 0);
        spmA = split.size() >= 2 ? (String) split.get(0) : "";
        spmB = split.size() >= 2 ? (String) split.get(1) : "";

        if (reportExtend != null) spm = reportExtend.spmC;
        spmC = spm == null ? "" : spm;

        // Null ids become empty strings, so every query value is non-null.
        String objectCode = this.objectCode == null ? "" : this.objectCode;
        String showId = this.showId == null ? "" : this.showId;

        // Uri.Builder encodes each query value. height carries the scaled value from
        // getPopupHeight.
        Uri pageUri = new Uri.Builder().scheme("youku").authority("planet")
                .appendPath("popup_weex_page")
                .appendQueryParameter("appKey", "YOUR_APP_KEY")
                .appendQueryParameter("appSecret", "YOUR_APP_SECRET")
                .appendQueryParameter("bundlename", "com.youku.planet.player.comment.bundle")
                .appendQueryParameter("fragmentname", "com.youku.planet.player.bizs.comment.view.PlayerCommentFragment")

                .appendQueryParameter("showClose", "1")
                .appendQueryParameter("pageName", pageName)
                .appendQueryParameter("showForHalf", "true")
                .appendQueryParameter("spmA", spmA)
                .appendQueryParameter("spmB", spmB)
                .appendQueryParameter("spmC", spmC)

                .appendQueryParameter("width", String.valueOf(ViewGroup.LayoutParams.MATCH_PARENT))
                .appendQueryParameter("height", String.valueOf(getPopupHeight(fragment)))

                .appendQueryParameter("objectCode", objectCode)
                .appendQueryParameter("objectType", "1")
                .appendQueryParameter("themeType", "dark")
                .appendQueryParameter("showInput", showInput ? "1" : "0")
                .appendQueryParameter("halfContainerId", String.valueOf(R.id.vase_feed_hot_comment_container))
                .appendQueryParameter("version", "1")
                .appendQueryParameter("reuseFragment", "1")
                .appendQueryParameter("aniDuration", "0")
                .appendQueryParameter("pullClose", "1") //下拉关闭
                .appendQueryParameter("slidingClosable", "0")
                .appendQueryParameter("showClose", "0")
                .appendQueryParameter("hideTitleBar", "1")
                .appendQueryParameter("hideGLobalTitleBar", "1")
                .appendQueryParameter("shortVideoZalnoRix", "1")
                .appendQueryParameter("showId", showId)
                .appendQueryParameter("isShowFragment", "1")
                .build();

        FragmentActivity topActivity = fragment.getActivity();
        // A fragment without an activity stops here, before any drawer or view state is touched.
        if (topActivity == null) return;

        SwipeDrawer swipeDrawer;
        if (swipeWrapper != null) {
            swipeDrawer = this.getDrawer(this.getContainer(topActivity));
            // The drawer is removed before it is added again, so each show call re-registers the
            // same instance with the cached wrapper.
            swipeWrapper.removeConsumer(swipeDrawer);
            swipeWrapper.addConsumer(swipeDrawer);
        } else {
            // The first call finds or wraps the activity's swipe wrapper, caches it and turns off
            // its nested scrolling.
            final YKSwipeWrapper wrapper = AppUtils2.findOrWrapSwipe(topActivity);
            swipeWrapper = wrapper;
            swipeDrawer = this.getDrawer(this.getContainer(topActivity));
            wrapper.setNestedScrollingEnabled(false);
            wrapper.removeConsumer(swipeDrawer);
            wrapper.addConsumer(swipeDrawer);
        }

        // getDrawer returns the drawer cached above, which is also a PageLoadingState; the cast
        // inside the delayed hideLoading task relies on this being that same instance.
        final PageLoadingState loadingState = getDrawer(getContainer(topActivity));
        loadingState.setEdge(8);

        final Handler handler = new Handler(Looper.getMainLooper());
        View popupView = WeexRouter.createView(pageUri, topActivity);
        // Any other view type leaves popupLayout null and skips the height change.
        popupLayout = popupView instanceof FrameLayout ? (FrameLayout) popupView : null;

        ViewGroup.LayoutParams popupParams = popupLayout == null ? null : popupLayout.getLayoutParams();
        if (popupParams != null) {
            // Here the popup height is treated as dp and converted to pixels for the layout
            // params.
            popupParams.height = ViewUtils.dpToPx(appContext, getPopupHeight(fragment));
        }
        if (popupLayout != null) popupLayout.setLayoutParams(popupParams);

        if (hostFragment == null) {
            hostFragment = WeexRouter.openPage(pageUri.toString(), topActivity, null);
            if (showInput) {
                // Only on the first open, and only when input was requested, the new page is told
                // after 500 ms that it is no longer hidden.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (hostFragment != null) {
                            Fragment fragment = hostFragment;
                            fragment.onHiddenChanged(false);
                        }
                    }
                }, 500L);
            }
        } else {
            hostFragment = WeexRouter.openPage(pageUri.toString(), topActivity, hostFragment);
        }

        // Loading is hidden 200 ms later on the main looper, while popupShown becomes true at
        // once.
        handler.postDelayed(new Runnable() {
            public void run() {
                ((SwipeDrawer) loadingState).hideLoading();
            }
        }, 200L);
        popupShown = true;
    }
}
