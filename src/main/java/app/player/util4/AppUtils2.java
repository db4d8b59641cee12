/*
 * Static helpers for the player: building and encoding URL query strings, lenient number parsing,
 * reading the app version, board platform and app key, and classifying the play type and host
 * client type. The methods are independent of each other. The only shared state is the platform
 * string cached by getPlatform, which later calls return once it is non-empty.
 */
package app.player.util4;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.playerservice.axp.utils.ClientType;

import app.log.ReflectInvoker;
import app.player.util3.PlayerUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AppUtils2 {
    public static final String tag = "n";

    public static String cachedPlatform = "";

    public static String appendParam(String url, String param) {
        if (!TextUtils.isEmpty(url) && (url.toLowerCase().contains("http://") || url.toLowerCase().contains("https://"))) {
            if (url.contains("?")) {
                url = url + "&" + param;
            } else {
                url = url + "?" + param;
            }
        }

        return url;
    }

    /**
     * Null passes through as null; if UTF-8 encoding throws, the original value is returned after
     * logging.
     */
    public static String urlEncode(String value) {
        if (value != null) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ReflectInvoker.log(tag, "encode " + e.toString());
                e.printStackTrace();
            }
        }

        return value;
    }

    public static String getAppKey() {
        return YkKeyCenterConstant.getAppkeyRelease();
    }

    /**
     * Only all-digit strings are parsed, so "-5" or " 7" yield defaultValue. An all-digit string
     * too large for int, such as "3000000000", throws inside parseInt and also falls back to
     * defaultValue.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        int ret = defaultValue;
        try {
            if (!TextUtils.isEmpty(value)) {
                if (TextUtils.isDigitsOnly(value)) {
                    ret = Integer.parseInt(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unlike parseIntOrDefault, no digit check is made, so "-5" parses to -5; non-numeric or
     * overflowing text falls back to defaultValue.
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        long ret = defaultValue;
        try {
            if (!TextUtils.isEmpty(value)) {
                ret = Long.parseLong(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null if the package lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionNumberStr = null;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionNumberStr = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionNumberStr;
    }

    public static String getPlatform() {
        // Cache the board platform after the first non-empty lookup.
        if (!TextUtils.isEmpty(cachedPlatform)) {
            return cachedPlatform;
        }

        return cachedPlatform = PlayerUtils.getSystemProperty("ro.board.platform", "");
    }

    /**
     * 是否pugv 或者 pushplay
     *
     * @param playType
     * @return
     */
    public static boolean isPugvOrPushPlay(String playType) {
        return "pugv".equals(playType) || "pushplay".equals(playType);
    }

    /**
     * 判断当前宿主spkey是否支持
     *
     * @return
     */
    public static boolean isSupportedClient(Context context) {
        ClientType type = ClientType.getClientType(context);

        boolean supported = false;

        if (type == ClientType.YOUKU
                || type == ClientType.YOUKU_HWBAIPAI
                || type == ClientType.HONOR_BAIPAI
                || type == ClientType.TUDOU
                || type == ClientType.GOOGLE) {

            supported = true;
        }

        return supported;
    }

    /**
     * 判断当前宿主是否品牌客户端（不含GOOGLE）
     */
    public static boolean isBrandClient(Context context) {
        ClientType type = ClientType.getClientType(context);

        boolean supported = false;

        if (type == ClientType.YOUKU
                || type == ClientType.YOUKU_HWBAIPAI
                || type == ClientType.HONOR_BAIPAI
                || type == ClientType.TUDOU) {

            supported = true;
        }

        return supported;
    }
}
