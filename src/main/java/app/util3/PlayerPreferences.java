/*
 * Routes player preference reads and writes to one of two stores by key. When the feature switch
 * is on, the keys in ALLOWED_KEYS go to LoginHelper's one_player_base_preference store. Every
 * other key, and every key while the switch is off, goes to AdTextConstants. String values always
 * use AdTextConstants, through two synchronized methods.
 */
package app.util3;

import java.util.HashSet;
import java.util.Set;

import app.ad.AdTextConstants;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.core.middleware.service.feature.FeatureSwitch;

public class PlayerPreferences {
    /**
     * Keys eligible for the LoginHelper store; filled once in the static block and not changed by
     * this class.
     */
    public static final Set<String> ALLOWED_KEYS = new HashSet();
    static {
        ALLOWED_KEYS.add("time_closure_mode");
        ALLOWED_KEYS.add("time_closure_delay_mode");
        ALLOWED_KEYS.add("protect_eyes_switch");
        ALLOWED_KEYS.add("vr_check");
        ALLOWED_KEYS.add("screen_mode");
    }
    public static boolean isAllowedKey(String key) {
        // The switch is read from config once, with a default of "1", and cached in
        // FeatureSwitch.enabled; later calls reuse the cached value.
        if( FeatureSwitch.enabled == null ) {
            FeatureSwitch.enabled = MiscUtils.getConfigValue("oneplayerbase_sp_2_mmkv","enable","1");
        }
        // A key written while the switch is off lives in AdTextConstants and is not seen by reads
        // made once the switch is on, and the reverse.
        return FeatureSwitch.enabled && ALLOWED_KEYS.contains(key);
    }

    public synchronized static String getString(String key) {
        return AdTextConstants.getStringValue(key, "");
    }

    /**
     * Missing values read as false in either store.
     */
    public static boolean getBoolean(String key) {
        if( isAllowedKey(key) ) {
            boolean res = LoginHelper.getBooleanPref("one_player_base_preference", key, false);
            DebugConfig.logDebug();
            return res;
        }
        return AdTextConstants.getBooleanValue(key, false);
    }

    public static boolean getBooleanWithDefault(String key, boolean defValue) {
        if( isAllowedKey(key) ) {
            boolean res = LoginHelper.getBooleanPref("one_player_base_preference", key, defValue);
            DebugConfig.logDebug();
            return res;
        }
        return AdTextConstants.getBooleanValue(key, defValue);
    }

    /**
     * Missing values read as 0 in either store.
     */
    public static int getInt(String key) {
        if( isAllowedKey(key) ) {
            int res = LoginHelper.getIntPref("one_player_base_preference", key, 0);
            DebugConfig.logDebug();
            return res;
        }
        return AdTextConstants.getIntValue(key, 0);
    }

    /** Same as getIntWithDefault. */
    public static int getInt(String key, int defValue) {
        return getIntWithDefault(key, defValue);
    }

    public static int getIntWithDefault(String key, int defValue) {
        if( isAllowedKey(key) ) {
            int res = LoginHelper.getIntPref("one_player_base_preference", key, defValue);
            DebugConfig.logDebug();
            return res;
        }
        return AdTextConstants.getIntValue(key, defValue);
    }

    /**
     * Writes to the same store the int getters read for this key, so a put followed by getInt
     * returns the value while the switch stays unchanged.
     */
    public static void putInt(String key, int value) {
        if( isAllowedKey(key) ) {
            DebugConfig.logDebug();
            LoginHelper.putIntPref("one_player_base_preference", key, value);
            return;
        }
        AdTextConstants.putIntValue(key, value);
    }

    /**
     * In the LoginHelper store a null value is written as false; in the other store the Boolean is
     * passed on unchanged, null included.
     */
    public static void putBoolean(String key, Boolean value) {
        if( isAllowedKey(key) ) {
            LoginHelper.putBooleanPref("one_player_base_preference", key, value != null ? value.booleanValue() : false);
            DebugConfig.logDebug();
            return;
        }
        AdTextConstants.putBooleanValue(key, value);
    }

    public synchronized static void putString(String key, String value) {
        AdTextConstants.putStringValue(key, value);
    }
}
