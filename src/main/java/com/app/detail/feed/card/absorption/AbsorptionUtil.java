package com.app.detail.feed.card.absorption;

import app.core.device.api.util.DeviceUtils;

/** When the detail feed cards skip their colour-absorbing backgrounds: on low-end devices. */
public final class AbsorptionUtil {
    private AbsorptionUtil() {
    }

    public static boolean isLowDevice() {
        return DeviceUtils.getLevel() == 2;
    }
}
