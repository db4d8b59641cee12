package com.youku.channelpage.v2.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.core.device.api.util.DeviceUtils;
import app.core.platform.api.config.RemoteConfig;
import app.style.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTitleTabIndicator;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.widget.HomeToolbarNewArch;

/**
 * The look of the home page's top bar while the "sort top" drawer (a gallery pinned above the
 * feed) is shown. In STATE_TOP the bar lies over the gallery and turns white (tabs, search,
 * icons); in STATE_NORMAL it has the theme's look. While the user swipes between tabs the bar
 * takes the theme's look without leaving STATE_TOP, and gets the white look back when the swipe
 * ends. A server skin on the selection channel always wins over the white look. The feature and
 * its parts are switched in the "home_sort_top" remote namespace.
 */
public class SortStateUtils {

    public enum TopBarState {
        STATE_NORMAL, STATE_TOP, STATE_UNKNOWN
    }

    private static final String NAMESPACE = "home_sort_top";

    public static volatile TopBarState topBarState = TopBarState.STATE_UNKNOWN;
    /** Set while a tab swipe shows the theme's look in STATE_TOP. */
    private static volatile boolean swiping;

    // ---- switches

    public static boolean isSortTopEnabled() {
        return RemoteConfig.getInt(NAMESPACE, "sort_top", 1) == 1;
    }

    public static boolean isSortEnabled() {
        return isSortTopEnabled();
    }

    public static boolean isEnabled() {
        return isSortTopEnabled();
    }

    public static boolean isTopBarBgSupported() {
        return isSortTopEnabled();
    }

    /** The drawer may be an immersive gallery reaching under the top bar. */
    public static boolean isTopGalleryEnabled() {
        return isSortTopEnabled() && RemoteConfig.getInt(NAMESPACE, "top_gallery", 1) == 1;
    }

    /** The drawer may carry a layered background style. */
    public static boolean isLayerStyleEnabled() {
        return isSortTopEnabled() && RemoteConfig.getInt(NAMESPACE, "layer_style", 1) == 1;
    }

    /** The home tab builds its immersive layout (gallery, movie and background layers). */
    public static boolean isImmersiveStyle() {
        return isTopGalleryEnabled();
    }

    /** No immersive gallery: switched off, or the app runs in elder mode. */
    public static boolean isImmersionDisabled(Context context) {
        return !isTopGalleryEnabled() || c.q0.u2.api.app.stream.ServiceFacade.isElderModeInContext(context);
    }

    // ---- state

    public static boolean isSortMode() {
        return isSortTopEnabled() && topBarState == TopBarState.STATE_TOP;
    }

    public static boolean isInSortMode(Context entry) {
        return entry != null && isSortMode();
    }

    /** The fragment is shown and its drawer is pinned on top. */
    public static boolean isSortState(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isHidden() && isSortMode();
    }

    /** The list's offset under the top bar is dropped once the drawer is no longer on top. */
    public static boolean needResetOffset(Fragment fragment) {
        return !isSortState(fragment);
    }

    /** The selection channel carries a server skin for the top bar. */
    public static boolean hasValidStyle(Context entry) {
        if (!(entry instanceof HomePageEntry)) {
            return false;
        }
        HomePageEntry pageEntry = (HomePageEntry) entry;
        return pageEntry.selectionChannel != null && pageEntry.selectionChannel.style != null
                && !pageEntry.selectionChannel.style.isEmpty();
    }

    /** The bar shows white over the drawer. */
    public static boolean isWhiteStyle(Context context) {
        return isSortMode() && !swiping && !hasValidStyle(context);
    }

    public static boolean i(Context context) {
        return isWhiteStyle(context);
    }

    public static boolean hasTopBarBg(Context entry) {
        return isWhiteStyle(entry);
    }

    public static boolean isTopBarVisible(Context entry) {
        return isWhiteStyle(entry);
    }

    /** Nothing of the drawer's top bar to switch: the drawer is not on top. */
    public static boolean isTopBarHidden(Context entry) {
        return !isSortMode();
    }

    /** The atmosphere image keeps its faded alpha while the drawer is on top. */
    public static boolean isAtmosphereFaded(Context context) {
        return isSortMode();
    }

    /** The fold screen's bar background shows unless the drawer lies under the bar. */
    public static boolean isFoldBgVisible(Context context) {
        return !isSortMode();
    }

