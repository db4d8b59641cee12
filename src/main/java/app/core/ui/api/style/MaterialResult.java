package app.core.ui.api.style;

import app.core.device.api.util.DeviceUtils;

/**
 * The detail page's material (large screen) style: cards keep the page's side margins. It is in
 * effect on pad devices.
 */
public class MaterialResult {

    public static boolean isMaterialStyle() {
        return DeviceUtils.isPadDevice();
    }
}
