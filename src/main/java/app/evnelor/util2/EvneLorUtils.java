/*
 * Static helpers: JS API callbacks that ignore success or log failure, a text dump of an
 * activity's intent, and alpha blending of an RGB color. It also holds device-type and UI-version
 * checks, file-name extraction, a clock that can defer to the last recorded server time, and
 * screen and status-bar metrics. None of the methods keep state of their own. getServerTimeMillis
 * reads ServerTime.serverTime, which ServerTime.parseDateHeader writes, plus the module holder's
 * user info.
 */
package app.evnelor.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.taobao.orange.OrangeConfigImpl;

import java.lang.reflect.Method;

import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.jsbridge.JsApiFailedCallback;
import app.jsbridge.JsApiSucceedCallback;
import app.core.service.ServiceLocator;
import app.evnelor.holder.PopModuleHolder;
import app.userinfo.UserInfoProvider;

public class EvneLorUtils {
    public static class EmptyJsApiCallback implements JsApiSucceedCallback {
        /**
         * The host argument is dropped; succeed ignores its result string.
         */
        public EmptyJsApiCallback(Object host) {
        }

        @Override
        public void succeed(String str) {
        }
    }

    public static class FailedJsApiCallback implements JsApiFailedCallback {
        public FailedJsApiCallback(Object host) {
        }

        @Override
        public void fail(String str) {
            // Only logs: the failure text goes to MiscUtils.logConcat with a fixed prefix and tag.
            MiscUtils.logConcat("EvneLorJsApiFailedCallBack.fail.", str, "YoukuEvneLor");
        }
    }

    /**
     * Builds "{key=value;...uri=data;}" from the intent's extras and data; e.g. extra id=5 plus a
     * data URI gives "{id=5;uri=<uri>;}", and neither gives "{}". A null activity or intent, or
     * any exception while reading them, returns null.
     */
    public static String intentToString(Activity activity) {
        if (activity != null) {
            try {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    StringBuffer stringBuffer = new StringBuffer("{");
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        for (String str : extras.keySet()) {
                            stringBuffer.append(str);
                            stringBuffer.append("=");
                            stringBuffer.append(extras.get(str));
                            stringBuffer.append(";");
                        }
                    }
                    Uri data = intent.getData();
                    if (data != null) {
                        stringBuffer.append("uri");
                        stringBuffer.append("=");
                        stringBuffer.append(data);
                        stringBuffer.append(";");
                    }
                    stringBuffer.append("}");
                    return stringBuffer.toString();
                }
            } catch (Exception e2) {
            }
        }
        return null;
    }

    public static int withAlpha(float alpha, int color) {
        // Scales alpha to 0..255 and clamps it: 0.5 gives (int)127.5 = 127, 1.2 gives 255, and
        // -0.3 gives 0.
        int alpha2 = Math.min(255, Math.max(0, (int) (255.0f * alpha)));
        // Masking keeps only the RGB bits, so adding the shifted alpha equals OR-ing it; e.g. 0.5
        // with 0xFF336699 gives 0x7F336699.
        return (alpha2 << 24) + (color & 0xffffff);
    }

    /**
     * Pad is checked before fold screen, so a device that is both reports "pad"; a null context
     * skips both checks and falls back to "phone", and a car check later overrides every result.
     */
    public static String getDeviceType(Context context) {
        String str;

        if (context != null) {
            if (DeviceUtils.isPad(context)) {
                str = "pad";
            } else if (DeviceUtils.isFoldScreen(context)) {
                str = "folder";
            } else {
                str = "phone";
            }
        } else {
            str = "phone";
        }
        return DeviceUtils.isCar() ? "car" : str;
    }

    /**
     * Takes the URI's last path segment and cuts it at its last dot, so "pack.v2.zip" gives
     * "pack.v2".
     */
    public static String getFileNameWithoutExt(String url) {

        String fileName = Uri.parse(url).getLastPathSegment();
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    /**
     * Local time, shifted by getSessionTime() times 1000 ms when user info exists and optionally
     * replaced by the recorded server time. Any Throwable logs its message and falls back to plain
     * System.currentTimeMillis().
     */
    public static Long getServerTimeMillis() {
        try {
            Long timeMillis = System.currentTimeMillis();
            if (PopModuleHolder.instance.userInfo != null) {
                timeMillis = timeMillis + ServiceLocator.getService(UserInfoProvider.class).getSessionTime() * 1000L;
            }
            long var0 = ServerTime.serverTime;
            long max = (timeMillis < var0) ? (var0 - timeMillis) : (timeMillis - var0);
            // 如果服务器时间返回值和当前时间相差10min以上，覆盖当前时间
            if ((0 < var0) && (10 * 60 * 1000 < max) && "1".equals(OrangeConfigImpl.a.a("youku_evnelor_config_switch", "check_response_time_switch", "0"))) {
                timeMillis = var0;
            }
            return timeMillis;
        } catch (Throwable t) {
            Log.e("YoukuEvneLor", String.valueOf(t.getMessage()));
        }
        return System.currentTimeMillis();
    }

    public static int getStatusBarHeight(Context ctx) {
        int height = 0;
        Resources resources = ctx.getResources();
        // getIdentifier returns 0 when the platform dimen is absent, leaving the height at 0.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            height = ctx.getResources().getDimensionPixelSize(identifier);
        }
        return height;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        MiscUtils.getDisplayMetrics(activity, displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        MiscUtils.getDisplayMetrics(activity, displayMetrics);
        return displayMetrics.widthPixels;
    }

    // Non-Xiaomi devices report true; Xiaomi devices only from MIUI 9 on.
    public static boolean isMiui() {
        String DEF_UI_PROP_NAME = "ro.miui.ui.version.name";
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            String ver = "";
            try {
                // android.os.SystemProperties is reached by reflection; any failure prints the
                // trace and leaves ver empty, so the result is false.
                final Class<?> clz = Class.forName("android.os.SystemProperties");
                final Method mtd_get = clz.getMethod("get", String.class);
                ver = (String) mtd_get.invoke(clz, DEF_UI_PROP_NAME);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(ver)) {
                try {
                    // Strips every "V" before parsing, so "V12" gives 12 and true, "V8" gives
                    // false, and a value like "12.5" throws and gives false.
                    int v = Integer.valueOf(ver.replace("V", ""));
                    if ("Xiaomi".equals(Build.MANUFACTURER) && v >= 9) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }
}
