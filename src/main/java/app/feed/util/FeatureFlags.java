/*
 * Works out on the first call whether the device is a low-score device, caches the answer, and
 * returns it from the cache afterwards.
 */
package app.feed.util;

import device.DeviceUtil;

public class FeatureFlags {
    // -1 表示尚未计算
    public static int cachedState = -1;

    public static boolean isEnabled() {
        if (cachedState == -1) {
            boolean testFlag = DeviceUtil.isLowScoreDevice();
            if (testFlag) {
                cachedState = 1;
            } else {
                cachedState = 0;
            }
        }
        return cachedState == 1;
    }
}
