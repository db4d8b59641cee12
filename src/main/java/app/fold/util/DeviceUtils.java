package app.fold.util;

/**
 * Window size, in px, that DisplayUtils.resize last chose for a page that needs resizing.
 */
public class DeviceUtils {
    public static int width;
    public static int height;

    /** Folded: a large-screen device whose window is now narrower than a large screen. */
    public static boolean isFolded(android.content.Context context) {
        return DisplayUtils.isFolded(context);
    }

    /** The window is laid out as an unfolded (large-screen) fold device. */
    public static boolean isFoldedMode(android.content.Context context) {
        return DisplayUtils.isFoldLayout(context);
    }
}
