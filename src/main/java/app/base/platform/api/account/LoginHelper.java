package app.base.platform.api.account;

import app.core.device.api.util.DeviceUtils;

/** Screen checks of the detail page's GaiaX cards (as DeviceUtils). */
public class LoginHelper {

    /** The current window is 600dp wide or more. */
    public static boolean isWideScreen() {
        return DeviceUtils.isWideScreen();
    }
}
