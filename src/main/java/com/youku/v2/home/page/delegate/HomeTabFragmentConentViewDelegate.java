/*
 * Keeps the home tab's top area in step with its content: an AppBarLayout holding a GridHeaderView
 * sits above a RecyclerView inside a YKSmartRefreshLayout, with tab bar, toolbar, backgrounds and
 * movie overlays around them. AppBarLayout offsets, list scrolls and refresh-header drags arrive
 * through offsetListener and the kubus @Subscribe handlers. These derive alphas and translations
 * and forward scroll fractions to the header card at list position 0. The static sortTopState
 * records whether the header or the banner is locked. The reset handlers and showToast tear down
 * or rebuild the header, then pick applyTopLayout or applyNormalLayout from the style node found
 * in the delivered node tree.
 */
package com.youku.v2.home.page.delegate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.base.stats.ad.impl.helper.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.style.DimenStyleParser;
import app.core.resource.util.DimenUtils;
import app.home.util.HomeUtils;
import app.log3.ColorParser;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.util.common.JsonHelper;
import app.core.resource.utils.ThemeManager2;
import app.core.context.ServiceLocator;
import app.core.ui.StatusBarUtil;
import home.page.loader.HomePageLoader;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.home.widget.StageRefreshHeader;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;
import com.youku.v2.home.page.behavior.HomeHeaderAppBarBehavior;
import com.youku.v2.home.widget.GridHeaderView;
import com.youku.v2.home.widget.HomeAtmosphereImageView;
import com.youku.v2.home.widget.HomeFoldTopBarBgView;
import com.youku.v2.home.widget.HomeMovieBgContainer;
import com.youku.v2.home.widget.HomeMovieContainer;
import com.youku.v2.home.widget.HomeMovieTipsContainer;
import com.youku.v2.home.widget.HomeTabBackgroundView;
import com.youku.v2.home.widget.HomeTabGalleryTopBgView;
import com.youku.v2.home.widget.HomeTitleTabIndicator;
import com.youku.v2.home.widget.HomeToolbarNewArch;
import com.youku.v2.home.widget.PreLoadMoreOffSetRecyclerView;
import com.youku.v2.page.PreLoadMoreRecyclerView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apart from gridHeader, appendedToastView and dismissToastTask, no field in this class is
 * assigned here. The handlers therefore rely on the owner filling in the view and fragment fields
 * before events arrive; a missing view usually surfaces as a NullPointerException, and several
 * handlers catch and print it.
 */
public class HomeTabFragmentConentViewDelegate {
    public HomeTabFragmentNewArch fragment;
    public PreLoadMoreRecyclerView recyclerView;
    /**
     * Set true only at the very end of a successful showToast, and false at the start of showToast
     * and in both reset handlers. While it is false, offsetListener still forwards scroll
     * fractions but leaves sortTopState, the content tag and "currentSortState" unchanged.
     */
    public boolean dataValid = false;
    /**
     * AppBarLayout offsets are zero or negative, so 9999 cannot equal a real offset. The first
     * qualifying onOffsetChanged call therefore always passes the lastOffset != i check, and
     * repeated identical offsets afterwards are skipped.
     */
    public int lastOffset = 9999;
    public HomeTabGalleryTopBgView galleryTopBg;

    public TextView appendedToastView; //加载更多成功toast

    /**
     * Becomes true when the app bar reaches fully expanded (offset 0) or fully collapsed, and
     * false while it is in between. onTopRVScroll and onTopRVReset do nothing while it is false.
     * Being static, it is shared by every instance and page.
     */
    public static boolean topRvEnabled = true;
    public static boolean tabScrolled;
    /**
     * Refilled from findTopStyleNode by both reset handlers and showToast, always together with
     * styleNode. It selects applyTopLayout over applyNormalLayout and decides the immersive
     * content tags and the toast's top margin.
     */
    public static boolean hasTopGallery = false;
    /**
     * Refreshed only when SortStateUtils.isLayerStyleEnabled() returns true; otherwise it keeps
     * whatever value an earlier pass left.
     */
    public static boolean hasLayerStyle = false;
    public static Node styleNode = null;
    /**
     * The last alpha pushed to tabBackground. Scroll handlers compute it as one minus the scroll
     * fraction, floored at 0, so the tab background fades out as the top area scrolls away.
     */
    public float tabBgAlpha = 1.0f;
    /**
     * Static and zeroed together with scrollOffsetY by resetTabScrolled, which also uses it as the
     * translation restored on the icon, atmosphere image and tab bar.
     */
    public static int tabScrollOffset = 0;
    public int scrollOffsetY = 0;
    /**
     * Divisor for the fades in onTopRVScroll and onTopAppbarScroll. With float division a zero
     * value gives infinity or NaN rather than an exception.
     */
    public int totalScrollOffset;
    public float scrollRange;
    public HomeHeaderAppBarBehavior appBarBehavior;
    public HomeTabBackgroundView tabBackground;
    public AppBarLayout appBarLayout;
    public HomeMovieBgContainer movieBgContainer;
    public HomeMovieContainer movieContainer;
    public ImageView channelEntryButton;
    public View topBgView;
    public View tabBarView;
    public ImageView topIcon;
    public Runnable dismissToastTask;
    public HomeMovieTipsContainer movieTipsContainer;
    public StageRefreshHeader refreshHeader;

    /**
     * True after onFragmentStyleChange has handled an event carrying a style. The last line of
     * that handler overwrites it with whether the latest event had a style, whichever branch ran.
     */
    public boolean styleApplied = false;
    public HomeFoldTopBarBgView foldTopBarBg;
    public CoordinatorLayout coordinatorLayout;

    public float topAlpha;
    public HomePageEntry pageEntry;
    public HomeAtmosphereImageView atmosphereImage; // 氛围图
    public AnimatorSet showAnimatorSet = new AnimatorSet();
    public AnimatorSet hideAnimatorSet = new AnimatorSet();
    /**
     * One map reused for every VERTICAL_SCROLL_OFFSET message and posted as the data of
     * ON_TOP_APPBAR_SCROLL, so receivers hold the same instance and see later writes.
     * onHeaderMoving rewrites only "offset" and "dataValid", leaving "totalScrollRange" and
     * "currentOffset" from the last offsetListener call.
     */
    public final Map<String, Object> eventParams = new HashMap<>();

    /**
     * fadeRange, headerRange and fullOpaqueOffset are pull distances used by onHeaderMoving.
     * fadeRange and headerRange are divisors there, so zero values produce NaN alphas.
     */
    public int fadeRange;
    public int headerRange;
    /**
     * Cleared by refresh_icon_click and set again when the refresh state returns to None. While it
     * is false, applyTopLayout tags the refresh header "header_immerse" instead of
     * "header_immerse_movie", which keeps onHeaderMoving out of the movie branch.
     */
    public boolean refreshAllowed = true;
    /**
     * Limits movieContainer.reportExposure to one call per pull; onStateChanged clears it when the
     * refresh state goes back to None.
     */
    public boolean movieExpanded = false;
    public int fullOpaqueOffset;
    public TUrlImageView topBgImage;
    /**
     * The hasMovie value last passed to applyTopLayout or applyNormalLayout. onFragmentStyleChange
     * compares it with whether the incoming event carries a style.
     */
    public boolean styleFlag = false;
    /**
     * Set by both reset handlers and showToast. Together with a styleFlag mismatch, it lets
     * onFragmentStyleChange re-run its style or reset branch even when styleApplied already
     * matches; the branch that runs clears it.
     */
    public boolean styleResetPending = false;

    /**
     * Ordinals are written to the concurrent map under "currentSortState": STATE_UNKNOWN 0,
     * STATE_HEADER_LOCK 1, STATE_BANNER_LOCK 2, STATE_BANNER_REFRESH 3. Reordering the constants
     * changes the values readers see.
     */
    public enum SortTopState {
        STATE_UNKNOWN, STATE_HEADER_LOCK, STATE_BANNER_LOCK, STATE_BANNER_REFRESH
    }

    public YKSmartRefreshLayout refreshLayout;

    /**
     * Static, so every instance reads and writes one shared state. volatile makes a write from one
     * thread visible to the others.
     */
    public static volatile SortTopState sortTopState = SortTopState.STATE_UNKNOWN;

