package app.base.image.loader;

import app.core.device.api.util.DeviceUtils;

/**
 * The image loading switch: whether images are loaded with the fade-in effect (off on low-end
 * devices, DeviceUtils level 2).
 */
public class SwitchUtil {

    public static boolean getSwitch() {
        return DeviceUtils.getLevel() < 2;
    }
}
