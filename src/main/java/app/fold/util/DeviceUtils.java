package app.fold.util;

/**
 * Window size, in px, that DisplayUtils.resize last chose for a page that needs resizing.
 */
public class DeviceUtils {
    public static int width;
    public static int height;

    /** Starts the window size from the application's screen size until a page resizes it. */
    public static void init(android.app.Application application) {
        if (application == null || (width > 0 && height > 0)) {
            return;
        }
        android.util.DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /** Folded: a large-screen device whose window is now narrower than a large screen. */
    public static boolean isFolded(android.content.Context context) {
        return DisplayUtils.isFolded(context);
    }

    /** The window is laid out as an unfolded (large-screen) fold device. */
    public static boolean isFoldedMode(android.content.Context context) {
        return DisplayUtils.isFoldLayout(context);
    }
}
