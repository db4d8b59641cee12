package app.support.device.env;

import android.content.Context;

import app.fold.util.DisplayUtils;

/**
 * What the device allows the short-video pages to offer.
 */
public class DeviceEnv {

    /**
     * Small-window (tiny window) play is off on this device: TinyWindowController never starts a
     * window while the device is folded, so the entry is not offered there either.
     */
    public static boolean isPipDisabled(Context context) {
        return context == null || DisplayUtils.isFolded(context);
    }
}
