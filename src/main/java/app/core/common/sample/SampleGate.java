package app.core.common.sample;

import app.core.device.MtopProvider;

/**
 * Stable sampling of this device into a share of devices: the device id and the sample key hash
 * to a bucket 0-99 that stays the same across runs, and the device is in the sample when its
 * bucket lies below the percentage (0 none, 100 all).
 */
public class SampleGate {

    public static boolean isHit(String key, double percentage) {
        if (percentage <= 0) {
            return false;
        }
        if (percentage >= 100) {
            return true;
        }
        String deviceId;
        try {
            deviceId = MtopProvider.getDeviceId();
        } catch (Exception e) {
            deviceId = null;
        }
        int bucket = Math.abs((String.valueOf(deviceId) + "_" + key).hashCode() % 100);
        return bucket < percentage;
    }
}
