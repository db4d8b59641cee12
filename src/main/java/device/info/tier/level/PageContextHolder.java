package device.info.tier.level;

import android.util.Pair;

import com.youku.arch.apm.core.evaluator.DeviceEvaluator;

import device.DeviceUtil;

/**
 * The device's performance tier and score, as strings for page statistics.
 */
public class PageContextHolder {

    /** The tier code the device evaluator found locally, and the local device score. */
    public static Pair<String, String> getDeviceTierPair() {
        DeviceEvaluator evaluator = DeviceEvaluator.instance;
        return new Pair<>(String.valueOf(evaluator.getEvaluator().level.code),
                String.valueOf(evaluator.getDeviceInfo().score));
    }

    /** The tier code last cached by the evaluator, and the stored device score. */
    public static Pair<String, String> getDeviceTierNewPair() {
        return new Pair<>(String.valueOf(DeviceEvaluator.instance.getEvaluator().cachedLevel.code),
                String.valueOf(DeviceUtil.getDeviceScore()));
    }
}
