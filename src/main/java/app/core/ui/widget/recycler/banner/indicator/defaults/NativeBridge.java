package app.core.ui.widget.recycler.banner.indicator.defaults;

import android.content.res.Resources;

/**
 * Default sizes (in pixels of the device's screen) of the banner's page indicators: the gap
 * between indicators, their widths, the bar height and corner radii, and the margin around them.
 */
public class NativeBridge {
    public static final int DEFAULT_SPACING = dp2px(5);
    public static final int DEFAULT_NORMAL_WIDTH = dp2px(5);
    public static final int DEFAULT_SELECTED_WIDTH = dp2px(7);
    public static final int DEFAULT_NORMAL_RADIUS = dp2px(3);
    public static final int DEFAULT_RECT_HEIGHT = dp2px(3);
    public static final int DEFAULT_SELECTED_RADIUS = dp2px(3);
    public static final int DEFAULT_MARGIN = dp2px(5);

    private static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
