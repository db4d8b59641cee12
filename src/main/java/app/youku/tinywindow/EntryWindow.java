package app.youku.tinywindow;

import com.youku.tinywindow.TinyWindowConfig;

/**
 * The app's one tiny window: the page sets what to show, attaches a callback to the floating window
 * of that config and asks to show it.
 */
public class EntryWindow {
    /** The app may not draw over other apps (overlay permission missing). */
    public static final int ERROR_NO_PERMISSION = 1;
    /** Nothing to show: no config, activity or player view. */
    public static final int ERROR_NO_CONTENT = 2;

    private static final EntryWindow INSTANCE = new EntryWindow();

    public TinyWindowConfig config;
    public FloatingWindow floatingWindow;
    public WindowControl windowCallback;

    public static EntryWindow getInstance() {
        return INSTANCE;
    }

    /** A floating-window config gets a new floating window; the one showing closes first. */
    public void setConfig(TinyWindowConfig config) {
        if (floatingWindow != null) {
            floatingWindow.dismiss(false);
        }
        this.config = config;
        this.windowCallback = null;
        this.floatingWindow = config != null && config.type == TinyWindowConfig.TINYWINDOW_TYPE.FLOATINGWINDOW
                ? new FloatingWindow(config) : null;
    }

    public void show() {
        if (floatingWindow == null) {
            if (windowCallback != null) {
                windowCallback.onShowFailed(ERROR_NO_CONTENT);
            }
            return;
        }
        floatingWindow.show();
    }
}
