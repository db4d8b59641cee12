package common.app.player.config;

import android.content.Context;

import com.alibaba.wireless.security.open.SecurityGuardManager;

import java.security.SecureRandom;

import live.v0.config.AppKeys;

/**
 * The client value the live play control sends encrypted ("encryptRClient"): six random digits,
 * kept in AppKeys.clientRandom, encrypted with the key-center key keyIndex, as the live player
 * does it.
 */
public class EncryptConfig {
    /** The key-center name of the key the client value is encrypted with. */
    public static final String keyIndex = AppKeys.keyIndex;
    /** The name the encrypted value is sent under. */
    public static final String encryptKeyName = "encryptRClient";

    /**
     * Makes new client digits and returns them encrypted with the key named key; defaultValue when
     * the security component cannot encrypt.
     */
    public static String getEncryptValue(Context context, String key, String defaultValue) {
        StringBuilder builder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 6; i++) {
            builder.append(random.nextInt(10));
        }
        String clientRandom = AppKeys.clientRandom = builder.toString();
        try {
            String encrypted = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp()
                    .staticSafeEncrypt(16, key, clientRandom, "");
            return encrypted == null ? defaultValue : encrypted;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
