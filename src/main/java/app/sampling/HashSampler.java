/*
 * Decides whether a device falls inside a sampled fraction by hashing utdid + key + appVersion
 * with SHA-1 and comparing the first 20 bits against a rate. The same inputs always give the same
 * answer, so a device stays in or out for a key until its version or id changes.
 */
package app.sampling;

import android.content.Context;

import java.security.MessageDigest;

public class HashSampler {
    /**
     * Emits lowercase hex, two digits per byte; a byte value of 0–15 gives one digit, hence the
     * padding. getBytes uses the platform default charset.
     */
    public static String sha1Hex(String input) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA1");
        digest.update(input.getBytes());
        byte[] result = digest.digest();
        StringBuilder builder = new StringBuilder();
        for (byte value : result) {
            int firstHex = value & 255;
            String hex = Integer.toHexString(firstHex);
            if (hex.length() == 1) {
                builder.append("0");
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * rate is a fraction of the hash space starting at 0; for example, 0.1 admits about a tenth of
     * devices. ensureLoaded runs first so the fields are filled.
     */
    public static boolean isSampled(Context context, String key, double rate) throws Exception {
        AppInfoCache.ensureLoaded(context);
        return isInRange(key, AppInfoCache.utdid, AppInfoCache.appVersion, 0.0d, rate);
    }

    // Scales the first 20 bits of the SHA-1 of prefix + key + suffix against [lower, upper] * 0xFFFFF.
    public static boolean isInRange(String key, String prefix, String suffix, double lower, double upper) throws Exception {
        if (lower >= upper) {
            return false;
        }
        try {
            // Five hex digits give 20 bits, from 0 to 1048575. For example, a hash starting
            // "8000a" decodes to 524298; with upper 0.5 the limit is (int)524287.5 = 524287, so it
            // is not sampled.
            long decode = Long.decode(String.format("0x%s", sha1Hex(prefix + key + suffix).substring(0, 5))).longValue();
            if (decode <= ((int) (upper * 1048575.0d))) {
                if (decode >= ((int) (lower * 1048575.0d))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
