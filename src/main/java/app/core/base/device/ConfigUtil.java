package app.core.base.device;

import android.os.Build;

import app.config.ConfigCenter;

/**
 * Device facts the player sends with its requests.
 */
public class ConfigUtil {

    /**
     * The device tag of the player config ("player_config"/"device_tag"); without one, the
     * maker and model of this device ("maker_model").
     */
    public static String getDeviceTag() {
        String tag = ConfigCenter.getInstance().getString("player_config", "device_tag", null);
        if (tag == null || tag.length() == 0) {
            tag = Build.MANUFACTURER + "_" + Build.MODEL;
        }
        return tag;
    }

    /**
     * Whether a screenshot cut of a trial video lets the trial-end flow through near its end
     * ("player_config"/"trial_release", on unless "0").
     */
    public static boolean isTrialReleaseEnabled() {
        return !"0".equals(ConfigCenter.getInstance().getString("player_config", "trial_release", "1"));
    }
}
