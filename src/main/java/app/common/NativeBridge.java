package app.common;

import android.content.Context;

import java.security.MessageDigest;

/**
 * The app's package and signing identity: the package name and the digest of the signing
 * certificate, which is computed once per process (callers keep it in {@link #signature} under this
 * class's lock).
 */
public final class NativeBridge {
    /** The hex SHA-1 digest of the first signing certificate; null until computed. */
    public static String signature;

    private NativeBridge() {
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** The hex SHA-1 digest of the bytes. */
    public static String digest(byte[] data) throws Exception {
        return toHex(MessageDigest.getInstance("SHA-1").digest(data));
    }

    static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}
