package app.base.platform.api.device;

import app.core.device.api.util.DeviceUtils;

/** How capable the device is, as a score: 90 high end, 60 middle, 30 low end (see DeviceUtils.getLevel). */
public final class ToastUtil2 {
    private ToastUtil2() {
    }

    public static int getPerformanceScore() {
        int level = DeviceUtils.getLevel();
        return level == 0 ? 90 : level == 2 ? 30 : 60;
    }
}
