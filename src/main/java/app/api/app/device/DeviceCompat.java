package app.api.app.device;

import android.content.Context;

import app.core.platform.api.config.RemoteConfig;
import app.core.service.api.util.DeviceUtils;

/** What the device and the app's mode allow the player's function panel to offer. */
public class DeviceCompat {

    /** The restricted (teenager) mode is on: functions like listening, PiP and danmaku are left out. */
    public static boolean isRestricted(Context context) {
        return DeviceUtils.isRestricted();
    }

    /** Danmaku are switched off for this app: remote "danmaku_config" / "danmaku_disabled". */
    public static boolean isDanmakuDisabled() {
        return RemoteConfig.getBoolean("danmaku_config", "danmaku_disabled", false);
    }
}
