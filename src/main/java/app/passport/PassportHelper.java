package app.passport;

import android.text.TextUtils;
import android.util.Base64;

import app.core.platform.api.config.RemoteConfig;

/**
 * Account helpers of the watch-together room.
 */
public class PassportHelper {

    /** The bind-phone tips show unless "let_us_look_config" switch "show_bind_phone_tip" is "0". */
    public static boolean isBindPhoneTipEnabled() {
        return !"0".equals(RemoteConfig.getConfig("let_us_look_config", "show_bind_phone_tip", "1"));
    }

    /** The text as URL-safe Base64 without padding or line breaks; empty stays empty. */
    public static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }
}
