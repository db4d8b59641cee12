/*
 * Keeps the device environment mode in a shared static field and limits it to 0..2. Each query
 * re-reads DeviceUtils before comparing, so the field holds the value from the most recent call.
 */
package vip.http.api;

import app.core.device.api.util.DeviceUtils;

public class EnvMode {
    public static int envMode;

    /**
     * 判断当前环境状态
     */
    public static void refreshMode() {
        envMode = DeviceUtils.getEnvType();
        // Values outside 0..2 fall back to 2 if DeviceUtils.isOnlineEnvironment() is true, otherwise 0.
        if (envMode < 0 || envMode > 2) {
            if (DeviceUtils.isOnlineEnvironment()) {
                envMode = 2;
            } else {
                envMode = 0;
            }
        }
    }

    /**
     * 判断当前环境状态
     */
    public static boolean isProduction() {
        refreshMode();
        DeviceUtils.isDebugMode();
        // Mode 2 makes both isProduction and isTest return false.
        return (envMode == 0);
    }

    /**
     * 判断当前环境状态
     */
    public static boolean isTest() {
        refreshMode();
        DeviceUtils.isDebugMode();
        return (envMode == 1);
    }
}
