package app.login.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;

import java.security.MessageDigest;

/**
 * Checks a downloaded update before it is installed: the APK must be signed with the same
 * certificate as the running app (compared as SHA-256 digests of the first signing certificate).
 */
public class NetworkUtils {

    /** The authority of the app's file provider, through which the installer reads the APK. */
    public static String authority() {
        return DebugConfig.getAppContext().getPackageName() + ".fileprovider";
    }

    /** The signing-certificate digest of the installed app; null when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return digest(info.signatures);
        } catch (Exception e) {
            return null;
        }
    }

    /** The signing-certificate digest of the APK file at path; null when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static String toUri(String path) {
        try {
            PackageInfo info = DebugConfig.getAppContext().getPackageManager().getPackageArchiveInfo(path,
                    PackageManager.GET_SIGNATURES);
            return info == null ? null : digest(info.signatures);
        } catch (Exception e) {
            return null;
        }
    }

    /** The network an update should be downloaded on, as the prompt names it. */
    public static final String RECOMMENDED_NETWORK = "WiFi";

    /**
     * The system keeps app storage apart (Android 10 and later), so writing the downloaded APK needs
     * no storage permission.
     */
    public static boolean isSupportedDevice() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    /** True only when both digests are known and equal. */
    public static boolean checkSignature(String appSignature, String apkSignature) {
        return !TextUtils.isEmpty(appSignature) && appSignature.equals(apkSignature);
    }

    private static String digest(Signature[] signatures) throws Exception {
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
        StringBuilder builder = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
