package com.youku.oneplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;

import com.alibaba.responsive.fold.FoldDeviceInfo;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

/**
 * The display modes of one player: its screen mode (small, full, vertical full) and the states
 * that plug-ins announce on the player's event bus (screen lock, casting, multi-screen,
 * picture-in-picture, background play, a hovered fold screen).
 */
public final class ModeManager {
    public static final int SCREEN_SMALL = 0;
    public static final int SCREEN_FULL = 1;
    public static final int SCREEN_VERTICAL_FULL = 2;

    private final PlayerContext playerContext;
    private volatile int screenMode = SCREEN_SMALL;
    private volatile boolean locked;
    private volatile boolean dlna;
    private volatile boolean multiScreen;
    private volatile boolean pip;
    private volatile boolean backPlay;
    private volatile boolean foldHovered;

    ModeManager(PlayerContext playerContext) {
        this.playerContext = playerContext;
        playerContext.getEventBus().register(this);
    }

    private static ModeManager of(PlayerContext playerContext) {
        return playerContext == null ? null : playerContext.getModeManager();
    }

    public static int getCurrentScreenState(PlayerContext playerContext) {
        ModeManager manager = of(playerContext);
        return manager == null ? SCREEN_SMALL : manager.screenMode;
    }

    /**
     * Turns the activity for the mode (landscape for full screen, portrait otherwise) and tells
     * the plug-ins with "on_screen_mode_changed", whose data is the new mode.
     */
    public static void changeScreenMode(PlayerContext playerContext, int mode) {
        ModeManager manager = of(playerContext);
        if (manager == null || manager.screenMode == mode) {
            return;
        }
        manager.screenMode = mode;
        Activity activity = playerContext.getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(mode == SCREEN_FULL
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Event event = new Event("kubus://player/notification/on_screen_mode_changed");
        event.data = mode;
        playerContext.getEventBus().post(event);
    }

    public static boolean isSmallScreen(PlayerContext playerContext) {
        return getCurrentScreenState(playerContext) == SCREEN_SMALL;
    }

    public static boolean isFullScreen(PlayerContext playerContext) {
        return getCurrentScreenState(playerContext) == SCREEN_FULL;
    }

    public static boolean isVerticalFullScreen(PlayerContext playerContext) {
        return getCurrentScreenState(playerContext) == SCREEN_VERTICAL_FULL;
    }

    public static boolean isLockScreen(PlayerContext playerContext) {
        ModeManager manager = of(playerContext);
        return manager != null && manager.locked;
    }

    public static boolean isDlna(PlayerContext playerContext) {
        ModeManager manager = of(playerContext);
        return manager != null && manager.dlna;
    }

    public static boolean isInMultiScreenMode(PlayerContext playerContext) {
        ModeManager manager = of(playerContext);
        return manager != null && manager.multiScreen;
    }

    public static boolean isPictureInPicture(PlayerContext playerContext) {
        ModeManager manager = of(playerContext);
        if (manager == null) {
            return false;
        }
        Activity activity = playerContext.getActivity();
        return manager.pip || (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && activity.isInPictureInPictureMode());
    }

    public static boolean isInMultiWindowMode(PlayerContext playerContext) {
        Activity activity = playerContext == null ? null : playerContext.getActivity();
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    public static boolean isInBackPlayMode(PlayerContext playerContext) {
        ModeManager manager = of(playerContext);
        return manager != null && manager.backPlay;
    }

    public static boolean isTinyWindowMode(PlayerContext playerContext) {
        return playerContext != null && Boolean.TRUE.equals(playerContext.get("isInTinyWindowMode"));
    }

    /** The local (downloaded video) player loads the local player's plug-in config. */
    public static boolean isInLocalPlayerMode(PlayerContext playerContext) {
        Uri uri = playerContext == null ? null : playerContext.getPluginConfigUri();
        return uri != null && uri.toString().contains("local_player");
    }

    public static boolean isFoldScreenOnHoveredMode(PlayerContext playerContext) {
        ModeManager manager = of(playerContext);
        return manager != null && manager.foldHovered;
    }

    public static void notifyFoldScreenFoldMode(PlayerContext playerContext, FoldDeviceInfo deviceInfo) {
        ModeManager manager = of(playerContext);
        if (manager == null || deviceInfo == null) {
            return;
        }
        manager.foldHovered = deviceInfo.isHovered();
        Event event = new Event("kubus://player/notification/on_fold_screen_folded_mode_change");
        event.data = deviceInfo;
        playerContext.getEventBus().post(event);
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_lock_state_changed", priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void onScreenLockStateChanged(Event event) {
        locked = Boolean.TRUE.equals(event.data);
    }

    @Subscribe(eventType = "kubus://player/notification/on_dlna_player_start", priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void onDlnaStart(Event event) {
        dlna = true;
    }

    @Subscribe(eventType = "kubus://player/notification/on_dlna_player_stop", priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void onDlnaStop(Event event) {
        dlna = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/open_multi_screen_reaction",
            "kubus://player/notification/open_multi_screen_business"}, priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void onMultiScreenOpen(Event event) {
        multiScreen = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/close_multi_screen_reaction",
            "kubus://player/notification/close_multi_screen_business"}, priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void onMultiScreenClose(Event event) {
        multiScreen = false;
    }

    @Subscribe(eventType = "kubus://player/notification/on_pip_mode_change", priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void onPipModeChange(Event event) {
        pip = Boolean.TRUE.equals(event.data);
    }

    @Subscribe(eventType = "kubus://player/notification/on_back_play_change", priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void onBackPlayChange(Event event) {
        backPlay = Boolean.TRUE.equals(event.data);
    }
}
