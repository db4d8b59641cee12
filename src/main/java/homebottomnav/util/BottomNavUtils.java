/*
 * Static helpers for the bottom navigation: remote switches, resetting the bar background,
 * broadcasting badge changes, reading raw resources, checking the parent activity, checking files
 * and the package, a low-device check cached in static fields, and dp conversion.
 */
package homebottomnav.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import app.framework.activity.ActivityProvider;
import app.core.device.api.util.DeviceUtils;
import player.core.remote.RemoteConfig;

import java.io.File;
import java.io.InputStream;

public class BottomNavUtils {
    /**
     * -1 means no score has been read yet; isLowDevice reads the score from preferences only while
     * it holds -1.
     */
    public static int cachedScore = -1;

    /**
     * Null until isLowDevice has compared a score; after that it returns this value without
     * reading again.
     */
    public static Boolean lowDeviceCache = null;

    /** Skin file names of the bar's five tab slots, in bar order: tab_<name>_s.png / _n.png. */
    public static final String[] tabNames = {"Home", "Dongtai", "Vip", "Message", "Ucenter"};

    /** Whether the tab animations come from their config urls (remote switch "enableRemoteLottie" = "1") rather than the app's assets. */
    public static boolean isRemoteLottieEnabled() {
        return "1".equals(RemoteConfig.instance.getConfig("enableRemoteLottie"));
    }

    /** Whether the free-to-watch (XIANMIAN) tab is on: remote switch "enableXianmianTab", on unless "0". */
    public static boolean isXianmianEnabled(Context context) {
        return !"0".equals(RemoteConfig.instance.getConfig("enableXianmianTab"));
    }

    /** The bar background without a skin: no image, the theme's primary background colour. */
    public static void resetTint(android.widget.ImageView bgView) {
        if (bgView == null) {
            return;
        }
        bgView.setImageDrawable(null);
        bgView.setBackgroundColor(bgView.getResources().getColor(com.hihonor.youku.video.R.color.ykn_primary_background));
    }

    /**
     * Tells the app a tab badge changed: the tab type (null for every tab) and whether it was
     * cleared, as a local broadcast "kubus://home_bottom_nav/pendant_changed".
     */
    public static void updateTabPendant(String type, boolean cleared) {
        Context context = app.core.debug.api.config.DebugConfig.getAppContext();
        if (context == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent("kubus://home_bottom_nav/pendant_changed");
        intent.putExtra("type", type);
        intent.putExtra("cleared", cleared);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 读取raw资源文件
     *
     * @param resId 资源id
     */
    public static String readRawFile(Context context, int resId) {
        // Returns "" on any failure, such as resource id 0, and callers treat "" as no config.
        String json = "";
        try (InputStream is = context.getResources().openRawResource(resId)) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            json = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HomeBottomNav", "getFromRaw() " + e);
        }
        return json;
    }

    /**
     * False when the view or its parent is null or the parent's context is not an Activity;
     * otherwise DeviceUtils decides.
     */
    public static boolean isParentActivityValid(View view) {
        View parentView = view != null ? (View) view.getParent() : null;
        boolean bRet = false;
        if (parentView != null) {
            if (parentView.getContext() instanceof Activity) {
                String info = "parent:" + parentView + ", context:" + parentView.getContext();
                bRet = DeviceUtils.isActivityValid((Activity) parentView.getContext());
            }
        }
        return bRet;
    }

    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path))
            return false;


        boolean b = false;
        try {
            File f = new File(path);
            b = f.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * 定制版包名
     */
    public static final String CUSTOM_BUILD_PACKAGE_NAME = "com.huawei.hwvplayer.youku";

    /**
     * Compared ignoring case; if the lookup fails the name stays "", so the result is false.
     */
    public static boolean isCustomBuildPackage(Context context) {
        String currentPackage = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentPackage = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CUSTOM_BUILD_PACKAGE_NAME.equalsIgnoreCase(currentPackage);
    }

    public static boolean isLowDevice(Context context) {
        if (null != lowDeviceCache) {
            return lowDeviceCache;
        } else if (-1 == cachedScore) {
            SharedPreferences perf = ActivityProvider.getPreferences();
            SharedPreferences sharedDeviceScore = context.getSharedPreferences("device_score",
                    Context.MODE_PRIVATE);
            int score = sharedDeviceScore.getInt("device_score", -1);
            // The oldDeviceScore preference wins, and device_score is only its fallback; with
            // neither set, false is returned uncached, so the next call reads again.
            cachedScore = perf.getInt("oldDeviceScore", score);
            if (-1 == cachedScore)
                return false;
        }
        String config = RemoteConfig.instance.getConfig("low_device_score");
        int lowScore = 75;
        if (!TextUtils.isEmpty(config)) {
            try {
                lowScore = Integer.valueOf(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The threshold is 75 unless the remote value parses, so with the default a score of 75 is
        // low and 76 is not.
        boolean isLow = cachedScore <= lowScore;
        lowDeviceCache = isLow;
        return isLow;
    }

    /**
     * Returns -1 for an empty or unparsable value; otherwise it rounds half up, so "1" at density
     * 1.5 gives 1.5 + 0.5, which is 2 px.
     */
    public static int dpToPx(Context context, String dp) {
        if (TextUtils.isEmpty(dp))
            return -1;
        float f;
        try {
            f = Float.valueOf(dp);
            f = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, context.getResources().getDisplayMetrics());
            return (int)(f + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
