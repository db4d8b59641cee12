package app.shared.vipcommon.device;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

import app.core.debug.api.config.DebugConfig;

/**
 * What the device's main display can show: HDR, and Dolby Vision in particular.
 */
public class LoginHelper {

    private static int[] hdrTypes() {
        Context context = DebugConfig.getAppContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return new int[0];
        }
        DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = manager == null ? null : manager.getDisplay(Display.DEFAULT_DISPLAY);
        Display.HdrCapabilities capabilities = display == null ? null : display.getHdrCapabilities();
        return capabilities == null ? new int[0] : capabilities.getSupportedHdrTypes();
    }

    public static boolean isHdrDevice() {
        return hdrTypes().length > 0;
    }

    public static boolean isDolbyDevice() {
        for (int type : hdrTypes()) {
            if (type == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
                return true;
            }
        }
        return false;
    }
}
