package app.main.designatemode.adolescent.util;

import android.text.TextUtils;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.wireless.security.open.SecurityGuardManager;

/**
 * Encrypts the real-name data (name, ID number) of the adolescent-mode face verification before it
 * is sent, with the security guard's static key.
 */
public class EncryptUtils {
    /** Name of the security guard key that encrypts the real-name fields. */
    public static final String KEY_NAME = "adolescent_realname";
    /** Security guard mode 16: the AES cipher. */
    public static final int MODE_AES = 16;

    /**
     * @return the encrypted text, or "" when the text is empty or the security guard fails
     */
    public static String encrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            String result = SecurityGuardManager.getInstance(DebugConfig.getAppContext())
                    .getStaticDataEncryptComp().staticSafeEncrypt(MODE_AES, KEY_NAME, text, "");
            return result == null ? "" : result;
        } catch (Exception e) {
            Log.e("EncryptUtils", "encrypt failed", e);
            return "";
        }
    }
}
