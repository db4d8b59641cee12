package com.youku.oneplayerbase.plugin.postprocessing;

import android.os.Build;
import android.text.TextUtils;

/**
 * Reads the post-processing switch of the remote config: "1", "true" or "all" turn it on for
 * every device, otherwise the value lists the device models (comma separated) it is on for.
 * An empty value leaves it off.
 */
public class PostProcessingSwitch {

    public static boolean isEnabled(String switchValue) {
        if (TextUtils.isEmpty(switchValue)) {
            return false;
        }
        String value = switchValue.trim();
        if ("1".equals(value) || "true".equalsIgnoreCase(value) || "all".equalsIgnoreCase(value)) {
            return true;
        }
        for (String model : value.split(",")) {
            if (model.trim().equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }
}
