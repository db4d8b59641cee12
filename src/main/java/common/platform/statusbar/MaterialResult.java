package common.platform.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A page's status bar: attach reads the window's current colour into the style; the page changes
 * the style and whether its content draws under the bar, and applyStyle puts both on the window.
 */
public class MaterialResult {

    /** How the status bar looks. */
    public static class Style {
        public int color;
    }

    private static final int LAYOUT_UNDER_STATUS_BAR =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    private final Window window;
    private final Style style = new Style();
    private boolean translucent;

    private MaterialResult(Activity activity) {
        this.window = activity.getWindow();
        this.style.color = window.getStatusBarColor();
    }

    public static MaterialResult attach(Activity activity) {
        return new MaterialResult(activity);
    }

    /** With true the page's content is laid out under the status bar. */
    public void setTranslucent(boolean translucent) {
        this.translucent = translucent;
    }

    public Style getStyle() {
        return style;
    }

    /** Colours the status bar with the style's colour and lays the content under it or below it. */
    public void applyStyle() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(style.color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(translucent
                ? flags | LAYOUT_UNDER_STATUS_BAR
                : flags & ~LAYOUT_UNDER_STATUS_BAR);
    }
}
