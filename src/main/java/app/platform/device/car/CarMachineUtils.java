package app.platform.device.car;

import app.core.device.api.util.DeviceUtils;

/**
 * Whether the app runs on a car head unit (the system is in car UI mode).
 */
public class CarMachineUtils {

    public static boolean isCarMachine() {
        return DeviceUtils.isCarMode();
    }
}
