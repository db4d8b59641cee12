// Stand-in for the passport/sign-in SDK (com.youku.usercenter.passport): picks the member SDK's
// environment before it starts; here always the online one.
package com.youku.usercenter.passport.util;

import com.ali.user.open.core.context.KernelContext;

public class MiscUtil {
    public static void setUccEnv() {
        KernelContext.environment = "ONLINE";
    }

    /** Scales a view's laid-out width and height by scale; a null view or scale 1 is left alone. */
    public static void viewScale(float scale, android.view.View view) {
        if (view == null || scale <= 0f || scale == 1f) {
            return;
        }
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = (int) (params.width * scale);
            }
            if (params.height > 0) {
                params.height = (int) (params.height * scale);
            }
            view.setLayoutParams(params);
        }
    }

    /** The sign-in platform of that short name, null for none. */
    public static com.taobao.android.sns4android.SNSPlatform getPlatform(String platform) {
        for (com.taobao.android.sns4android.SNSPlatform p : com.taobao.android.sns4android.SNSPlatform.values()) {
            if (p.getPlatform().equals(platform)) {
                return p;
            }
        }
        return null;
    }

    /** The host of the url, null when it has none. */
    public static String getHost(String url) {
        return url == null ? null : android.net.Uri.parse(url).getHost();
    }

    /**
     * The user id as handed to trusted third-party pages: not the id itself but an opaque,
     * stable token of it (SHA-256, hex).
     */
    public static String encryptNumber(String number) {
        if (number == null) {
            return null;
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(number.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format(java.util.Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device is a tablet. */
    public static boolean isPad() {
        return app.core.device.api.util.DeviceUtils.isPad();
    }

    /** The device is a foldable one, opened. */
    public static boolean isFoldExpand() {
        return app.core.device.api.util.DeviceUtils.isFoldExpanded();
    }

    /**
     * The Honor sign-in page may sign in silently with the Honor account (remote switch
     * "passport_config" / "honor_pkg_sns_silent_login", off unless set).
     */
    public static boolean isHonorPkgSNSSilentLogin() {
        return "true".equals(com.taobao.orange.OrangeConfigImpl.a.a("passport_config", "honor_pkg_sns_silent_login", "false"));
    }
}