    /**
     * Starts from the view's current translationY rather than 0, so an interrupted translation
     * continues from where it stopped.
     */
    public static Animator generateTranslationAnimator(View view, int offset) {
        return ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), offset);
    }

    /**
     * Same start rule as above, ending at translationY 0.
     */
    public static Animator createResetTranslationAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0.0f);
    }

    public GridHeaderView gridHeader;

    /**
     * Creates a fresh GridHeaderView and adds it to appBarLayout with SCROLL and SNAP flags, so it
     * scrolls away with the list and settles fully open or fully closed. Both offsetListener and
     * the header itself are registered for offset changes. It must run before anything touches
     * gridHeader. Because the reset handlers remove all app bar views and both listeners,
     * showToast calls it again whenever the app bar has no children.
     */
    public final void setupHeader(HomePageEntry pageEntry) {
        gridHeader = new GridHeaderView(pageEntry, null);
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        params.setScrollFlags(
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        gridHeader.setLayoutParams(params);
        appBarLayout.addView(gridHeader);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        appBarLayout.addOnOffsetChangedListener(gridHeader);
        // An empty state set matches every state. The single animator therefore holds the
        // elevation at 0.1 in all states, replacing the app bar's default elevation changes.
        StateListAnimator stateListAnimator = new StateListAnimator();
        stateListAnimator.addState(new int[0],
                ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.1f));
        appBarLayout.setStateListAnimator(stateListAnimator);
    }

    public int scrollThreshold;
    public float rvScrollThreshold;

    public HomeToolbarNewArch toolbar;
    public HomeTitleTabIndicator tabIndicator;

    /**
     * Reads "hideTab" from the page container config, defaulting to "". Only the exact string "1"
     * enables the hidden-tab paths in applyNormalLayout, resetTabScrolled and
     * onFragmentStyleChange.
     */
    public final String getHideTabValue() {
        return ConfigLookup.getContainerString(fragment.getPageContainer(), "hideTab", "");
    }


    /**
     * Acts only when list position 0 holds a header-card DefaultViewHolder whose top edge sits at
     * 0. If no item is visible, findFirstVisibleItemPosition returns -1, the holder lookup yields
     * null, the instanceof test fails, and only the debug log runs.
     */
    public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            if (appBarLayout != null) {
                int totalScrollRange1 = appBarLayout.getTotalScrollRange();
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                if (viewHolder instanceof DefaultViewHolder) {
                    DefaultViewHolder holder = (DefaultViewHolder) viewHolder;
                    if (firstVisibleItemPosition == 0 && holder.getData() != null && isHeaderCardType(holder) &&
                            holder.itemView.getTop() == 0) {
                        if (lastOffset != i) {
                            lastOffset = i;
                            // Fraction of the app bar collapsed: 0 when expanded, 1 when
                            // collapsed. For example, i = -150 with a range of 300 gives 0.5. It
                            // is also stored in the page bundle as "vertical_scroll_offset".
                            float realPercent = 1.0f * Math.abs(i) / totalScrollRange1;
                            eventParams.put("offset", realPercent);
                            fragment.getPageContext().getBundle().putFloat("vertical_scroll_offset", realPercent);
                            eventParams.put("totalScrollRange", totalScrollRange1);
                            eventParams.put("currentOffset", i);
                            eventParams.put("dataValid", dataValid);
                            // Posted on the activity bus only with the gallery feature on and a
                            // top style node found. onTopAppbarScroll subscribes to this event
                            // type and casts the data back to HashMap, which eventParams is.
                            if (SortStateUtils.isTopGalleryEnabled() && hasTopGallery) {
                                Event event = new Event("ON_TOP_APPBAR_SCROLL");
                                event.data = eventParams;
                                pageEntry.getActivityContext().getEventBus().post(event);
                            }
                            holder.onMessage("VERTICAL_SCROLL_OFFSET", eventParams);
                            // At full expansion, list scroll events are allowed to restyle the top
                            // bar again, the header restarts its preview and relayouts, and
                            // TRANS_TO_ROCKET goes to the page bus.
                            if (i == 0) { //appBar展开
                                topRvEnabled = true;
                                gridHeader.startPreview();
                                gridHeader.requestLayout();

                                Event transToRocketEvent = new Event("TRANS_TO_ROCKET");
                                fragment.getPageContext().getEventBus().post(transToRocketEvent);
                            } else if (totalScrollRange1 == Math.abs(i)) { //appBar收起
                                topRvEnabled = true;
                                GridHeaderView header = gridHeader;
                                if (header.currentItem != null) {
                                    Event stopPlayerEvent = new Event("kubus://playstate/stop_player");
                                    HashMap<String, Object> stopPlayerParams = new HashMap<>();
                                    stopPlayerParams.put("iItem", header.currentItem);
                                    stopPlayerParams.put("iPlayConfig", header);
                                    stopPlayerEvent.data = stopPlayerParams;
                                    header.currentItem.getPageContext().getEventBus().post(stopPlayerEvent);
                                }
                                Event transToRocketEvent = new Event("TRANS_TO_HOME");
                                fragment.getPageContext().getEventBus().post(transToRocketEvent);
                            } else {
                                topRvEnabled = false;
                            }
                            // The lock states are recorded only after showToast has finished;
                            // offsets in between leave the state as it was. Each lock resets the
                            // behavior's offset. The content tag becomes "content_immerse" only
                            // when collapsed with a top gallery.
                            if (dataValid) {
                                if (i == 0) {
                                    sortTopState = SortTopState.STATE_HEADER_LOCK;
                                    appBarBehavior.resetOffset();
                                    coordinatorLayout.setTag(R.id.home_special_content, Boolean.FALSE);
                                } else if (Math.abs(i) == totalScrollRange1) {
                                    sortTopState = SortTopState.STATE_BANNER_LOCK;
                                    coordinatorLayout.setTag(R.id.home_special_content, hasTopGallery ? "content_immerse" : Boolean.FALSE);
                                    appBarBehavior.resetOffset();
                                }
                                fragment.getPageContext().getConcurrentMap().put("currentSortState", sortTopState.ordinal());
                            }
                            Map<String, Object> map = new HashMap<>();
                            // Tells the header whether the banner position is showing: true when
                            // fully collapsed, or while a banner refresh is in progress, even if
                            // the app bar is partly open.
                            if (totalScrollRange1 == Math.abs(i) || sortTopState == SortTopState.STATE_BANNER_REFRESH) {
                                map.put("state", true);
                            } else {
                                map.put("state", false);
                            }
                            holder.onMessage("sort_top_header_scroll", map);
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildOffsetMessage("onOffsetChanged valid,i :", i, ",totalScrollRange:", totalScrollRange1,
                                        ",currentSate:").append(sortTopState).append(" ,dataValid:").append(dataValid).toString());
                            }
                        }
                    }
                }
                // Logs every offset, including those the checks above ignored.
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildOffsetMessage("onOffsetChanged,i :", i, ",totalScrollRange:", totalScrollRange1,
                            ",currentSate:").append(sortTopState).toString());
                }
            }
        }
    };

    /**
     * Expects event.data to be an Integer list scroll offset; any other type makes the cast throw.
     * Nothing happens mid-app-bar motion (topRvEnabled false) or while
     * SortStateUtils.hasValidStyle reports a style.
     */
    @Subscribe(eventType = "ON_TOP_RV_SCROLL", threadMode = ThreadMode.MAIN)
    public void onTopRVScroll(Event event) {
        if (event != null && event.data != null && topRvEnabled && !SortStateUtils.hasValidStyle(pageEntry)) {
            int scrollOffset = (int) event.data;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildPrefixMessage("ON_TOP_RV_SCROLL,currentState:").append(sortTopState).append(" ,offset:")
                        .append(scrollOffset)
                        .toString());
            }
            // Below rvScrollThreshold the top bar gets its top styling and an opaque fold bar; at
            // or above it, normal styling and a transparent fold bar. The two branches together
            // cover every value.
            if (scrollOffset < rvScrollThreshold) {
                SortStateUtils.applyTopState(pageEntry, tabIndicator, toolbar, topBgImage, true, topIcon);
                if (foldTopBarBg != null) {
                    foldTopBarBg.setAlpha(1f);
                }
            } else if (scrollOffset >= rvScrollThreshold) {
                SortStateUtils.applyNormalState(tabIndicator, toolbar, topBgImage, true, topIcon);
                if (foldTopBarBg != null) {
                    foldTopBarBg.setAlpha(0f);
                }
            }
            // The atmosphere image fades in over scrollRange and the tab background fades out over
            // totalScrollOffset. For example, with scrollRange 200, totalScrollOffset 400 and
            // offset 50, topAlpha is 0.25 and tabBgAlpha is 0.875. Beyond the range they clamp to
            // 1 and 0.
            if (SortStateUtils.isTopGalleryEnabled()) {
                float tabScrollY = scrollOffset * 1.0f;
                topAlpha = tabScrollY / scrollRange > 1f ? 1f : tabScrollY / scrollRange;
                atmosphereImage.applyAlpha(topAlpha, true);
                if (tabScrollY / totalScrollOffset > 1f) {
                    tabBgAlpha = 0f;
                } else {
                    tabBgAlpha = 1 - tabScrollY / totalScrollOffset;
                }
                if (tabBackground != null) {
                    tabBackground.setTopScrollOffset(scrollOffset, totalScrollOffset);
                    tabBackground.setAlpha(tabBgAlpha);
                }

            }
        }
    }

    /**
     * Restores the refresh header's alpha on every reset. The rest of the top bar returns to its
     * top look only when list events are allowed, the header is not locked and no style is active.
     */
    @Subscribe(eventType = "ON_RV_RESET", threadMode = ThreadMode.MAIN)
    public void onTopRVReset(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildPrefixMessage("onTopRVReset,currentState:").append(sortTopState).toString());
        }
        refreshHeader.setAlpha(1f);
        // Puts the top bar back at its scroll-origin look: top styling, opaque tab background and
        // fold bar, and a fully transparent atmosphere image when the gallery feature is on.
        if (topRvEnabled && sortTopState != SortTopState.STATE_HEADER_LOCK && !SortStateUtils.hasValidStyle(pageEntry)) {
            SortStateUtils.applyTopState(pageEntry, tabIndicator, toolbar, topBgImage, true, topIcon);
            tabBgAlpha = 1f;
            if (SortStateUtils.isTopGalleryEnabled()) {
                topAlpha = 0f;
                atmosphereImage.applyAlpha(topAlpha, true);
                if (tabBackground != null) {
                    tabBackground.setAlpha(tabBgAlpha);
                }
            }
            if (foldTopBarBg != null) {
                foldTopBarBg.setAlpha(tabBgAlpha);
            }
        }
    }

    /**
     * The data is the shared eventParams map from offsetListener, so "totalScrollRange" and
     * "currentOffset" are read as ints from it. A missing key makes the unboxing throw.
     */
    @Subscribe(eventType = "ON_TOP_APPBAR_SCROLL", threadMode = ThreadMode.MAIN)
    public void onTopAppbarScroll(Event event) {
        if (event == null || event.data == null) {
            return;
        }
        if (!SortStateUtils.hasValidStyle(pageEntry)) {
            HashMap<String, Object> eventParams = (HashMap<String, Object>) event.data;
            int totalScrollRange = (int) eventParams.get("totalScrollRange");
            int offset = (int) eventParams.get("currentOffset");
            // currentOffset is zero or negative, so the sum measures how far the app bar is from
            // fully collapsed. With a range of 300, offset -300 gives 0 (collapsed) and offset 0
            // gives 300 (expanded).
            int tabScrollY = offset + totalScrollRange;
            if (tabScrollY < scrollThreshold) {
                SortStateUtils.applyTopState(pageEntry, tabIndicator, toolbar, topBgImage, true, topIcon);
            } else if (tabScrollY >= scrollThreshold) {
                SortStateUtils.applyNormalState(tabIndicator, toolbar, topBgImage, true, topIcon);
            }
            // Same clamped fraction as the atmosphere fade. For example, with tabScrollY 300 and
            // totalScrollOffset 600, topAlpha is 0.5, and the lines below set tabBgAlpha to 0.5 as
            // well.
            topAlpha = tabScrollY * 1.0f / totalScrollOffset > 1f ? 1f : tabScrollY * 1.0f / totalScrollOffset;
            atmosphereImage.applyAlpha(topAlpha, true);
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildIntMessage("onTopAppbarScroll,offset:", tabScrollY, " ,totalOffset:").append(totalScrollOffset).append(" ,currentState:").append(sortTopState).append("，alpha：").append(topAlpha).toString());
            }
            if (tabScrollY * 1.0f / totalScrollOffset > 1f) {
                tabBgAlpha = 0f;
            } else {
                tabBgAlpha = 1 - tabScrollY * 1.0f / totalScrollOffset;
            }
            if (tabBackground != null) {
                tabBackground.setAlpha(tabBgAlpha);
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildIntMessage("onTopAppbarScroll,offset:", tabScrollY, " ,totalOffset:").append(totalScrollOffset).append(" ,currentState:").append(sortTopState).toString());
            }
        }
    }


    /**
     * Follows the refresh header while it is pulled. The data map must hold "percent" as a Float,
     * "offset" as an Integer and "isDragging" as a Boolean. It runs only with the gallery feature
     * on, only when the header card sits at position 0 with top 0, and never while the header is
     * locked.
     */
    @Subscribe(eventType = "kubus://refresh/notification/on_header_moving", threadMode = ThreadMode.MAIN)
    public void onHeaderMoving(Event event) {
        try {
            if (event == null || event.data == null || !SortStateUtils.isTopGalleryEnabled()) {
                return;
            }
            if (event.data instanceof Map) {
                Map<String, Object> data = (Map<String, Object>) event.data;
                float percent = (float) data.get("percent");
                int offset = (int) data.get("offset");
                boolean isDragging = (boolean) data.get("isDragging");
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                if (viewHolder instanceof DefaultViewHolder) {
                    DefaultViewHolder holder = (DefaultViewHolder) viewHolder;
                    if (firstVisibleItemPosition == 0 && holder.getData() != null && isHeaderCardType(holder) &&
                            holder.itemView.getTop() == 0) {
                        if (sortTopState == SortTopState.STATE_HEADER_LOCK) {
                            return;
                        }
                        // The movie branch needs three things: the refresh header tagged
                        // "header_immerse_movie", a refresh state other than RefreshFinish, and
                        // immerse mode. Any other pull takes the plain percent path further down.
                        if ("header_immerse_movie".equals(refreshHeader.getTag(R.id.home_special_header))
                                && refreshLayout.getState() != RefreshState.RefreshFinish && isImmerseMovieMode()) {
                            refreshHeader.getView().setBackground(null);
                            // Header fraction shrinks as the pull grows. For example, headerRange
                            // 400 and offset 100 give (400 - 100) / 400 = 0.75. Any offset of 400
                            // or more gives 0.
                            int realHeaderRange = Math.min(headerRange, offset);
                            float realPercent = (headerRange - realHeaderRange) * 1.0f / headerRange;
                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("HomeTabFragmentConentViewDelegate",
                                        "percent: " + percent + ",realPercent: " +
                                                realPercent + " ,currentState: " + sortTopState + " ,offset: " + offset);
                            }
                            eventParams.put("offset", realPercent);
                            eventParams.put("dataValid", dataValid);
                            fragment.getPageContext().getBundle().putFloat("vertical_scroll_offset", realPercent);
                            holder.onMessage("VERTICAL_SCROLL_OFFSET", eventParams);
                            Map<String, Object> scrollStateMap = new HashMap<>();
                            scrollStateMap.put("state", false);
                            holder.onMessage("sort_top_header_scroll", scrollStateMap);

                            // Fade fraction computed the same way over fadeRange; it reaches
                            // exactly 0 once offset is at least fadeRange.
                            int realFadeRange = Math.min(fadeRange, offset);
                            float realFadePercent = (fadeRange - realFadeRange) * 1.0f / fadeRange;

                            // At zero fade the top-bar views are taken out of view (the tab
                            // indicator, top background view and atmosphere image become
                            // INVISIBLE); otherwise all six are passed to DebugModule.showViews
                            // before the alphas below are applied.
                            if (realFadePercent == 0) {
                                DebugModule.hideViews3(tabBackground, topBgImage, topIcon);
                                tabIndicator.setVisibility(View.INVISIBLE);
                                topBgView.setVisibility(View.INVISIBLE);
                                atmosphereImage.setVisibility(View.INVISIBLE);
                            } else {
                                DebugModule.showViews(tabBackground, tabIndicator, topBgImage, topBgView, topIcon, atmosphereImage);
                            }
                            // The movie tips stay fully opaque up to fullOpaqueOffset, then follow
                            // the same shrinking header fraction. At 0 the container is passed to
                            // DebugModule.hideView. This applies only while it is VISIBLE.
                            int realfullOpaqueRange = Math.min(headerRange, offset);
                            float movieTipsAlpha = offset <= fullOpaqueOffset ? 1.0f :
                                    (headerRange - realfullOpaqueRange) * 1.0f / headerRange;
                            if (movieTipsContainer != null && movieTipsContainer.getVisibility() == View.VISIBLE) {
                                movieTipsContainer.setAlpha(movieTipsAlpha);
                                if (movieTipsAlpha == 0) {
                                    DebugModule.hideView(movieTipsContainer);
                                }
                            }
                            if (tabBackground != null) {
                                // The tab background fades only without a style; the atmosphere
                                // image below does the opposite and fades only with one, staying
                                // at 0 otherwise.
                                tabBackground.setAlpha(!SortStateUtils.hasValidStyle(pageEntry) ? realFadePercent : 0f);
                            }
                            if (tabIndicator != null) {
                                tabIndicator.setAlpha(realFadePercent);
                            }
                            if (topBgImage != null) {
                                topBgImage.setAlpha(realFadePercent);
                            }
                            if (topBgView != null) {
                                topBgView.setAlpha(realFadePercent);
                            }
                            if (topIcon != null) {
                                topIcon.setAlpha(realFadePercent);
                            }
                            if (atmosphereImage != null) {
                                atmosphereImage.setAlpha(SortStateUtils.hasValidStyle(pageEntry) ? realFadePercent : 0f);
                            }
                            // Pull distance is measured against the coordinator's height plus 60
                            // dp. For example, a 2000 px height with 60 dp = 180 px gives 2180, so
                            // an offset of 545 yields a moviePercent of 0.25.
                            int responsiveScreenHeight =
                                    coordinatorLayout.getMeasuredHeight()
                                            + refresh.util.DensityUtil2.dpToPx(60.0f);
                            if (movieBgContainer != null) {
                                // The movie background starts 15 dp below the status bar and moves
                                // down one pixel per pixel of pull.
                                movieBgContainer.setTranslationY(DimenUtils.dpToPx(pageEntry, 15f)
                                        + StatusBarUtil.getStatusBarHeight()
                                        + offset);
                            }
                            float moviePercent = offset * 1.0f / responsiveScreenHeight;
                            RefreshState state = refreshLayout.getState();
                            // The movie card gets the drag flag and pull fraction only while a
                            // refresh state other than None is active.
                            if (movieContainer != null && state != RefreshState.None) {
                                if (movieContainer.movieCard != null) {
                                    DebugModule.showView(movieContainer.movieCard);
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("isDragging", isDragging);
                                    params.put("percent", moviePercent);
                                    movieContainer.movieCard.updateParams(params);
                                }
                            }

                            // Exposure is reported once, when the finger is lifted past 70% of
                            // headerRange. For example, with headerRange 400 the offset must reach
                            // 280. movieExpanded blocks repeats until the state returns to None.
                            if (!isDragging && state != RefreshState.None && offset >= 0.7f * headerRange
                                    && movieContainer != null && !movieExpanded) {
                                movieExpanded = true;
                                movieContainer.reportExposure();
                            }

                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("HomeTabFragmentConentViewDelegate",
                                        "onHeaderMoving,translationY: " + coordinatorLayout.getTranslationY() +
                                                " ,measuredHeight: " + coordinatorLayout.getMeasuredHeight() + " ,offset: " + offset
                                                + " ,responsiveScreenHeight: " + responsiveScreenHeight + " ,percent：" + percent +
                                                " ,isDragging: " + isDragging + " ，state: " + state + ",moviePercent: " + moviePercent + " ,alpha: " + realFadePercent);
                            }
                        } else {
                            // Outside movie mode the fraction maps percent 0..0.5 onto 1..0. For
                            // example, percent 0.2 gives 0.6, percent 0.7 clamps to 0, and a
                            // negative percent above 1 clamps to 1.
                            float realPercent = (0.5f - percent) / 0.5f;
                            if (realPercent < 0) {
                                realPercent = 0;
                            } else if (realPercent > 1f) {
                                realPercent = 1f;
                            }
                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("HomeTabFragmentConentViewDelegate",
                                        "percent:" + percent + ",realPercent:" + realPercent + " ,currentState:" + sortTopState);
                            }
                            eventParams.put("offset", realPercent);
                            eventParams.put("dataValid", dataValid);
                            fragment.getPageContext().getBundle().putFloat("vertical_scroll_offset", realPercent);
                            holder.onMessage("VERTICAL_SCROLL_OFFSET", eventParams);
                            // Re-applies the header's current background color after the message
                            // is sent.
                            refreshHeader.setBgColor(refreshHeader.getBgColor());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any exception in this handler, including a ClassCastException or
            // NullPointerException from the event map, ends it after the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Decides immerse mode from the page container and the shared concurrent map, through
     * AdStatsReporter.isImmerseMode.
     */
    public final boolean isImmerseMovieMode() {
        return AdStatsReporter.isImmerseMode(fragment.getPageContainer(), fragment.getPageContext().getConcurrentMap());
    }

    /**
     * Matches six fixed component-item type values. Every caller checks getData() for null before
     * calling it.
     */
    public final boolean isHeaderCardType(DefaultViewHolder<? extends app.core.arch.item.ComponentItem> viewHolder) {
        return (viewHolder.getData().getType() == 918552576
                || viewHolder.getData().getType() == 930873344
                || viewHolder.getData().getType() == 938016768
                || viewHolder.getData().getType() == 938082304
                || viewHolder.getData().getType() == 938409984
                || viewHolder.getData().getType() == 920715264
        );
    }

    /**
     * Tears down the header and switches to the movie layout. The refresh layout drags 1:1,
     * over-scroll bounce is off, content is disabled while refreshing, and the top bar gets movie
     * insets. Both movie containers are shown before the header is removed and the app bar
     * collapses without animation. Any exception is swallowed.
     */
    @Subscribe(eventType = "reset_movie_sort_top_state", threadMode = ThreadMode.MAIN)
    public void resetMovieSortTopState(Event event) {
        try {
            // Marks a pending reset so the next onFragmentStyleChange re-applies style when
            // styleFlag differs from the new event.
            styleResetPending = true;
            DebugModule.hideView(movieTipsContainer);
            YKSmartRefreshLayout layout = refreshLayout;
            layout.mDragRate = 1f;
            layout.mEnableOverScrollBounce = false;
            layout.mDisableContentWhenRefresh = true;
            applyTopLayoutParams(true);
            HomeMovieBgContainer bgContainer = movieBgContainer;
            HomeMovieContainer movieContainer = this.movieContainer;
            DebugModule.showView(bgContainer);
            DebugModule.showView(movieContainer);
            dataValid = false;
            // The listeners are removed before the views, so the detached header and
            // offsetListener stop receiving offsets. dataValid is already false, and the state is
            // set to BANNER_LOCK below.
            appBarLayout.removeOnOffsetChangedListener(gridHeader);
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
            appBarLayout.removeAllViews();
            appBarLayout.setExpanded(false, false);
            // The flags are strings: "0" and "1" here, against "0" and "0" in resetSortTopState
            // and "1" and "0" in showToast.
            fragment.getPageContext().getConcurrentMap().put("sortTopState", "0");
            fragment.getPageContext().getConcurrentMap().put("sortToMovieState", "1");
            sortTopState = SortTopState.STATE_BANNER_LOCK;
            fragment.getPageContext().getConcurrentMap().put("currentSortState", sortTopState.ordinal());
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("HomeTabFragmentConentViewDelegate", "resetMovieSortTopState,currentState:" + sortTopState + ",event:" + event);
            }
            if (event != null && event.data != null) {
                if (event.data instanceof Map) {
                    // Keys "node", "movieNode" and "isRemote". The movie node feeds the movie
                    // container, the tips and the three header texts; isRemote is only logged;
                    // "node" supplies the children searched for style nodes.
                    Node deliver = (Node) ((Map) event.data).get("node");
                    Node movieNode = (Node) ((Map) event.data).get("movieNode");
                    boolean isRemote = (boolean) ((Map) event.data).get("isRemote");
                    movieContainer.setData(movieNode);
                    String pullTitle = JsonHelper.getJsonString(movieNode.getData(), "pullTitle");
                    String pullSubtitle = JsonHelper.getJsonString(movieNode.getData(), "pullSubtitle");
                    String twoLevelTitle = JsonHelper.getJsonString(movieNode.getData(), "twoLevelTitle");
                    movieTipsContainer.setData(movieNode);
                    refreshHeader.setMovieTexts(pullTitle, pullSubtitle, twoLevelTitle);
                    List<Node> children = deliver.getChildren();
                    // Empty or missing children return early, skipping appBarBehavior.resetOffset
                    // and leaving hasTopGallery and styleNode from the previous pass.
                    if (children == null || children.isEmpty()) {
                        return;
                    }
                    Pair pair = findTopStyleNode(children);
                    hasTopGallery = (boolean) pair.first;
                    styleNode = (Node) pair.second;
                    boolean hasStyle = SortStateUtils.hasValidStyle(pageEntry);
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("HomeTabFragmentConentViewDelegate", "resetMovieSortTopState,currentState:" + sortTopState + ",event.data :" + event.data + " ,hasValidStyle:" + hasStyle + " ,isRemote: " + isRemote);
                    }
                    if (SortStateUtils.isLayerStyleEnabled()) {
                        hasLayerStyle = (boolean) findLayerStyleNode(children).first;
                    }
                    // Style is decided from SortStateUtils.hasValidStyle, read once before the
                    // layer-style check.
                    if (hasTopGallery) {
                        applyTopLayout(hasStyle, styleNode);
                    } else {
                        applyNormalLayout(hasStyle);
                    }
                }
            }
            // Reached when the data is absent or not a Map, or after the layout is applied.
            appBarBehavior.resetOffset();
        } catch (Throwable t) {
            //ignore..
        }
    }

    /**
     * Same teardown as resetMovieSortTopState but for the plain layout. The refresh layout drags
     * at half rate, content stays enabled while refreshing, movie views are passed to
     * DebugModule.hideViews3, and the top bar gets non-movie insets. Here event.data must be the
     * Node itself rather than a map.
     */
    @Subscribe(eventType = "reset_sort_top_state", threadMode = ThreadMode.MAIN)
    public void resetSortTopState(Event event) {
        try {
            styleResetPending = true;
            YKSmartRefreshLayout layout = refreshLayout;
            layout.mDragRate = .5f;
            layout.mDisableContentWhenRefresh = false;
            DebugModule.hideViews3(movieBgContainer, movieContainer, movieTipsContainer);
            applyTopLayoutParams(false);
            dataValid = false;
            appBarLayout.removeOnOffsetChangedListener(gridHeader);
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
            appBarLayout.removeAllViews();
            appBarLayout.setExpanded(false, false);
            fragment.getPageContext().getConcurrentMap().put("sortTopState", "0");
            fragment.getPageContext().getConcurrentMap().put("sortToMovieState", "0");
            sortTopState = SortTopState.STATE_BANNER_LOCK;
            fragment.getPageContext().getConcurrentMap().put("currentSortState", sortTopState.ordinal());
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("HomeTabFragmentConentViewDelegate", "resetSortTopState,currentState:" + sortTopState + ",event:" + event);
            }
            if (event != null && event.data != null) {
                // Data that is not a Node skips the style-node search, and the handler goes
                // straight to resetting the behavior offset.
                if (event.data instanceof Node) {
                    List<Node> children = ((Node) event.data).getChildren();
                    if (children == null || children.isEmpty()) {
                        return;
                    }
                    Pair pair = findTopStyleNode(children);
                    hasTopGallery = (boolean) pair.first;
                    styleNode = (Node) pair.second;
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("HomeTabFragmentConentViewDelegate", "resetSortTopState,currentState:" + sortTopState + ",event.data :" + event.data);
                    }
                    if (SortStateUtils.isLayerStyleEnabled()) {
                        pair = findLayerStyleNode(children);
                        hasLayerStyle = (boolean) pair.first;
                    }
                    if (hasTopGallery) {
                        applyTopLayout(SortStateUtils.hasValidStyle(pageEntry), styleNode);
                    } else {
                        applyNormalLayout(SortStateUtils.hasValidStyle(pageEntry));
                    }
                }
            }
            appBarBehavior.resetOffset();

        } catch (Throwable t) {
            //ignore..
        }
    }

    /**
     * Despite its name, hasMovie receives the SortStateUtils.hasValidStyle result from the callers
     * in this class. It is recorded in styleFlag on every path, and the top gallery branch is
     * preferred when its feature is on.
     */
    public final void applyNormalLayout(boolean hasMovie) {
        DebugModule.hideViews3(movieBgContainer, movieContainer, movieTipsContainer);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildPrefixMessage("setNormalLayout, hasTopGallery:").append(hasTopGallery).append(" ,currentState:").append(sortTopState).toString());
        }
        if (SortStateUtils.isTopGalleryEnabled()) {
            if (tabBackground != null) {
                tabBackground.setAlpha(0);
            }
            // With hideTab "1", the fragment's root view stops clipping to its padding and
            // children, so content can draw into the top padding.
            if ("1".equals(getHideTabValue())) {
                ((ViewGroup) fragment.getView()).setClipToPadding(false);
                ((ViewGroup) fragment.getView()).setClipChildren(false);
            }
            atmosphereImage.applyAlpha(1f, true);
            SortStateUtils.topBarState = SortStateUtils.TopBarState.STATE_UNKNOWN;
            coordinatorLayout.setTag(R.id.home_special_content, Boolean.FALSE);
            refreshHeader.setTag(R.id.home_special_header, Boolean.FALSE);
            // Top padding is the status bar plus 89 dp with a style or 90 dp without. For example,
            // a 24 dp status bar gives 113 or 114 dp.
            fragment.getView().setPadding(0, DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(DebugConfig.getAppContext(), hasMovie ? 89f : 90f), 0, 0);
            gridHeader.setRvMarginTop(false);
        } else if (SortStateUtils.isLayerStyleEnabled()) {
            styleFlag = hasMovie;
            // With a layer style node, the top bar state becomes STATE_TOP and the fold bar turns
            // opaque only without a style and only when SortStateUtils.isFoldTopBarVisible allows.
            // Without one, the fold bar is cleared and the state is unknown.
            if (hasLayerStyle) {
                if (!hasMovie) {
                    if (foldTopBarBg != null && SortStateUtils.isFoldTopBarVisible(HomePageLoader.homePageEntry)) {
                        foldTopBarBg.setAlpha(1f);
                    }
                }
                SortStateUtils.topBarState = SortStateUtils.TopBarState.STATE_TOP;
            } else {
                if (foldTopBarBg != null) {
                    foldTopBarBg.setAlpha(0);
                }
                SortStateUtils.topBarState = SortStateUtils.TopBarState.STATE_UNKNOWN;
            }
        }
        styleFlag = hasMovie;
    }

    /**
     * Sends a fixed fraction, 1 when visible and 0 otherwise, to the header card at position 0.
     * Unlike the scroll handlers, it does not require the card's top to be at 0.
     */
    public final void sendScrollOffset(boolean visibleToUser) {
        Map<String, Object> params = new HashMap<>();
        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
        if (viewHolder instanceof DefaultViewHolder) {
            DefaultViewHolder holder = (DefaultViewHolder) viewHolder;
            if (firstVisibleItemPosition == 0 && holder.getData() != null && isHeaderCardType(holder)) {
                float offset = visibleToUser ? 1.0f : 0.0f;
                params.put("offset", offset);
                fragment.getPageContext().getBundle().putFloat("vertical_scroll_offset", offset);
                holder.onMessage("VERTICAL_SCROLL_OFFSET", params);
            }
        }
    }

    /**
     * Applies the top-gallery layout when the gallery feature is on. hasMovie receives a style
     * flag, and node must be non-null; hasTopGallery implies that, since findTopStyleNode returns
     * both together. Nothing happens when the feature is off.
     */
    public final void applyTopLayout(boolean hasMovie, Node node) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildPrefixMessage("setTopLayout, hasTopGallery:")
                    .append(hasTopGallery).append(" ,currentState:").append(sortTopState)
                    .append(",hasStyle:").append(hasMovie).toString());
        }
        if (SortStateUtils.isTopGalleryEnabled()) {
            styleFlag = hasMovie;
            // Node type 14204 selects the IMMERSION background on both the tab background and the
            // movie background; every other type selects BRICKS.
            if (node.getType() == 14204) {
                tabBackground.switchToView(HomeTabBackgroundView.LunboType.IMMERSION);
                movieBgContainer.setLunboType(HomeTabBackgroundView.LunboType.IMMERSION);
            } else {
                tabBackground.switchToView(HomeTabBackgroundView.LunboType.BRICKS);
                movieBgContainer.setLunboType(HomeTabBackgroundView.LunboType.BRICKS);
            }
            // Unless the header is locked, the top bar takes its top state, with the tab
            // background hidden under a style and opaque without one. The atmosphere image does
            // the reverse.
            if (sortTopState != SortTopState.STATE_HEADER_LOCK) {
                SortStateUtils.topBarState = SortStateUtils.TopBarState.STATE_TOP;
                tabBgAlpha = hasMovie ? 0f : 1f;
                if (tabBackground != null) {
                    tabBackground.setAlpha(tabBgAlpha);
                }
                atmosphereImage.applyAlpha(hasMovie ? 1f : 0f, true);
                coordinatorLayout.setTag(R.id.home_special_content, isImmerseMovieMode() ? "content_immerse_movie" : "content_immerse");
            } else {
                // With the header locked, the top bar is normal and the tab background is reset
                // and transparent, tagged "content_normal".
                SortStateUtils.topBarState = SortStateUtils.TopBarState.STATE_NORMAL;
                tabBgAlpha = 0f;
                if (tabBackground != null) {
                    tabBackground.resetStyle(0f);
                    tabBackground.setAlpha(tabBgAlpha);
                }
                coordinatorLayout.setTag(R.id.home_special_content, "content_normal");
            }
            // Padding is removed so content reaches the top edge, and the grid header takes the
            // top margin instead.
            fragment.getView().setPadding(0, 0, 0, 0);
            gridHeader.setRvMarginTop(true);
            // The movie header tag needs both immerse mode and refreshAllowed. After a
            // refresh-icon click, the plain immersive tag is used until the state returns to None.
            refreshHeader.setTag(R.id.home_special_header, isImmerseMovieMode() && refreshAllowed ? "header_immerse_movie" : "header_immerse");
            List<Node> children = node.getChildren();
            // With a style, every child flagged isBigCard true is forced small and marked as
            // originally big. Without one, any child that has the key is released from forcing,
            // whatever its value.
            if (hasMovie) {
                for (Node child : children) {
                    JSONObject data = JsonHelper.getJsonObject(child.getRawJson(), "data");
                    if (data != null) {
                        if (data.containsKey("isBigCard") && data.getBooleanValue("isBigCard")) {
                            data.put("isForceSmallCard", true);
                            data.put("isOriginBigCard", true);
                        }
                    }
                }
            } else {
                for (int i = 0; i < children.size(); i++) {
                    JSONObject data = JsonHelper.getJsonObject(children.get(i).getRawJson(), "data");
                    if (data != null) {
                        if (data.containsKey("isBigCard")) {
                            data.put("isForceSmallCard", false);
                            data.put("isOriginBigCard", true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches only two levels, the children of each listed node, and returns the first child
     * whose type is 14204, 14313, 14314 or 14319. The breaks stop both loops at the first hit.
     * With no match or any exception, the result is (false, null).
     */
    public final Pair<Boolean, Node> findTopStyleNode(List<Node> nodeList) {
        boolean hasTopStyleNode = false;
        Node node = null;
        try {
            if (!nodeList.isEmpty()) {
                for (Node node1 : nodeList) {
                    List<Node> children = node1.getChildren();
                    if (children != null && !nodeList.isEmpty()) {
                        for (Node child : children) {
                            if (child != null && child.getType() == 14204
                                    || (child != null && child.getType() == 14313)
                                    || (child != null && child.getType() == 14314)
                                    || (child != null && child.getType() == 14319)) {
                                hasTopStyleNode = true;
                                node = child;
                                break;
                            }
                        }
                    }
                    if (hasTopStyleNode) {
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new Pair<>(hasTopStyleNode, node);
    }

    /**
     * Same two-level first-match search as findTopStyleNode, for types 14301 and 14298.
     */
    public final Pair<Boolean, Node> findLayerStyleNode(List<Node> nodeList) {
        boolean hasTopStyleNode = false;
        Node node = null;
        try {
            if (!nodeList.isEmpty()) {
                for (Node node1 : nodeList) {
                    List<Node> children = node1.getChildren();
                    if (children != null && !nodeList.isEmpty()) {
                        for (Node child : children) {
                            if (child != null && child.getType() == 14301 || (child != null && child.getType() == 14298)) {
                                hasTopStyleNode = true;
                                node = child;
                                break;
                            }
                        }
                    }
                    if (hasTopStyleNode) {
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new Pair<>(hasTopStyleNode, node);
    }

    /**
     * Moves the bottom-navigation height between the top_bar view's bottom margin and the refresh
     * layout's bottom padding. In adolescent, pure or fold-screen mode both are 0. With a movie
     * the padding takes the height and the footer inset is 60; otherwise the margin takes it.
     */
    public final void applyTopLayoutParams(boolean hasMovie) {
        boolean isAdolescentOrPureOrCarMode = ServiceFacade.isAdolescentMode(ServiceLocator.applicationContext)
                || ServiceFacade.isPureMode(ServiceLocator.applicationContext)
                || DeviceUtils.isFoldScreen();
        // Looks the view up on HomePageLoader.homePageEntry, not on this delegate's pageEntry. It
        // does nothing if the view is absent or lacks margin layout params.
        View view = HomePageLoader.homePageEntry.findViewById(R.id.top_bar);
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int height = HomeUtils.getBottomNavHeight();
        if (isAdolescentOrPureOrCarMode) {
            marginLayoutParams.bottomMargin = 0;
            refreshLayout.setPadding(0, 0, 0, 0);
            view.setLayoutParams(marginLayoutParams);
            refreshLayout.setFooterInsetStart(0);
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildFlagMessage("setTopLayoutParams, isAdolescentOrPureOrCarMode:", isAdolescentOrPureOrCarMode, ",set 0"));
            }
        } else {
            if (hasMovie) {
                marginLayoutParams.bottomMargin = 0;
                refreshLayout.setPadding(0, 0, 0, height);
                refreshLayout.setFooterInsetStart(60);
                view.setLayoutParams(marginLayoutParams);
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildFlagMessage("setTopLayoutParams, hasMargin:", hasMovie, ",set 0"));
                }
            } else {
                marginLayoutParams.bottomMargin = height;
                refreshLayout.setPadding(0, 0, 0, 0);
                refreshLayout.setFooterInsetStart(0);
                view.setLayoutParams(marginLayoutParams);
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildFlagMessage("setTopLayoutParams, hasMargin:", hasMovie, ",set bottomheight"));
                }
            }
        }
    }

    /**
     * Restores the refresh header, and resets the list's offset height when
     * SortStateUtils.needResetOffset agrees.
     */
    @Subscribe(eventType = "ON_PAGE_SCROLLED", threadMode = ThreadMode.MAIN)
    public void onPageScrolled(Event event) {
        if (refreshHeader != null) {
            refreshHeader.setAlpha(1.0f);
            refreshHeader.setScrollHidden(false);
        }
        if (recyclerView != null && (recyclerView instanceof PreLoadMoreOffSetRecyclerView)) {
            if (SortStateUtils.needResetOffset(fragment)) {
                ((PreLoadMoreOffSetRecyclerView) recyclerView).setOffsetHeight(0);
            }
        }
    }

    /**
     * event.data must be a HashMap holding "coverImgColor", which is turned into a string and
     * parsed. Pull-to-refresh stays disabled until start_gallery_top_animator enables it again.
     */
    @Subscribe(eventType = "set_gallery_top_bg", threadMode = ThreadMode.MAIN)
    public void setGalleryBg(Event event) {
        if (galleryTopBg != null) {
            HashMap eventParams = (HashMap) event.data;
            String coverColor = String.valueOf(eventParams.get("coverImgColor"));
            int color = ColorParser.parseColor(coverColor);
            galleryTopBg.setColor(color);
            refreshLayout.setEnableRefresh(false);
        }
    }

    @Subscribe(eventType = "start_gallery_top_animator", threadMode = ThreadMode.MAIN)
    public void startGalleryTopAnimator(Event event) {
        if (galleryTopBg != null) {
            HashMap eventParams = (HashMap) event.data;
            long duration = (long) eventParams.get("duration");
            boolean showAnimator = (boolean) eventParams.get("showAnimator");
            // The fade runs only when animation is requested and the background is exactly opaque;
            // otherwise the alpha snaps to 0. "duration" must be boxed as a Long for the cast.
            if (!showAnimator || galleryTopBg.getAlpha() != 1f) {
                galleryTopBg.setAlpha(0f);
            } else {
                Animator animator = ObjectAnimator.ofFloat(galleryTopBg, "alpha", 1f, 0f);
                animator.setDuration(duration);
                animator.start();
            }
            refreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * Rebuilds the header from the delivered module and locks the app bar. Refresh goes back to
     * half-rate dragging, movie views are passed to DebugModule.hideViews3, and the header is
     * recreated if a reset emptied the app bar. The header is expanded when already header-locked;
     * otherwise it is collapsed into BANNER_LOCK. Any exception is printed, and dataValid then
     * stays false.
     */
    @Subscribe(eventType = "sort_top_show_toast", threadMode = ThreadMode.MAIN)
    public void showToast(Event event) {
        try {
            styleResetPending = true;
            YKSmartRefreshLayout layout = refreshLayout;
            layout.mDragRate = .5f;
            layout.mDisableContentWhenRefresh = false;
            dataValid = false;
            DebugModule.hideViews3(movieBgContainer, movieContainer, movieTipsContainer);
            applyTopLayoutParams(false);
            // The reset handlers call removeAllViews, so the header is recreated here before
            // setData uses gridHeader.
            if (appBarLayout.getChildCount() < 1) {
                setupHeader(pageEntry);
            }
            JSONObject headerData = null;
            if (event.data != null && event.data instanceof Map) {
                Map<String, Object> eventParams = (Map<String, Object>) event.data;
                gridHeader.setData((IModule) eventParams.get("module"));
                headerData = ((IModule) ((Map<String, Object>) event.data).get("module")).getProperty().getRawJson();
            }
            fragment.getPageContext().getConcurrentMap().put("sortTopState", "1");
            fragment.getPageContext().getConcurrentMap().put("sortToMovieState", "0");
            // The appended toast shows only when the header was already locked and the module's
            // raw JSON was read.
            if (sortTopState == SortTopState.STATE_HEADER_LOCK) {
                if (headerData != null) {
                    showAppendedToast(headerData);
                }
            }

            // 仅用于日志输出
            try {
                Method method = appBarLayout.getClass().getDeclaredMethod("getPendingAction");
                method.setAccessible(true);
                int pendingAction = (int) method.invoke(appBarLayout);
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("HomeTabFragmentConentViewDelegate", "showToast invoke :" + pendingAction);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // The two later branches act alike, collapsing without animation into BANNER_LOCK.
            // Only HEADER_LOCK keeps the header expanded.
            if (sortTopState == SortTopState.STATE_HEADER_LOCK) {
                appBarLayout.setExpanded(true, false);
                sortTopState = SortTopState.STATE_HEADER_LOCK;
            } else if (sortTopState != SortTopState.STATE_BANNER_LOCK) {
                appBarLayout.setExpanded(false, false);
                sortTopState = SortTopState.STATE_BANNER_LOCK;
            } else {
                appBarLayout.setExpanded(false, false);
                sortTopState = SortTopState.STATE_BANNER_LOCK;
            }
            // Reads "node" from the event map again. If the data is absent or not such a map, this
            // throws and the catch skips the rest, so dataValid remains false. Empty children also
            // leave it false.
            List<Node> children = ((Node) ((Map) event.data).get("node")).getChildren();
            if (children == null || children.isEmpty()) {
                return;
            }
            Pair pair = findTopStyleNode(children);
            hasTopGallery = (boolean) pair.first;
            styleNode = (Node) pair.second;
            if (SortStateUtils.isLayerStyleEnabled()) {
                pair = findLayerStyleNode(children);
                hasLayerStyle = (boolean) pair.first;
            }
            if (hasTopGallery) {
                applyTopLayout(SortStateUtils.hasValidStyle(pageEntry), styleNode);
            } else {
                applyNormalLayout(SortStateUtils.hasValidStyle(pageEntry));
            }
            if (refreshLayout != null) {
                refreshLayout.mEnableOverScrollBounce = false;
            }
            // The final state is recorded and the offset reset before dataValid is set.
            // offsetListener begins writing lock states only after this line.
            fragment.getPageContext().getConcurrentMap().put("currentSortState", sortTopState.ordinal());
            appBarBehavior.resetOffset();
            dataValid = true;
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("HomeTabFragmentConentViewDelegate", "showToast needScroll ,currentState:" + sortTopState);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    //展示提示条文案
    public final void showAppendedToast(JSONObject headerData) {
        // Shows the headAppendToast text from headerData's "data" object, and returns when the key
        // is missing or the text is empty. The view work is posted to the RecyclerView so it runs
        // on that view's handler after the current pass.
        if (!headerData.containsKey("data") || (!headerData.getJSONObject("data").containsKey("headAppendToast"))) {
            return;
        }
        String headAppendToast = headerData.getJSONObject("data").getString("headAppendToast");
        if (TextUtils.isEmpty(headAppendToast)) {
            return;
        }
        if (fragment != null && fragment.getRecyclerView() != null) {
            fragment.getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    if (!(fragment.getRootView() instanceof ViewGroup)) {
                        return;
                    }
                    ViewGroup rootView = (ViewGroup) fragment.getRootView();
                    // The TextView is built once and reused. Its id lets the dismiss task find it
                    // in the root view.
                    if (appendedToastView == null) {
                        TextView textView = new TextView(rootView.getContext());
                        textView.setId(R.id.pull_refresh_appended_success_tips);
                        textView.setTextColor(((ThemeManager2) null).getThemeColor("ykn_primaryInfo").intValue());

                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(rootView.getContext(), "popup_text").intValue());

                        GradientDrawable background = new GradientDrawable();
                        // A radius far beyond the view's height gives the background fully rounded
                        // ends.
                        background.setCornerRadius(10000.0f);
                        background.setColor(((ThemeManager2) null).getThemeColor("ykn_tertiaryGroupedBackground").intValue());

                        textView.setBackground(background);

                        textView.setGravity(Gravity.CENTER);
                        textView.setMaxLines(1);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        int paddingT = DimenUtils.getDimenPixels(rootView.getContext(), R.dimen.dim_6);
                        int paddingL = DimenUtils.getDimenPixels(rootView.getContext(), R.dimen.resource_size_12);
                        textView.setPadding(paddingL, paddingT, paddingL, paddingT);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

                        // Below a top gallery, the toast clears the status bar and 75 dp on top of
                        // the base margin. For example, an 18 dp margin and a 24 dp status bar
                        // give 117 dp.
                        if (hasTopGallery) {
                            int topMargin = DimenUtils.getDimenSize(R.dimen.resource_size_18);
                            int statusBarHeight = DeviceUtils.getStatusBarHeight();
                            topMargin += statusBarHeight;
                            topMargin += DimenUtils.dpToPx(DebugConfig.getAppContext(), 90f - 15f);
                            layoutParams.topMargin = topMargin;
                        } else {
                            layoutParams.topMargin = DimenUtils.getDimenSize(R.dimen.resource_size_18);
                        }
                        layoutParams.leftMargin = DimenUtils.getDimenSize(R.dimen.youku_margin_left);
                        layoutParams.rightMargin = DimenUtils.getDimenSize(R.dimen.youku_margin_right);

                        textView.setLayoutParams(layoutParams);
                        appendedToastView = textView;
                    }
                    // Removing before adding keeps a single copy in the root view and places it on
                    // top of the other children.
                    rootView.removeView(appendedToastView);
                    appendedToastView.setText(headAppendToast);
                    rootView.addView(appendedToastView);

                    // A pending dismissal is cancelled and the same task reposted, so each new
                    // toast restarts the full 3000 ms.
                    if (dismissToastTask != null) {
                        fragment.getRecyclerView().removeCallbacks(dismissToastTask);
                    } else {
                        dismissToastTask = new Runnable() {
                            @Override
                            public void run() {
                                if (fragment != null && fragment.getRootView() instanceof ViewGroup) {
                                    ViewGroup rootView = (ViewGroup) fragment.getRootView();
                                    View toastView = rootView.findViewById(R.id.pull_refresh_appended_success_tips);
                                    if (toastView != null && appendedToastView != null) {
                                        rootView.removeView(appendedToastView);
                                    }
                                }
                            }
                        };
                    }
                    fragment.getRecyclerView().postDelayed(dismissToastTask, 3000);
                }
            });
        }
    }


    /**
     * Forces BANNER_LOCK, records it and resets the behavior offset, without moving the app bar.
     */
    @Subscribe(eventType = "update_sort_top_state", threadMode = ThreadMode.MAIN)
    public void updateSortTopState(Event event) {
        sortTopState = SortTopState.STATE_BANNER_LOCK;
        fragment.getPageContext().getConcurrentMap().put("currentSortState", sortTopState.ordinal());
        appBarBehavior.resetOffset();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildPrefixMessage("updateSortTopState ,currentState:").append(sortTopState).toString());
        }
    }

    /**
     * BANNER_REFRESH makes offsetListener report "state" true even while the app bar is partly
     * open. The content tag is immersive only with a top gallery.
     */
    @Subscribe(eventType = "update_sort_top_refresh_state", threadMode = ThreadMode.MAIN)
    public void updateSortTopRefreshState(Event event) {
        sortTopState = SortTopState.STATE_BANNER_REFRESH;
        if (hasTopGallery) {
            coordinatorLayout.setTag(R.id.home_special_content, "content_immerse");
        } else {
            coordinatorLayout.setTag(R.id.home_special_content, Boolean.FALSE);
        }
        fragment.getPageContext().getConcurrentMap().put("currentSortState", sortTopState.ordinal());
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildPrefixMessage("updateSortTopRefreshState top,currentState:").append(sortTopState).toString());
        }
    }

    //滑动到banner位
    @Subscribe(eventType = "scroll_to_banner", threadMode = ThreadMode.MAIN)
    public void scrollToBanner(Event event) {
        // Records the current state unchanged, then collapses the app bar with animation, so the
        // banner scrolls into place.
        fragment.getPageContext().getConcurrentMap().put("currentSortState", sortTopState.ordinal());
        appBarLayout.setExpanded(false, true);
        appBarBehavior.resetOffset();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("HomeTabFragmentConentViewDelegate", MiscUtils.buildPrefixMessage("updateSortTopState top ,currentState:").append(sortTopState).toString());
        }
    }


    /**
     * Switches both backgrounds to BRICKS and applies the map's "color", "bitmap" and "url".
     * "color" must be present as an Integer; a failed cast or missing key is caught and printed.
     */
    @Subscribe(eventType = "LUNBO_SCROLL_PARAMS_CHANGE", threadMode = ThreadMode.MAIN)
    public void onLunboScrollOffsetParamsChange(Event event) {
        try {
            if (tabBackground != null) {
                tabBackground.switchToView(HomeTabBackgroundView.LunboType.BRICKS);
                if (movieBgContainer != null) {
                    movieBgContainer.setLunboType(HomeTabBackgroundView.LunboType.BRICKS);
                }
                HashMap eventParams = (HashMap) event.data;
                int color = (int) eventParams.get("color");
                String lunboData = (String) eventParams.get("url");
                Bitmap bitmap = (Bitmap) eventParams.get("bitmap");
                DebugConfig.isDebug();
                tabBackground.setColor(color, bitmap, lunboData);
                if (movieBgContainer != null && movieBgContainer.verticalGradient != null) {
                    // A vertical gradient that stays solid from the top down to heightRatio, then
                    // fades to color 0, which is fully transparent.
                    movieBgContainer.verticalGradient.setColors(
                            new int[]{
                                    color, color, 0
                            }, new float[]{
                                    0, movieBgContainer.heightRatio, 1
                            });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors the fold top bar from the selected item, shows its image only for ad cards, and tints
     * the refresh header only when no style is active.
     */
    @Subscribe(eventType = "LUNBO_SCROLL_ITEM_SELECT", threadMode = ThreadMode.MAIN)
    public void onLunboItemSelect(Event event) {
        if (foldTopBarBg != null) {
            HashMap eventParams = (HashMap) event.data;
            int topBgColor = (int) eventParams.get("color");
            boolean isAd = (boolean) eventParams.get("isAdCard");
            HomeFoldTopBarBgView topBarBgView = foldTopBarBg;
            topBarBgView.setBackgroundColor(topBgColor);
            topBarBgView.bgImageView.setAlpha(isAd ? 1f : 0f);
            Object headerView = fragment.getRefreshLayout().getRefreshHeader();
            if (headerView != null && headerView instanceof StageRefreshHeader && !SortStateUtils.hasValidStyle(pageEntry)) {
                ((StageRefreshHeader) headerView).setBgColor(topBgColor);
            }
        }
    }

    /**
     * Switches both backgrounds to IMMERSION and derives a horizontal gradient from two colors and
     * two offsets. Other array lengths only update the image alpha.
     */
    @Subscribe(eventType = "LUNBO_SCROLL_OFFSET_CHANGE", threadMode = ThreadMode.MAIN)
    public void onLunboScrollOffsetChange(Event event) {
        if (tabBackground != null) {
            tabBackground.switchToView(HomeTabBackgroundView.LunboType.IMMERSION);
            if (movieBgContainer != null) {
                movieBgContainer.setLunboType(HomeTabBackgroundView.LunboType.IMMERSION);
            }
            HashMap eventParams = (HashMap) event.data;

            int[] colors = (int[]) eventParams.get("colors");
            float[] offsets = (float[]) eventParams.get("offsets");
            boolean[] leakPaletteColor = (boolean[]) eventParams.get("leakPaletteColor");
            DebugConfig.isDebug();
            tabBackground.updateImageAlpha(offsets, leakPaletteColor);

            if (colors != null && colors.length == 2
                    && offsets != null && offsets.length == 2 && tabBackground != null) {

                int[] newColors = null;
                float[] newOffsets = null;
                // A second color of 0 gives a solid first color across the whole width.
                if (colors[1] == 0) {
                    newColors = new int[]{colors[0], colors[0]};
                    newOffsets = new float[]{0, 1};
                } else if (offsets[0] < 0.5) {
                    newColors = new int[]{ColorUtils.blendARGB(colors[0], colors[1], 1 - offsets[0] * 2), colors[1], colors[1]};
                    newOffsets = new float[]{0, offsets[0] + 0.5f, 1};
                } else if (offsets[0] >= 0.5) {
                    // For offsets[0] of 0.5 or more, the right stop blends. For example, 0.8 gives
                    // ratio (1 - 0.8) * 2 = 0.4 and stops at 0, 0.3 and 1.
                    newColors = new int[]{colors[0], colors[0], ColorUtils.blendARGB(colors[0], colors[1], (1 - offsets[0]) * 2)};
                    newOffsets = new float[]{0, offsets[0] - 0.5f, 1};
                }

                tabBackground.setColors(newColors, newOffsets);
                if (movieBgContainer != null && movieBgContainer.horizontalGradient != null) {
                    movieBgContainer.horizontalGradient.setColors(newColors, newOffsets);
                }
            }
        }
    }

    /**
     * Handles refresh state changes with the gallery feature on. In immerse mode, None restores
     * the list and the movie views and TwoLevel hides the refresh layout. The header card at
     * position 0 is then told about style and two-level visibility.
     */
    @Subscribe(eventType = "kubus://refresh/notification/on_refresh_state_changed")
    public void onStateChanged(Event event) {
        try {
            if (event == null || !(event.data instanceof Map) || !SortStateUtils.isTopGalleryEnabled()) {
                return;
            }
            Map<String, Object> data = (Map<String, Object>) event.data;
            RefreshState newState = (RefreshState) data.get("newState");
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomeTabFragmentConentViewDelegate", "onStateChanged, newState :" + newState);
            }
            // Returning to None clears the exposure flag and refreshAllowed's block. The header
            // tag is recomputed from immerse mode and hasTopGallery, so the next pull can take the
            // movie branch of onHeaderMoving again.
            if (isImmerseMovieMode()) {
                if (newState == RefreshState.None) {
                    movieExpanded = false;
                    if (movieContainer != null && movieContainer.movieCard != null && movieContainer.movieCard.attached) {
                        DebugModule.hideView(movieContainer.movieCard);
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    DebugModule.hideView(movieTipsContainer);
                    if (movieBgContainer != null) {
                        movieBgContainer.setTranslationY(0);
                    }
                    refreshAllowed = true;
                    if (isImmerseMovieMode() && hasTopGallery) {
                        refreshHeader.setTag(R.id.home_special_header, "header_immerse_movie");
                    } else if (hasTopGallery) {
                        refreshHeader.setTag(R.id.home_special_header, "header_immerse");
                    } else {
                        refreshHeader.setTag(R.id.home_special_header, Boolean.FALSE);
                    }
                } else if (newState == RefreshState.TwoLevel) {
                    refreshLayout.setVisibility(View.GONE);
                }
            }

            // At None, with the header card in place and not header-locked, a style makes the
            // header report its banner "state" as true.
            if (newState == RefreshState.None) {
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                if (viewHolder instanceof DefaultViewHolder) {
                    DefaultViewHolder holder = (DefaultViewHolder) viewHolder;
                    if (firstVisibleItemPosition == 0 && holder.getData() != null && isHeaderCardType(holder) &&
                            holder.itemView.getTop() == 0) {
                        if (sortTopState == SortTopState.STATE_HEADER_LOCK) {
                            return;
                        }
                        if (SortStateUtils.hasValidStyle(pageEntry)) {
                            Map<String, Object> scrollStateMap = new HashMap<>();
                            scrollStateMap.put("state", true);
                            holder.onMessage("sort_top_header_scroll", scrollStateMap);
                        }

                    }
                }
            } else {
                // Other states matter only in immerse mode, and only TwoLevel and TwoLevelFinish
                // are forwarded.
                if (!AdStatsReporter.isImmerseMode(fragment.getPageContainer(), fragment.getPageContext().getConcurrentMap())) {
                    return;
                }
                if (newState == RefreshState.TwoLevel || newState == RefreshState.TwoLevelFinish) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                    if (viewHolder instanceof DefaultViewHolder) {
                        DefaultViewHolder holder = (DefaultViewHolder) viewHolder;
                        if (firstVisibleItemPosition == 0 && holder.getData() != null && isHeaderCardType(holder) &&
                                holder.itemView.getTop() == 0) {
                            if (sortTopState == SortTopState.STATE_HEADER_LOCK) {
                                return;
                            }
                            Map<String, Object> scrollStateMap = new HashMap<>();
                            // The card counts as visible to the user only on TwoLevelFinish; on
                            // TwoLevel it is told it is hidden while the second level covers it.
                            scrollStateMap.put("isVisibleToUser", newState == RefreshState.TwoLevelFinish);
                            holder.onMessage("kubus://fragment/notification/on_fragment_user_visible_hint", scrollStateMap);
                            holder.onMessage(newState == RefreshState.TwoLevelFinish ?
                                    "ON_TWO_LEVEL_FINISH" : "ON_TWO_LEVEL", null);
                        }
                    }

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }


    }

    /**
     * Only with hideTab "1" does this zero the scroll offsets and translations and post
     * ON_PAGE_SCROLLED, the type onPageScrolled subscribes to. The event is ignored, so callers
     * pass null.
     */
    @Subscribe(eventType = "RESET_TAB_SCROLLED", threadMode = ThreadMode.MAIN)
    public void resetTabScrolled(Event event) {
        try {
            if ("1".equals(getHideTabValue())) {
                refreshHeader.setAlpha(1f);
                tabScrollOffset = 0;
                scrollOffsetY = 0;
                tabIndicator.setTranslationY(0);
                topIcon.setTranslationY(tabScrollOffset);
                atmosphereImage.setTranslationY(tabScrollOffset);
                tabBarView.setTranslationY(tabScrollOffset);
                pageEntry.getActivityContext().getEventBus().post(new Event("ON_PAGE_SCROLLED"));
                tabScrolled = false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Makes the fold bar opaque only for a visible fragment with no active style.
     */
    @Subscribe(eventType = "HOME_SCROLL_TOP_AND_REFRESH", threadMode = ThreadMode.MAIN)
    public void scrollTopAndRefresh(Event event) {
        if (fragment != null && fragment.isFragmentVisible() && foldTopBarBg != null && !SortStateUtils.hasValidStyle(pageEntry)) {
            foldTopBarBg.setAlpha(1f);
        }
    }

    /**
     * Blocks the movie header tag until the refresh state next returns to None.
     */
    @Subscribe(eventType = "refresh_icon_click", threadMode = ThreadMode.MAIN)
    public void onIconRefreshClick(Event event) {
        refreshAllowed = false;
    }

    /**
     * Applies or removes page style. currentStyleFlag is whether the event's map holds a non-null
     * "style". Each branch runs when styleApplied disagrees with that flag, or when a reset is
     * pending and styleFlag differs from it. Any exception is printed.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_parent_style_changed", threadMode = ThreadMode.MAIN)
    public void onFragmentStyleChange(Event event) {
        try {
            if (event == null || event.data == null) {
                return;
            }
            if (event.data instanceof Map) {
                Map eventData = (Map) event.data;
                Object style = eventData.get("style");
                boolean currentStyleFlag = style != null;
                boolean resetStatus = false;
                // For example, after resetSortTopState with no style (styleFlag false), an event
                // that carries a style sets resetStatus true, so styling runs again even if
                // styleApplied is already true.
                if (styleFlag != currentStyleFlag && styleResetPending) {
                    resetStatus = true;
                }
                if (hasTopGallery) {
                    if (currentStyleFlag && (!styleApplied || resetStatus)) {
                        styleResetPending = false;
                        if (tabBackground != null) {
                            tabBackground.setStyle();
                        }
                        if (SortStateUtils.isTopGalleryEnabled()) {
                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("HomeTabFragmentConentViewDelegate", "onFragmentStyleChange, setStyle");
                            }
                            applyTopLayout(true, styleNode);
                            fragment.getPageContext().getBundle().putFloat("vertical_scroll_offset", 1.0f);
                            if (sortTopState != SortTopState.STATE_HEADER_LOCK) {
                                appBarLayout.setExpanded(false, false);
                            }
                            // The first time a style is applied, the tab scroll is reset, the list
                            // jumps to the top and the adapter rebinds.
                            if (!styleApplied) {
                                resetTabScrolled(null);
                                styleApplied = true;
                                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                            sendScrollOffset(true);
                        }
                    } else if (style == null && (styleApplied || resetStatus)) {
                        // Removing style lays out the top again without a style, clears the list
                        // offset under hideTab "1", collapses the app bar, jumps to the top and
                        // rebinds.
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("HomeTabFragmentConentViewDelegate", "onFragmentStyleChange, resetStyle");
                        }
                        styleResetPending = false;
                        styleApplied = false;
                        applyTopLayout(false, styleNode);
                        fragment.getPageContext().getBundle().putFloat("vertical_scroll_offset", 1.0f);
                        if (recyclerView != null && (recyclerView instanceof PreLoadMoreOffSetRecyclerView)) {
                            if ("1".equals(getHideTabValue())) {
                                ((PreLoadMoreOffSetRecyclerView) recyclerView).setOffsetHeight(0);
                            }
                        }
                        resetTabScrolled(null);
                        appBarLayout.setExpanded(false, false);
                        SortStateUtils.topBarState = SortStateUtils.TopBarState.STATE_TOP;
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        sendScrollOffset(true);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                } else if (SortStateUtils.isLayerStyleEnabled() && hasLayerStyle) {
                    if (style != null && (!styleApplied || resetStatus)) {
                        styleResetPending = false;
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("HomeTabFragmentConentViewDelegate", "onFragmentStyleChange, setStyle");
                        }
                        applyNormalLayout(true);
                        if (!styleApplied) {
                            resetTabScrolled(null);
                            styleApplied = true;
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        }
                    } else if (style == null && (styleApplied || resetStatus)) {
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("HomeTabFragmentConentViewDelegate", "onFragmentStyleChange, resetStyle");
                        }
                        applyNormalLayout(false);
                        resetTabScrolled(null);
                        styleResetPending = false;
                        styleApplied = false;
                        SortStateUtils.topBarState = SortStateUtils.TopBarState.STATE_TOP;
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    }
                }
                // Overrides any styleApplied assignment made in the branches above, leaving it
                // equal to whether this event carried a style.
                styleApplied = currentStyleFlag;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