    public static boolean isFoldTopBarVisible(Context entry) {
        return isFoldBgVisible(entry);
    }

    /** The drawer's gallery covers the bar's background; host is the home page. */
    public static boolean isBackgroundHidden(Object host) {
        return host != null && isSortMode();
    }

    /** The bar follows a skin of its own on the host, so the drawer does not recolour it. */
    public static boolean isSortEnabled(Object host) {
        return host instanceof Context && isSortTopEnabled() && hasValidStyle((Context) host);
    }

    /** The content's top padding under the drawer's bar: status bar and the 44dp tab row. */
    public static int getTopBarPadding() {
        return DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(app.context.AppContext.getAppContext(), 44f);
    }

    // ---- applying the look

    /** The drawer is on top: white bar, gallery image shown. */
    public static void applyTopState(Context entry, YKTitleTabIndicator tabIndicator, HomeToolbarNewArch toolbar,
                                     View topBgImage, boolean animate, ImageView topIcon) {
        topBarState = TopBarState.STATE_TOP;
        swiping = false;
        restyle(entry, tabIndicator, toolbar, topIcon);
        if (topBgImage != null) {
            setAlpha(topBgImage, 1f, animate);
        }
    }

    /** The drawer scrolled away: theme look, gallery image hidden. */
    public static void applyNormalState(YKTitleTabIndicator tabIndicator, HomeToolbarNewArch toolbar,
                                        View topBgImage, boolean animate, ImageView topIcon) {
        topBarState = TopBarState.STATE_NORMAL;
        swiping = false;
        restyle(tabIndicator == null ? null : tabIndicator.getContext(), tabIndicator, toolbar, topIcon);
        if (topBgImage != null) {
            setAlpha(topBgImage, 0f, animate);
        }
    }

    /** The swipe ended on the home tab: the white look comes back. */
    public static void applyTopStyle(Context entry, YKTitleTabIndicator tabIndicator, HomeToolbarNewArch toolbar,
                                     View avatarView, ImageView sideIcon) {
        swiping = false;
        restyle(entry, tabIndicator, toolbar, sideIcon);
    }

    public static void resetTopBar(Context entry, YKTitleTabIndicator tabIndicator, HomeToolbarNewArch toolbar,
                                   View avatarView, ImageView sideIcon) {
        applyTopStyle(entry, tabIndicator, toolbar, avatarView, sideIcon);
    }

    /** A tab swipe started: the theme look until it ends, the state stays. */
    public static void applyScrollingStyle(YKTitleTabIndicator tabIndicator, HomeToolbarNewArch toolbar,
                                           View avatarView, ImageView sideIcon) {
        swiping = true;
        restyle(tabIndicator == null ? null : tabIndicator.getContext(), tabIndicator, toolbar, sideIcon);
    }

    public static void applySortTopBar(YKTitleTabIndicator tabIndicator, HomeToolbarNewArch toolbar,
                                       View avatarView, ImageView sideIcon) {
        applyScrollingStyle(tabIndicator, toolbar, avatarView, sideIcon);
    }

    /** Sets the bar white (drawer on top) or to the theme's look. */
    public static void updateTopBarStyle(Context activity, YKTitleTabIndicator tabIndicator, HomeToolbarNewArch toolbar,
                                         View avatarView, boolean white, ImageView channelEntryButton) {
        topBarState = white ? TopBarState.STATE_TOP : TopBarState.STATE_NORMAL;
        swiping = false;
        restyle(activity, tabIndicator, toolbar, channelEntryButton);
    }

    private static void restyle(Context context, YKTitleTabIndicator tabIndicator, HomeToolbarNewArch toolbar, ImageView icon) {
        if (tabIndicator != null) {
            tabIndicator.resetStyle();
        }
        if (toolbar != null) {
            toolbar.resetStyle();
        }
        if (icon != null) {
            if (context != null && isWhiteStyle(context)) {
                icon.setColorFilter(icon.getResources().getColor(R.color.white85unalpha));
            } else {
                icon.clearColorFilter();
            }
        }
    }

    private static void setAlpha(View view, float alpha, boolean animate) {
        if (animate) {
            view.animate().alpha(alpha).setDuration(200L).start();
        } else {
            view.animate().cancel();
            view.setAlpha(alpha);
        }
    }
}
