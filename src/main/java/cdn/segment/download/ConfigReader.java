package cdn.segment.download;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;

import app.shared.vipcommon.device.LoginHelper;

/**
 * The download switches and values of remote config (namespace "video_download_config"). Switch
 * values are text: a switch is on when its value equals the value that means on.
 */
public class ConfigReader {

    public static final String NAMESPACE = "video_download_config";

    /** The value, or null when none is set. */
    public static String getConfig(String key) {
        return OrangeConfigImpl.a.getConfig(NAMESPACE, key, null);
    }

    public static String getConfigValue(String key) {
        return getConfig(key);
    }

    public static String getConfig(Context context, String key, String defValue) {
        return OrangeConfigImpl.a.getConfig(NAMESPACE, key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return getConfig(context, key, defValue);
    }

    public static String getString(Context context, String key) {
        return getConfig(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getConfig(context, key, defValue);
    }

    /** "true"/"1" true, "false"/"0" false, anything else defValue. */
    public static boolean parseBoolean(String value, boolean defValue) {
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defValue;
    }

    public static boolean getBoolean(String value, boolean defValue) {
        return parseBoolean(value, defValue);
    }

    /** On when the key's value (defValue when unset) equals onValue. */
    public static boolean isEnabled(Context context, String key, String onValue, String defValue) {
        return TextUtils.equals(onValue, getConfig(context, key, defValue));
    }

    public static boolean getBoolean(Context context, String key, String onValue, String defValue) {
        return isEnabled(context, key, onValue, defValue);
    }

    /** Downloads keep the chosen audio language code. */
    public static boolean isLangCodeEnabled(Context context) {
        return isEnabled(context, "enable_lang_code", "true", "true");
    }

    /** The language is chosen per show rather than once for all downloads. */
    public static boolean isNewLanguageEnabled(Context context) {
        return isEnabled(context, "enable_new_language", "true", "false");
    }

    /** Download entries record the language of the item. */
    public static boolean isMultiLanguage(Context context) {
        return isEnabled(context, "multi_language", "true", "true");
    }

    /** The high-bit-rate SDR formats can be downloaded. */
    public static boolean isSdrHdSupported(Context context) {
        return isEnabled(context, "enable_sdr_hd", "true", "true");
    }

    /** Dolby can be downloaded: the switch is on and the display shows Dolby Vision. */
    public static boolean isDolbySupported(Context context) {
        return isEnabled(context, "enable_dolby", "true", "true") && LoginHelper.isDolbyDevice();
    }
}
