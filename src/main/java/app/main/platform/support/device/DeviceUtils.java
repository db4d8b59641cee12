package app.main.platform.support.device;

/**
 * {@link app.core.service.api.util.DeviceUtils} (teen and browse modes) plus the devices on which
 * heavy ad content is held back.
 */
public class DeviceUtils extends app.core.service.api.util.DeviceUtils {

    /** A low-end device: little memory or few cores. */
    public static boolean isRestrictedDevice() {
        return isBlockedDevice();
    }
}
