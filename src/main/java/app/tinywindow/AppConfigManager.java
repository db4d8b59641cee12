package app.tinywindow;

/**
 * The app-wide state of the small player windows: whether playback has moved into the in-app tiny
 * window or the system picture-in-picture window, and whether a secondary page's small window is
 * open. The window code sets the flags; the detail page reads them to keep playing or to close
 * itself.
 */
public class AppConfigManager implements TinyWindowHost {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    /** Playback runs in the in-app tiny window, so the page must not pause the player. */
    public volatile boolean tinyWindowMode;
    /** A page is shown in picture-in-picture. */
    public volatile boolean inPip;
    /** A secondary page's small window is open. */
    public volatile boolean secondaryWindowOpen;
    /** The detail page's boost (page preloading) is turned off. */
    public volatile boolean boostDisabled;

    /** The config of the small window that shows, null while none does. */
    public volatile com.youku.tinywindow.TinyWindowConfig config;

    /**
     * Closes the small window's state: playback leaves the tiny window (back on the page when
     * returnedToActivity) and the window's config is dropped; when removeView, the gesture window's
     * view is taken off the screen too.
     */
    public void restoreWindow(boolean returnedToActivity, boolean removeView) {
        android.util.Log.d("AppConfigManager", "restoreWindow, back on the page: " + returnedToActivity);
        tinyWindowMode = false;
        config = null;
        if (removeView) {
            app.tinywindow.gesture.TinyWindowManager.removeFloatView();
        }
    }

    /** Drops the gesture window (its view and config), so another small window can take its place. */
    public void resetGesture() {
        restoreWindow(false, true);
    }

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /** The same shared state, read by callers that only ask about the windows' configuration. */
    public static AppConfigManager getConfigState() {
        return INSTANCE;
    }

    /** The page's player service the gesture window plays on, or null when it has none. */
    private app.player.dispatch.PlayerService windowPlayer() {
        com.youku.tinywindow.TinyWindowConfig current = config;
        return current != null && current.playerService instanceof app.player.dispatch.PlayerService
                ? (app.player.dispatch.PlayerService) current.playerService : null;
    }

    /** The gesture window could not be started (code 3: no activity to start it from); playback stays on the page. */
    public void onStartFailed(int code) {
        android.util.Log.d("AppConfigManager", "gesture window start failed, code " + code);
        restoreWindow(true, false);
    }

    /** The user closed the gesture window: its playback stops and the window's state is dropped. */
    public void onClosed() {
        app.player.dispatch.PlayerService player = windowPlayer();
        if (player != null) {
            player.pause();
        }
        restoreWindow(false, true);
    }

    /** The window's play/pause button was pressed: the window's player follows it. */
    public void onPlayStateChanged(boolean playing) {
        app.player.dispatch.PlayerService player = windowPlayer();
        if (player == null) {
            return;
        }
        if (playing) {
            player.start();
        } else {
            player.pause();
        }
    }

    /** The window's surface got the player's picture: playback now runs in the small window. */
    public void onSurfaceAvailable() {
        tinyWindowMode = config != null;
    }

    /** The window is expanded back into its page: the page's activity comes to the front and the window goes. */
    public void onExpand() {
        com.youku.tinywindow.TinyWindowConfig current = config;
        android.app.Activity activity = current != null ? current.activity : null;
        if (activity != null) {
            android.content.Intent intent = new android.content.Intent(activity, activity.getClass());
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.stopService(new android.content.Intent(activity, com.youku.tinywindow.floatwindow.GestureWindowService.class));
        }
        restoreWindow(true, true);
    }

    /** A navigation away from the detail page was already turned into the tiny window (set by the page's tiny window service). */
    public volatile boolean navHandled;

    /** The ad experiment of PUGV plays (ups extra exp_type) is off; false until something turns it off. */
    public volatile boolean disabled;

    /** The live player's control layers stay hidden (BaseControlPlugin.showControls shows nothing); false until something turns them off. */
    public volatile boolean controlsDisabled;
    /** The live room's tiny window: the player view it took from the room, or null while none is open. */
    public static class LiveTinyWindow {
        /** The player's view shown in the window; the room puts it back into its container. */
        public android.view.View renderer;
        /** The room whose player the window shows. */
        public String roomId;

        public LiveTinyWindow(android.view.View renderer, String roomId) {
            this.renderer = renderer;
            this.roomId = roomId;
        }
    }

    /** The live room's tiny window, null while none is open. */
    public volatile LiveTinyWindow tinyWindow;
    /** The live tiny window is on the screen. */
    public volatile boolean shown;
    /** The same state as shown, read by the room's mute handling. */
    public volatile boolean tinyWindowShowing;
    /** The live tiny window still holds a room's player. */
    public volatile boolean hasPlayer;
    /** A live tiny window is in use, so the room leaves its player's size alone. */
    public volatile boolean enabled;
    /** The next first room must bring the live tiny window back (set when a room hands its player over). */
    public volatile boolean needsReset;

    /**
     * Shows or hides the live tiny window. reset also clears needsReset, so the next room does not
     * bring the window back again.
     */
    public void showTinyWindow(boolean show, boolean reset) {
        shown = show && tinyWindow != null;
        tinyWindowShowing = shown;
        if (reset) {
            needsReset = false;
        }
    }

    /**
     * Closes the live tiny window. When releasePlayer, the window gives up its player; the
     * player's view is taken off the window (its parent) so the room can add it back.
     */
    public void close(boolean releasePlayer, boolean removeView) {
        LiveTinyWindow window = tinyWindow;
        showTinyWindow(false, true);
        enabled = false;
        if (removeView && window != null && window.renderer != null
                && window.renderer.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) window.renderer.getParent()).removeView(window.renderer);
        }
        if (releasePlayer) {
            hasPlayer = false;
            tinyWindow = null;
        }
    }
}
