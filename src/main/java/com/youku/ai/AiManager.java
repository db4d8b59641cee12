package com.youku.ai;

import android.os.Build;

/**
 * The player's on-device AI features: whether this device can run them is worked out once per
 * process, when the first player starts.
 */
public class AiManager {
    private static volatile Boolean supported;

    /** 64-bit ARM devices on Android 7 or later run the AI features. */
    public static synchronized void init() {
        if (supported != null) {
            return;
        }
        boolean arm64 = false;
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("arm64-v8a".equals(abi)) {
                arm64 = true;
                break;
            }
        }
        supported = arm64 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isSupported() {
        init();
        return supported;
    }
}
