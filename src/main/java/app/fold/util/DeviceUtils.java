package app.fold.util;

/**
 * Window size, in px, that DisplayUtils.resize last chose for a page that needs resizing.
 */
public class DeviceUtils {
    public static int width;
    public static int height;
}
