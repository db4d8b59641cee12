package com.youku.live.dsl.utils;

import android.content.Context;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

import app.core.device.api.util.DeviceUtils;

/** Pad checks of the live room. */
public final class APadUtil {
    private APadUtil() {}

    /** Whether the live room adapts its layout to pads (remote switch, on by default). */
    public static boolean adaptPad() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config == null || config.getBoolean("live_platform_pad", "adapt_pad", true);
    }

    public static boolean isPad(Context context) {
        return context != null && DeviceUtils.isPad(context);
    }
}
