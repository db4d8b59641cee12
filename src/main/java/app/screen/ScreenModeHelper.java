package app.screen;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

/**
 * The screen mode of a page from the display rotation: 0 portrait, 1 upside-down portrait,
 * 2 landscape, 3 split screen, 4 reversed landscape, 5 reversed split screen.
 */
public class ScreenModeHelper {

    public static final int MODE_PORTRAIT = 0;
    public static final int MODE_REVERSE_PORTRAIT = 1;
    public static final int MODE_LANDSCAPE = 2;
    public static final int MODE_MULTI_WINDOW = 3;
    public static final int MODE_REVERSE_LANDSCAPE = 4;
    public static final int MODE_REVERSE_MULTI_WINDOW = 5;

    public static int getReversedMode(Context context) {
        if (context == null) {
            return MODE_PORTRAIT;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        boolean multiWindow = context instanceof Activity && ((Activity) context).isInMultiWindowMode();
        boolean reversed = rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;
        if (multiWindow) {
            return reversed ? MODE_REVERSE_MULTI_WINDOW : MODE_MULTI_WINDOW;
        }
        switch (rotation) {
            case Surface.ROTATION_180:
                return MODE_REVERSE_PORTRAIT;
            case Surface.ROTATION_90:
                return MODE_LANDSCAPE;
            case Surface.ROTATION_270:
                return MODE_REVERSE_LANDSCAPE;
            default:
                return MODE_PORTRAIT;
        }
    }
}
