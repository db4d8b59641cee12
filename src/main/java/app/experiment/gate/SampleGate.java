package app.experiment.gate;

import android.content.Context;

import app.core.debug.api.config.DebugConfig;

import com.ut.device.UTDevice;

/** Puts a device into a remotely configured percentage of users, the same way on every run. */
public class SampleGate {

    /**
     * Whether this device falls in the first {@code percentage} percent (0 to 100) of the buckets
     * of the experiment {@code key}; the bucket comes from the device id and the key.
     */
    public static boolean isInSample(String key, double percentage) {
        if (percentage <= 0) {
            return false;
        }
        if (percentage >= 100) {
            return true;
        }
        Context context = DebugConfig.getAppContext();
        String deviceId = context != null ? UTDevice.getUtdid(context) : null;
        int bucket = Math.abs((String.valueOf(deviceId) + "_" + key).hashCode() % 10000);
        return bucket < percentage * 100;
    }
}
