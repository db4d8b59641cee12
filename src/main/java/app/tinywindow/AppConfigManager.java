package app.tinywindow;

/**
 * The app-wide state of the small player windows: whether playback has moved into the in-app tiny
 * window or the system picture-in-picture window, and whether a secondary page's small window is
 * open. The window code sets the flags; the detail page reads them to keep playing or to close
 * itself.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    /** Playback runs in the in-app tiny window, so the page must not pause the player. */
    public volatile boolean tinyWindowMode;
    /** A page is shown in picture-in-picture. */
    public volatile boolean inPip;
    /** A secondary page's small window is open. */
    public volatile boolean secondaryWindowOpen;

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
}
