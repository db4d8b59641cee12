/*
 * Collects static helpers for a pop-up layer feature. Per-pop show counts, show timestamps and
 * day-close markers live in one SharedPreferences file reached through getEvneLorPreferences, and
 * other values go through LoginHelper under the "PopLayer" group. Click and custom tracking events
 * go through sendPopEvent or sendPopEventWithCode, which stamp device fields onto the caller's
 * map; mtop requests from sendMtopWithMap carry a systemInfo JSON built by getSystemInfoParams.
 * The rest builds drawables and colours, corrects night-mode bits in resource configurations, and
 * converts play history between its network, info, record and key forms. formatTime shares the
 * static activityHolder and dateFormat, which onActivityConfigurationChanged resets.
 */
package app.evnelor.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import app.core.stats.StatsReporter;
import appbundle.env.ApmUtils;
import app.env.AppEnv;
import app.base.api.env.ThemeSwitches;
import app.base.api.config.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;
import app.core.config.AppConfig;
import app.context.ContextProvider;
import ad.util.AdUtil;
import app.context.AppContext;
import app.core.base.channel.ChannelUtil;
import app.share.dialog.ContextHolder;
import app.core.mtop.MtopProvider;
import app.playhistory.local.PlayHistoryItem;
import app.playhistory.local.PlayHistoryKey;
import app.playhistory.network.ResponseCallback;
import app.playhistory.network.ResponseCallbackAdapter;
import app.evnelor.util2.EvneLorMonitor;
import app.evnelor.impl.userinfo.UserInfoProvider;
import app.evnelor.holder.PopModuleHolder;
import brivorix.layer.BrivoRixLayerInfo;
import app.remoteconfig.RemoteConfig;
import app.resource.HomeConfigManager;
import lib.app.skin.manager.AppContextHolder;
import app.service.ServiceLocator;
import app.style.DimenStyleParser;
import app.theme.ColorCallback;
import app.theme.DefaultColors;
import app.theme.LivePageView;
import app.core.resource.utils.ThemeManager2;
import app.core.theme.manager.ThemeManager4;
import upload.core.AdUtils2;
import app.core.ui.util.DisplayUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.motu.crashreporter.CrashReport;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.hihonor.youku.video.R;
import com.taobao.accs.common.ThreadPoolExecutorFactory;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.device.UTDevice;
import com.youku.playhistory.data.HWClass;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.playhistory.data.Source;
import com.youku.playhistory.network.data.PlayHistoryResult;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.reporter.YKExtraCrashReport;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;

import app.framework.activity.ActivityProvider;
import app.logging.core.Logger2;
import androidx.palette.graphics.Palette;
import net.mtop.callback.MtopCallback;
import push.gcm.check.PlayServicesChecker;
import push.gcm.register.GcmRegisterTask;
import app.core.device.api.util.DeviceUtils;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for PopLayer storage and tracking, theming, drawables and play history conversion.
 */
public class EvneLorUtils {
    /**
     * Context whose locale formatTime uses when it builds dateFormat. It is replaced on each
     * onActivityConfigurationChanged call, and while it is null the default locale is used.
     */
    public static ContextHolder activityHolder;
    /**
     * Formatter cached by formatTime after its first call. onActivityConfigurationChanged sets it
     * back to null so that the next call builds it again with the new locale.
     */
    public static SimpleDateFormat dateFormat;

    /**
     * Reads an int from the "PopLayer" group through LoginHelper. Any exception is logged with its
     * stack and defaultValue is returned, so a caller cannot tell a stored default from a failed
     * read.
     */
    public static int getKvInt(String key, int defaultValue) {
        try {
            return LoginHelper.getSpInt("PopLayer", key, defaultValue);
        } catch (Exception e) {
            logKvError("KVUtils", e);
            return defaultValue;
        }
    }

    /**
     * String counterpart of getKvInt. A failed read is logged and yields an empty string rather
     * than null.
     */
    public static String getKvString(String key) {
        try {
            return LoginHelper.getString("PopLayer", key);
        } catch (Exception e) {
            logKvError("KVUtils", e);
            return "";
        }
    }

    /**
     * Reads the wall-clock millis written by saveShowDate under the same
     * "youku_evnelor_interval_" prefix. Returns 0 when unavailable, never written, or on error.
     */
    public static long getLastShowDate(String popId) {
        // Every failure path returns 0: the preferences file is missing, the key was never
        // written, or an exception was thrown. A caller comparing elapsed time against this value
        // therefore sees a very large gap the first time.
        try {
            SharedPreferences evneLorPreferences = getEvneLorPreferences();
            if (evneLorPreferences == null) {
                Log.e("YoukuEvneLor", "YoukuEvneLorSharedPreferences.getLastShowDate.fail sp is null");
                return 0L;
            }
            // The key is the prefix followed directly by popId with no separator, so popId "p1"
            // reads "youku_evnelor_interval_p1".
            StringBuilder keyBuilder = MiscUtils.newBuilder("youku_evnelor_interval_");
            keyBuilder.append(popId);
            return evneLorPreferences.getLong(keyBuilder.toString(), 0L);
        } catch (Exception e) {
            logKvError("YoukuEvneLorSharedPreferences.getLastShowDate.fail", e);
            return 0L;
        }
    }

    /**
     * Opens the file in mode 0, which is Context.MODE_PRIVATE. It returns null when PopLayer.a is
     * null or when its g field holds no Application. The readers and writers below check for that
     * null and log it; clearAllCounts does not check, so it ends in its catch block instead.
     */
    public static SharedPreferences getEvneLorPreferences() {
        PopLayer evneLor = PopLayer.a;
        if (evneLor == null) {
            return null;
        }
        Application application = evneLor.g;
        if (application != null) {
            return application.getSharedPreferences("sp_evnelor_xxx_yyy_zzz", 0);
        }
        return null;
    }

    /**
     * Shares the "youku_evnelor_times_close_" prefix with increasePopShowCount, so both must keep
     * the same key format.
     */
    public static int getPopShowCount(String popId) {
        try {
            SharedPreferences evneLorPreferences = getEvneLorPreferences();
            if (evneLorPreferences == null) {
                Log.e("YoukuEvneLor", "YoukuEvneLorSharedPreferences.getPopShowCount.fail sp is null");
                return 0;
            }
            // Same key scheme as increasePopShowCount: popId "p1" reads
            // "youku_evnelor_times_close_p1", and an absent key counts as 0.
            StringBuilder keyBuilder = MiscUtils.newBuilder("youku_evnelor_times_close_");
            keyBuilder.append(popId);
            return evneLorPreferences.getInt(keyBuilder.toString(), 0);
        } catch (Exception e) {
            logKvError("YoukuEvneLorSharedPreferences.getPopShowCount.fail", e);
            return 0;
        }
    }

    /**
     * Looks the key up in the cached config for "<root>/home/home.json". Integer.MAX_VALUE is
     * returned both when the skin root path is empty and when the cache has no value for the key,
     * so callers must treat MAX_VALUE as "not configured".
     */
    public static int getHomeConfigInt(String key) {
        if (!TextUtils.isEmpty(AppContextHolder.getInstance().getRootPath())) {
            String path = AppContextHolder.getInstance().getRootPath() + "/home/home.json";
            Integer value = HomeConfigManager.getInstance().getConfigCache().getInt(path, key);
            if (value != null) {
                return value;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Builds the JSON string that sendMtopWithMap sends as "systemInfo". Each lookup that can fail
     * sits in its own try with a finally block that still puts the key, using an empty-string
     * default, so one failing source does not drop the others. guid and userId are added only when
     * PopModuleHolder has a user info provider. Only a failure outside those inner blocks makes
     * the whole method return an empty string.
     */
    public static String getSystemInfoParams() {
        try {
            JSONObject params = new JSONObject();
            UserInfoProvider accountAdapter = PopModuleHolder.instance.userInfo;
            // The application has to be initialised before AppContext.application is read for the
            // package name. A failure here reaches the outer catch and empties the whole result.
            AppContext.initApplication();
            params.put("appPackageKey", AppContext.application.getPackageName());
            params.put("brand", Build.BRAND);
            params.put("btype", Build.MODEL);
            Context context = AdUtil.appContext;
            params.put("responsiveType", getDeviceType(context));
            // utdid starts empty, so a throwing getUtdid still leaves the key present with an
            // empty value.
            String utdid = "";
            try {
                utdid = UTDevice.getUtdid(context);
            } catch (Exception e) {
                logKvError("YoukuEvnelorMtop.getSystemInfoParams.utdid.fail", e);
            } finally {
                params.put("utdid", utdid);
            }
            if (accountAdapter != null) {
                params.put("guid", AppConfig.guid);
            }
            // imei is always sent empty; resolution and scale below are too, so the key set stays
            // the same on every device.
            params.put("imei", "");
            params.put("network", AdUtil.getNetworkType3(context));
            String operator = "";
            try {
                // The carrier name is URL-decoded as UTF-8. A null name or a decoding error leaves
                // operator empty and is logged.
                operator = URLDecoder.decode(AdUtil.getCarrierName(context), "UTF-8");
            } catch (Exception e) {
                logKvError("YoukuEvnelorMtop.getSystemInfoParams.operator.fail", e);
            } finally {
                params.put("operator", operator);
            }
            params.put("os", "Android");
            params.put("osVer", Build.VERSION.RELEASE);
            // pid is read from ChannelUtil only when a user info provider exists. The inner catch
            // prints the error and leaves pid empty, and the finally block puts the key either
            // way.
            String pid = "";
            try {
                if (accountAdapter != null) {
                    try {
                        Context serviceContext = ServiceLocator.context;
                        String appKey = AppConfig.appKey;
                        pid = ChannelUtil.getPid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                logKvError("YoukuEvnelorMtop.getSystemInfoParams.pid.fail", e);
            } finally {
                params.put("pid", pid);
            }
            params.put("resolution", "");
            params.put("scale", "");
            params.put("ver", AdUtil.getAppVersionName());
            if (accountAdapter != null) {
                params.put("userId", accountAdapter.getYoukuUserId());
            }
            String userAgent = "";
            try {
                // Without a user info provider the user agent is sent as an empty string rather
                // than omitted.
                userAgent = accountAdapter != null ? AppConfig.userAgent : "";
            } catch (Exception e) {
                logKvError("YoukuEvnelorMtop.getSystemInfoParams.userAgent.fail", e);
            } finally {
                params.put("userAgent", userAgent);
            }
            return params.toString();
        } catch (Exception e) {
            logKvError("YoukuEvnelorMtop.getSystemInfoParams.fail", e);
            return "";
        }
    }

    /** Reads a system property through reflection. */
    public static String getSystemProperty(String key, String defaultValue) {
        // Uses reflection because SystemProperties is not public API. The method is static, so cls
        // works as the invoke target. Any failure returns null, not defaultValue.
        String value = null;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            value = (String) cls.getMethod("get", String.class, String.class).invoke(cls, key, defaultValue);
        } catch (Exception unused) {
        }
        return value;
    }

    /** Start colour of a mark background of the given mark type (the poster's mark colour). */
    public static int getMarkStartColor(int markType) {
        return com.youku.resource.widget.YKImageView.getMarkColor(markType);
    }

    /** End colour of a mark background of the given mark type: the same colour as the start. */
    public static int getMarkEndColor(int markType) {
        return getMarkStartColor(markType);
    }

    /**
     * Maps a colour code to a tab colour. Codes 1 to 6 each have their own colour, with 4 taken
     * from DefaultColors.darkColor, and codes 7, 8 and 9 share one. Every other code, including 0
     * and negatives, falls back to DefaultColors.defaultColor.
     */
    public static int getTabColor(int code) {
        return code == 1 ? Color.parseColor("#FF006CDE") : code == 2 ? Color.parseColor("#FFF84637") : code == 3 ? Color.parseColor("#FFFFDD9A") : code == 4 ? DefaultColors.darkColor : code == 5 ? Color.parseColor("#8819FF") : code == 6 ? Color.parseColor("#FFc3c5c7") : (code == 8 || code == 7 || code == 9) ? Color.parseColor("#FFF19DE3") : DefaultColors.defaultColor;
    }

    /**
     * On large screens or in elder mode the size comes from the DimenStyleParser entry
     * "top_tabbar_highlight", or 0 when no parser instance exists. Otherwise it comes from the
     * dimension resource, truncated to whole pixels by getDimensionPixelOffset.
     */
    public static int getTabbarHighlightSize(Context context) {
        return (DeviceUtils.isLargeScreen() || ServiceFacade.isElderModeInContext(context)) ? DimenStyleParser.getInstance() != null ? DimenStyleParser.getInstance().getValue(context, "top_tabbar_highlight") : 0 : context.getResources().getDimensionPixelOffset(R.dimen.top_tabbar_highlight);
    }

    /**
     * Same selection as getTabbarHighlightSize, using the "top_tabbar_text" entry and resource.
     */
    public static int getTabbarTextSize(Context context) {
        return (DeviceUtils.isLargeScreen() || ServiceFacade.isElderModeInContext(context)) ? DimenStyleParser.getInstance() != null ? DimenStyleParser.getInstance().getValue(context, "top_tabbar_text") : 0 : context.getResources().getDimensionPixelOffset(R.dimen.top_tabbar_text);
    }

    /**
     * Adds one to the per-pop count that getPopShowCount reads. With no stored value the count
     * becomes 1; a stored 2 becomes 3.
     */
    public static void increasePopShowCount(String popId) {
        try {
            SharedPreferences evneLorPreferences = getEvneLorPreferences();
            if (evneLorPreferences == null) {
                Log.e("YoukuEvneLor", "YoukuEvneLorSharedPreferences.increasePopShowCount.fail sp is null");
                return;
            }
            StringBuilder keyBuilder = MiscUtils.newBuilder("youku_evnelor_times_close_");
            keyBuilder.append(popId);
            String key = keyBuilder.toString();
            // apply() updates the in-memory map at once, so a getPopShowCount right after this
            // call sees the new value even before the disk write finishes.
            int count = evneLorPreferences.getInt(key, 0);
            evneLorPreferences.edit().putInt(key, count + 1).apply();
        } catch (Exception e) {
            logKvError("YoukuEvneLorSharedPreferences.increasePopShowCount.fail", e);
        }
    }

    /**
     * Joins the message, "\nstack:" and the full stack trace into one Log.e entry under tag
     * "YoukuEvneLor". Every KV and preference helper in this class reports its failures this way.
     */
    public static void logKvError(String message, Exception exception) {
        StringBuilder builder = MiscUtils.concatToBuilder(message, "\nstack:");
        builder.append(Log.getStackTraceString(exception));
        Log.e("YoukuEvneLor", builder.toString());
    }

    /**
     * A failed write is only logged, so the caller gets no signal that the value was not stored.
     */
    public static void putKvInt(String key, int value) {
        try {
            LoginHelper.putSpInt("PopLayer", key, value);
        } catch (Exception e) {
            logKvError("KVUtils", e);
        }
    }

    /**
     * String counterpart of putKvInt, with the same log-and-continue handling of failures.
     */
    public static void putKvString(String key, String value) {
        try {
            LoginHelper.putString("PopLayer", key, value);
        } catch (Exception e) {
            logKvError("KVUtils", e);
        }
    }

    /**
     * Decides GCM registration from the remote "youku_push_config" map. Nothing happens in browse
     * mode or when the map is absent. A gcm_push value of "2" registers on every device, and "1"
     * registers only when gcm_brand contains the manufacturer, ignoring case: gcm_brand "ABC,DEF"
     * matches manufacturer "Def". Any other value skips registration. The Play Services check
     * further down runs independently of this choice.
     */
    public static void registerGcmPush() {
        if (ServiceFacade.isBrowseMode(AppContext.getAppContext())) {
            return;
        }
        Map<String, String> pushConfig = OrangeConfigImpl.a.h("youku_push_config");
        if (pushConfig != null) {
            try {
                String gcmPush = pushConfig.get("gcm_push");
                if ("gcmSwitch  " + gcmPush != null) {
                    String manufacturer = Build.MANUFACTURER;
                    String brand = Build.BRAND;
                }
                boolean debug = Logger2.isDebug;
                // Registration runs on a pool thread through ThreadPoolExecutorFactory, so the
                // caller is not blocked. The application is initialised first so that
                // AppContext.application is not null when it is passed to the task.
                if ("2".equals(gcmPush)) {
                    AppContext.initApplication();
                    ThreadPoolExecutorFactory.execute(new GcmRegisterTask("YOUR_GCM_SENDER_ID", "YOUR_FIREBASE_APP_ID", AppContext.application));
                    boolean debugAfterRegister = Logger2.isDebug;
                } else if ("1".equals(gcmPush)) {
                    // An empty gcm_brand never matches, so mode "1" with no brand list registers
                    // nowhere.
                    String gcmBrand = pushConfig.get("gcm_brand");
                    if (!TextUtils.isEmpty(gcmBrand) && gcmBrand.toUpperCase().contains(Build.MANUFACTURER.toUpperCase())) {
                        AppContext.initApplication();
                        ThreadPoolExecutorFactory.execute(new GcmRegisterTask("YOUR_GCM_SENDER_ID", "YOUR_FIREBASE_APP_ID", AppContext.application));
                        boolean debugAfterRegister = Logger2.isDebug;
                    }
                }
            } catch (Exception e) {
                Logger2.error("YKPush.Gcm", MiscUtils.newBuilder("GcmRegister.register exception,").append(e.getLocalizedMessage()).toString());
            }
            // This check sits outside the registration try block, so it still runs when
            // registration threw. It uses its own gcm_check_brand list with the same
            // case-insensitive containment test.
            String checkBrand = pushConfig.get("gcm_check_brand");
            if (!TextUtils.isEmpty(checkBrand) && checkBrand.toUpperCase().contains(Build.MANUFACTURER.toUpperCase())) {
                try {
                    int availability = PlayServicesChecker.INSTANCE.checkAvailability(AppContext.getAppContext());
                    boolean debug = Logger2.isDebug;
                    // Only an availability of 0 writes the flag, so it is only ever stored as
                    // true. Any other result leaves an earlier stored value in place.
                    if (availability == 0) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext()).edit();
                        editor.putBoolean("isGooglePlayServicesAvailable", availability == 0);
                        editor.apply();
                    }
                } catch (Exception e) {
                    Logger2.error("YKPush.Gcm", MiscUtils.newBuilder("check isGooglePlayServicesAvailable exception,").append(e.getLocalizedMessage()).toString());
                }
            }
        }
    }

    /**
     * Writes the current wall-clock millis under the key that getLastShowDate reads, so the two
     * must keep the same prefix and popId form.
     */
    public static void saveShowDate(String popId) {
        try {
            SharedPreferences evneLorPreferences = getEvneLorPreferences();
            if (evneLorPreferences == null) {
                Log.e("YoukuEvneLor", "YoukuEvneLorSharedPreferences.saveShowDate.fail sp is null");
                return;
            }
            StringBuilder keyBuilder = MiscUtils.newBuilder("youku_evnelor_interval_");
            keyBuilder.append(popId);
            evneLorPreferences.edit().putLong(keyBuilder.toString(), System.currentTimeMillis()).apply();
        } catch (Exception e) {
            logKvError("YoukuEvneLorSharedPreferences.saveShowDate.fail", e);
        }
    }

    /** Returns the trimmed text that follows {@code key} up to the end of its line in the crash report. */
    public static String parseReportValue(CrashReport crashReport, String key) {
        // The start time is taken only to log how long the parse took in debug builds.
        long currentTimeMillis = System.currentTimeMillis();
        int keyIndex = crashReport.mReportContent.indexOf(key);
        String value;
        // A key found at index 0 is treated like a missing key, so a report that begins with the
        // key yields an empty string.
        if (keyIndex <= 0) {
            value = "";
        } else {
            // The value runs from just after the key to the next newline at or after keyIndex,
            // then is trimmed. For content "x\nPid: 123 \n" and key "Pid:", keyIndex is 2, the
            // substring is (6, 11) and the result is "123". With no newline after the key, indexOf
            // gives -1 and substring throws, and that exception is not caught here.
            value = crashReport.mReportContent.substring(key.length() + keyIndex, crashReport.mReportContent.indexOf("\n", keyIndex)).trim();
            if (Logger2.isDebug) {
                Log.e("YKCrash", MiscUtils.joinToBuilder("parse ", key, " cost time:").append(System.currentTimeMillis() - currentTimeMillis).toString());
            }
        }
        return value;
    }

    /**
     * Flattens the crash info into one map and reports it as custom event 19999 on "arch_events"
     * with arg2 "ykCrash". The map holds the listed crash fields plus activity and sinceBoot. The
     * whole object is logged first, but only in debug builds.
     */
    public static void sendCrashInfo(YKExtraCrashReport.YKExtraCrashInfo crashInfo) {
        if (Logger2.isDebug) {
            StringBuilder builder = MiscUtils.newBuilder("sendCrashInfo: ");
            builder.append(crashInfo.toString());
            Log.e("YKCrash", builder.toString());
        }
        HashMap hashMap = new HashMap();
        hashMap.put("type", crashInfo.type);
        hashMap.put("processName", crashInfo.processName);
        hashMap.put("fileName", crashInfo.fileName);
        hashMap.put("isForeground", crashInfo.isForeground);
        hashMap.put("crashTime", crashInfo.crashTime);
        hashMap.put("bootTimestamp", crashInfo.bootTimestamp);
        hashMap.put("sinceBoot", MiscUtils.appendToString(MiscUtils.putAndNewBuilder(hashMap, "activity", crashInfo.activity), crashInfo.sinceBoot, ""));
        hashMap.put("abiSupport64", crashInfo.abiSupport64);
        hashMap.put("cpuArm", crashInfo.cpuArm);
        hashMap.put("isForegroundANR", crashInfo.isForegroundANR);
        hashMap.put("crashVersion", crashInfo.crashVersion);
        // deviceLevel is taken from ApmUtils when the report is sent, not from the crash info, so
        // it reflects the device class at the time of sending.
        hashMap.put("deviceLevel", ApmUtils.getDeviceLevel().name());
        StatsReporter.trackCustom("arch_events", 19999, "arch_events", "ykCrash", "CrashExtra", hashMap);
    }

    /**
     * Posts apiName at version "1.0" with the given data, a 5 s connect timeout and a 15 s socket
     * timeout. The callback is wrapped in ResponseCallbackAdapter before the request is handed to
     * mtop.
     */
    public static void sendMtopRequest(String apiName, String data, ResponseCallback responseCallback) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(apiName);
        if (!TextUtils.isEmpty(null)) {
            mtopRequest.setVersion(null);
        } else {
            mtopRequest.setVersion("1.0");
        }
        if (!TextUtils.isEmpty(data)) {
            mtopRequest.setData(data);
        }
        mtopRequest.setData(data);
        // The ttid comes from MtopProvider here, whereas sendMtopWithMap takes it from the user
        // info provider.
        MtopProvider.getMtop().build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).setConnectionTimeoutMilliSecond(5000)
                .setSocketTimeoutMilliSecond(15000).i(null).b(new ResponseCallbackAdapter(responseCallback)).e();
    }

    /**
     * fastjson parses the JSON into a HashMap. Malformed JSON only prints a stack trace and sends
     * nothing, so mtopListener is never called in that case.
     */
    public static void sendMtopWithJson(String apiName, String json, MtopCallback mtopListener) {
        HashMap hashMap = null;
        try {
            hashMap = JSON.parseObject(json, HashMap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hashMap != null) {
            sendMtopWithMap(apiName, hashMap, mtopListener);
        }
    }

    /**
     * Stamps the device fields into the caller's map, which must be non-null and mutable, and
     * sends a custom event with the given id. When PopModuleHolder has no stats handler, the event
     * is dropped silently after the map has already been changed.
     */
    public static void sendPopEventWithCode(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> map) {
        Context appContext = AppContext.getAppContext();
        // device has only two values while responsiveType has three, so a fold screen is sent as
        // device "phone" with responsiveType "folder".
        map.put("device", appContext != null && DeviceUtils.isPad(appContext) ? "pad" : "phone");
        map.put("responsiveType", getDeviceType(AppContext.getAppContext()));
        if (PopModuleHolder.instance.statsHandler != null) {
            StatsReporter.trackCustom(page, eventId, arg1, arg2, arg3, map);
        }
    }

    /**
     * Reports a prompt layer's state when the "is_open_ut_link" switch is on, which it is by
     * default. The layer and page filters are read from remote config with defaults, and the top
     * activity's simple name is used both for the page filter and as the "activity" parameter.
     */
    public static void trackPromptState(String layerId, String state) {
        String tag = RemoteConfig.TAG;
        if (RemoteConfig.configCenter.getBoolean("youku_evnelor_and_prompt_config", "is_open_ut_link", true)) {
            String filterLayerIds = RemoteConfig.configCenter.getString("youku_evnelor_and_prompt_config", "filter_layer_id_array", "LAYER_ID_LOGINALERT_TOAST");
            String filterPages = RemoteConfig.configCenter.getString("youku_evnelor_and_prompt_config", "filter_target_page_array", "HomePageEntry");
            Activity topActivity = ActivityProvider.getTopActivity();
            String simpleName = topActivity != null ? topActivity.getClass().getSimpleName() : "";
            // Both filters are matched as substrings of the configured strings, so a layerId "AB"
            // also matches a config containing "XABY". state must not be null.
            if (!TextUtils.isEmpty(simpleName) && filterPages.contains(simpleName) && state.equals("onReady")) {
                // The ready trace is written only for the onReady state and only on a listed page.
                // The layerId filter below is checked separately.
                AdUtils2.trace("youku-brivorixAndroid-ready", layerId, "layerId = " + layerId + " onReady");
            }
            // A non-empty layerId contained in the configured list gets the full report; the
            // default list contains only "LAYER_ID_LOGINALERT_TOAST".
            if (!TextUtils.isEmpty(layerId) && filterLayerIds.contains(layerId)) {
                HashMap params = MiscUtils.mapOf("layerId", layerId, "state", state);
                params.put("scm", MiscUtils.putAndJoin(params, "spm", MiscUtils.putAndJoin(params, "activity", simpleName, "a2h1f.238753.prompt.", layerId), "a2h1f.238753.prompt.", layerId));
                // The same params are sent twice on "page_yk_prompt", once as event 19999 and once
                // as event 2201.
                ServiceFacade.utCustomEvent("page_yk_prompt", 19999, "yk_prompt_control", state, layerId, params);
                ServiceFacade.utCustomEvent("page_yk_prompt", 2201, "yk_prompt_control", state, layerId, params);
            }
        }
    }

    /**
     * A rounded rectangle filled with color at the given alpha (0-255), with a stroke of
     * strokeWidth px in strokeColor when strokeWidth is above 0.
     */
    public static GradientDrawable createRoundDrawable(int color, int strokeColor, int strokeWidth, int radius, int alpha) {
        // A GradientDrawable is created on each call, so callers can change it without affecting
        // other views.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The alpha argument replaces the colour's own alpha. For example, colour 0x80FF0000 with
        // alpha 255 gives 0xFFFF0000.
        drawable.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * Scales a bitmap drawable to exactly targetWidth by targetHeight pixels, returning a new
     * BitmapDrawable and leaving the source bitmap untouched. A null drawable yields null.
     */
    public static Drawable scaleDrawable(Drawable drawable, Resources resources, int targetWidth, int targetHeight) {
        if (drawable == null) {
            return null;
        }
        // Only a BitmapDrawable can be scaled; any other Drawable type throws ClassCastException
        // here.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        int width = bitmapDrawable.getBitmap().getWidth();
        int height = bitmapDrawable.getBitmap().getHeight();
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the aspect ratio is not kept. A 100x50 bitmap
        // scaled to 40x40 uses 0.4 and 0.8. Filtering is enabled for smoother scaling.
        matrix.postScale((float) targetWidth / width, (float) targetHeight / height);
        return new BitmapDrawable(resources, Bitmap.createBitmap(bitmapDrawable.getBitmap(), 0, 0, width, height, matrix, true));
    }

    /**
     * Reports whether a layer's URL content loaded, under scene "evnelorLoadSource". A failure
     * adds the error message to the log and sets clientCode "2008", the same code the custom and
     * zip failures use.
     */
    public static void reportUrlLoadResult(boolean success, String errorMsg, BaseConfigItem baseConfigItem) {
        if (success) {
            EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
            evneLorParameter.clientMsg = "url加载成功";
            evneLorParameter.scene = "evnelorLoadSource";
            evneLorParameter.state = "success";
            EvneLorMonitor.commitStat(evneLorParameter);
        } else {
            EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
            evneLorParameter.clientMsg = "url加载失败";
            evneLorParameter.appendLog("错误日志：" + errorMsg);
            evneLorParameter.scene = "evnelorLoadSource";
            evneLorParameter.state = "fail";
            evneLorParameter.clientCode = "2008";
            EvneLorMonitor.commitStat(evneLorParameter);
        }
    }

    /** Reports whether a custom (native) layer's content loaded; errorMsg is the failure message. */
    public static void reportCustomLoadResult(boolean success, String errorMsg, BaseConfigItem baseConfigItem) {
        // Builds one parameter object and fills in only the fields that differ between success and
        // failure before committing it.
        EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
        evneLorParameter.scene = "evnelorLoadSource";
        if (success) {
            evneLorParameter.clientMsg = "custom加载成功";
            evneLorParameter.state = "success";
        } else {
            evneLorParameter.clientMsg = "custom加载失败";
            evneLorParameter.appendLog("错误日志：" + errorMsg);
            evneLorParameter.state = "fail";
            evneLorParameter.clientCode = "2008";
        }
        EvneLorMonitor.commitStat(evneLorParameter);
    }

    /**
     * The parameter order here (item, then message) differs from reportUrlLoadResult and
     * reportCustomLoadResult (message, then item), so callers must not swap the two.
     */
    public static void reportLoadZipResult(boolean success, BaseConfigItem baseConfigItem, String errorMsg) {
        if (success) {
            EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
            evneLorParameter.clientMsg = "资源获取成功";
            evneLorParameter.scene = "evnelorLoadSource";
            evneLorParameter.state = "success";
            EvneLorMonitor.commitStat(evneLorParameter);
        } else {
            EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
            evneLorParameter.clientMsg = "加载ZIP失败";
            evneLorParameter.appendLog("错误日志：" + errorMsg);
            evneLorParameter.scene = "evnelorLoadSource";
            evneLorParameter.state = "fail";
            evneLorParameter.clientCode = "2008";
            EvneLorMonitor.commitStat(evneLorParameter);
        }
    }

    /**
     * An empty apiName sends nothing. Otherwise the request is posted at version "1.0" with 20 s
     * connect and socket timeouts, and mtopListener receives the response.
     */
    public static void sendMtopWithMap(String apiName, Map map, MtopCallback mtopListener) {
        if (TextUtils.isEmpty(apiName)) {
            return;
        }
        HashMap hashMap = new HashMap();
        // systemInfo is put first and the caller's map is added after it, so a "systemInfo" key in
        // map replaces the built one.
        hashMap.put("systemInfo", getSystemInfoParams());
        try {
            // A null map throws here; the exception is printed and the request still goes out
            // carrying only systemInfo.
            hashMap.putAll(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MtopRequest request = MiscUtils.newMtopRequest(apiName, "1.0", true);
        request.setData(ReflectUtil.convertMapToDataStr(hashMap));
        PopModuleHolder appState = PopModuleHolder.instance;
        // The request is built before this check, but without an mtop provider in PopModuleHolder
        // it is never sent and the listener is never called.
        if (appState.mtopProvider == null) {
            return;
        }
        UserInfoProvider accountAdapter = appState.userInfo;
        // Without a user info provider the request is sent with an empty ttid.
        String ttid = accountAdapter != null ? accountAdapter.getTtid() : "";
        MtopProvider.getMtop().build(request, ttid).b(mtopListener).reqMethod(MethodEnum.POST).setConnectionTimeoutMilliSecond(20000)
                .setSocketTimeoutMilliSecond(20000).l(1).e();
    }

    /**
     * Copies an info into a new local play record field by field. The info is also passed to the
     * PlayHistoryItem constructor. Fields not assigned here, such as extras, hdImg and isUploaded,
     * keep whatever that constructor leaves in them.
     */
    public static PlayHistoryItem infoToPlayRecord(PlayHistoryInfo playHistoryInfo) {
        PlayHistoryItem playHistoryItem = new PlayHistoryItem(playHistoryInfo);
        playHistoryItem.audioOnly = playHistoryInfo.audioOnly;
        playHistoryItem.videoId = playHistoryInfo.videoId;
        long point = playHistoryInfo.point;
        playHistoryItem.point = point;
        playHistoryItem.showId = playHistoryInfo.showId;
        playHistoryItem.tp = playHistoryInfo.tp;
        playHistoryItem.category = playHistoryInfo.category;
        playHistoryItem.lang = playHistoryInfo.lang;
        playHistoryItem.langName = playHistoryInfo.langName;
        playHistoryItem.lastUpdate = playHistoryInfo.lastUpdate;
        playHistoryItem.showKind = playHistoryInfo.showKind;
        playHistoryItem.stage = playHistoryInfo.stage;
        playHistoryItem.source = playHistoryInfo.source;
        playHistoryItem.folderId = playHistoryInfo.folderId;
        playHistoryItem.folderPlace = playHistoryInfo.folderPlace;
        playHistoryItem.title = playHistoryInfo.title;
        long duration = playHistoryInfo.duration;
        playHistoryItem.duration = duration;
        playHistoryItem.hasNext = playHistoryInfo.hasNext;
        playHistoryItem.img = playHistoryInfo.img;
        playHistoryItem.showName = playHistoryInfo.showName;
        playHistoryItem.showImg = playHistoryInfo.showImg;
        playHistoryItem.showVImg = playHistoryInfo.showVImg;
        playHistoryItem.showW1H1ThumbUrl = playHistoryInfo.showW1H1ThumbUrl;
        playHistoryItem.hd = playHistoryInfo.hd;
        playHistoryItem.captionLang = playHistoryInfo.captionLang;
        playHistoryItem.albumId = playHistoryInfo.albumId;
        playHistoryItem.albumSeq = playHistoryInfo.albumSeq;
        playHistoryItem.playTime = playHistoryInfo.playTime;
        return playHistoryItem;
    }

    /**
     * Stores the day of year on which the pop with this uuid was closed for the day, overwriting
     * any earlier value. Only the day of year is kept, not the year.
     */
    public static void saveDayCloseCount(String uuid, int dayOfYear) {
        try {
            SharedPreferences evneLorPreferences = getEvneLorPreferences();
            if (evneLorPreferences == null) {
                Log.e("YoukuEvneLor", "YoukuEvneLorSharedPreferences.increasePopDayCount.fail sp is null");
                return;
            }
            // This key family is separate from the count and interval prefixes, but clearAllCounts
            // removes it along with them.
            String key = "youku_evnelor_day_close_" + uuid;
            evneLorPreferences.edit().putInt(key, dayOfYear).apply();
        } catch (Exception e) {
            logKvError("YoukuEvneLorSharedPreferences.increasePopDayCount.fail", e);
        }
    }

    /** Whether the app forces night mode on or off instead of following the system. */
    public static boolean isDarkModeEnabled() {
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        // AppCompatDelegate mode 1 is MODE_NIGHT_NO and 2 is MODE_NIGHT_YES. Follow-system,
        // auto-battery and unspecified all return false, and in those cases both fix methods leave
        // the configuration alone.
        return nightMode == 2 || nightMode == 1;
    }

    /** Re-applies the app's forced night mode to the context's resource configuration. */
    public static void fixContextUiMode(Context context) {
        if (isDarkModeEnabled() && context != null && context.getResources() != null && context.getResources().getConfiguration() != null) {
            Configuration configuration = context.getResources().getConfiguration();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // uiMode & 48 isolates the night bits (UI_MODE_NIGHT_MASK), and 32 in those bits is
            // UI_MODE_NIGHT_YES.
            boolean isNight = (context.getResources().getConfiguration().uiMode & 48) == 32;
            if (AppCompatDelegate.getDefaultNightMode() == 1 && isNight) {
                // & -49 clears the two night bits and | 16 sets UI_MODE_NIGHT_NO, keeping the UI
                // mode type bits. For example, 0x21 becomes 0x11.
                configuration.uiMode = (configuration.uiMode & (-49)) | 16;
                // The changed configuration is written back through updateConfiguration, so later
                // resource lookups on this context resolve with the forced mode. Nothing is
                // written when the current bits already match.
                context.getResources().updateConfiguration(configuration, displayMetrics);
                Log.e("UIMODE", "补充设置正常模式");
            }
            if (AppCompatDelegate.getDefaultNightMode() == 2 && !isNight) {
                configuration.uiMode = (configuration.uiMode & (-49)) | 32;
                context.getResources().updateConfiguration(configuration, displayMetrics);
                Log.e("UIMODE", "补充设置暗黑模式");
            }
        }
    }

    /** Re-applies the app's forced night mode to the given resources' configuration. */
    public static void fixResourcesUiMode(Resources resources) {
        try {
            // Unlike fixContextUiMode, this needs the special-theme or night-fix switch as well as
            // a forced mode, and it catches any Throwable. It applies the same two corrections
            // with the branches in the other order.
            if ((ThemeSwitches.isSpecialTheme() || ThemeSwitches.isNightFixEnabled()) && isDarkModeEnabled() && resources != null && resources.getConfiguration() != null) {
                Configuration configuration = resources.getConfiguration();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                boolean isNight = (resources.getConfiguration().uiMode & 48) == 32;
                if (AppCompatDelegate.getDefaultNightMode() != 1 || !isNight) {
                    if (AppCompatDelegate.getDefaultNightMode() == 2 && !isNight) {
                        configuration.uiMode = (configuration.uiMode & (-49)) | 32;
                        resources.updateConfiguration(configuration, displayMetrics);
                        Log.e("UIMODE", "补充设置资源暗黑模式");
                    }
                } else {
                    configuration.uiMode = (configuration.uiMode & (-49)) | 16;
                    resources.updateConfiguration(configuration, displayMetrics);
                    Log.e("UIMODE", "补充设置资源正常模式");
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Records today's day-close marker for a config item. This happens only for the five listed
     * task types, and only when the item's times type is "dayClose". A null item or null
     * formatBizExtProperty returns early, and any failure is logged.
     */
    public static void saveTodayInvalidConfigInfo(XspaceConfigBaseItem xspaceConfigBaseItem) {
        try {
            if (xspaceConfigBaseItem == null || xspaceConfigBaseItem.formatBizExtProperty == null) {
                return;
            }
            if (!"on_corner".equals(xspaceConfigBaseItem.taskType) && !"trumpet".equals(xspaceConfigBaseItem.taskType) && !"pop_trumpet".equals(xspaceConfigBaseItem.taskType) && !"super_corner".equals(xspaceConfigBaseItem.taskType) && !"supershock".equals(xspaceConfigBaseItem.taskType)) {
                return;
            }
            if ("dayClose".equals(xspaceConfigBaseItem.formatBizExtProperty.timesType)) {
                // The day comes from server time, read through the util2 EvneLorUtils, converted
                // with the device's default calendar and time zone.
                long serverTime = app.evnelor.util2.EvneLorUtils.getServerTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(serverTime);
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                saveDayCloseCount(xspaceConfigBaseItem.formatBizExtProperty.uuid, dayOfYear);
            }
        } catch (Exception e) {
            logKvError("YoukupEvnelor.saveTodayInvalidConfigInfo.fail", e);
        }
    }

    /**
     * userId is set from Passport when a user is logged in and user info is available. Otherwise
     * it is an empty string, so a logged-out record never keeps an earlier user's id.
     */
    public static void fillUserId(PlayHistoryItem playHistoryItem) {
        if (Passport.isLogin() && Passport.getUserInfo() != null) {
            playHistoryItem.userId = Passport.getUserInfo().mUid;
        } else {
            playHistoryItem.userId = "";
        }
    }

    /**
     * Reports a layer dropped by the periodic interval check, under scene
     * "evnelorFrequencyControl" with clientCode "2006".
     */
    public static void reportFrequencyDrop(BaseConfigItem baseConfigItem) {
        EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
        evneLorParameter.clientMsg = "不满足周期性间隔要求，被丢弃";
        evneLorParameter.scene = "evnelorFrequencyControl";
        evneLorParameter.state = "fail";
        evneLorParameter.clientCode = "2006";
        EvneLorMonitor.commitStat(evneLorParameter);
    }

    /**
     * Marks dark mode as following the system and removes the stored isDarkMode value, so no stale
     * explicit choice is left behind.
     */
    public static void initDarkModeFollowSystem() {
        LoginHelper.putBoolean("darkmode_follow_system", "follow", true);
        LoginHelper.remove("darkmode_follow_system", "isDarkMode");
    }

    /**
     * Both control and spm must be non-empty, while scm may be empty. Only spm and scm go into the
     * event map, on page "page_youkupoplayer".
     */
    public static void reportPopSpmScm(String control, String spm, String scm, HashMap<String, String> hashMap) {
        if (!TextUtils.isEmpty(control) && !TextUtils.isEmpty(spm)) {
            sendPopEvent("page_youkupoplayer", control, MiscUtils.mapWithCapacity(16, "spm", spm, "scm", scm));
        }
    }

    /**
     * control, spm and scm must all be non-empty. The caller's map is added last, so its keys
     * override spm, scm, track_info, popType and uuid, and a null map throws from putAll.
     */
    public static void reportPopEvent(String control, String spm, String scm, String trackInfo, String popType, String uuid, HashMap hashMap) {
        if (!TextUtils.isEmpty(control) && !TextUtils.isEmpty(spm) && !TextUtils.isEmpty(scm)) {
            HashMap params = MiscUtils.mapWithCapacity(16, "spm", spm, "scm", scm);
            params.put("track_info", trackInfo);
            params.put("popType", popType);
            params.put("uuid", uuid);
            // Keys from hashMap win because they are added after the built entries.
            params.putAll(hashMap);
            sendPopEvent("page_youkupoplayer", control, params);
        }
    }

    /**
     * Adds device and responsiveType to the caller's map, so the map must be mutable. A click is
     * sent only when PopModuleHolder has a stats handler.
     */
    public static void sendPopEvent(String page, String control, HashMap<String, String> hashMap) {
        Context appContext = AppContext.getAppContext();
        hashMap.put("device", appContext != null && DeviceUtils.isPad(appContext) ? "pad" : "phone");
        hashMap.put("responsiveType", getDeviceType(AppContext.getAppContext()));
        if (PopModuleHolder.instance.statsHandler != null) {
            StatsReporter.trackClick(page, control, hashMap);
        }
    }

    /**
     * Removes every key in the pop preferences file, so counts, show timestamps and day-close
     * markers all reset together. If the file is unavailable, the resulting exception is caught
     * and logged.
     */
    public static void clearAllCounts() {
        try {
            SharedPreferences.Editor editor = getEvneLorPreferences().edit();
            editor.clear();
            // commit() writes synchronously, so the file is empty on disk once this returns. The
            // other writers in this class use apply().
            editor.commit();
        } catch (Exception e) {
            logKvError("YoukuEvneLorSharedPreferences.clearAllCount.fail", e);
        }
    }

    /**
     * Sends a close click; control and spm must both be non-empty. An auto close sets close_type
     * "auto_close" and includes scm only while the "open_auto_close_spm" switch is on. A manual
     * close sends eff_click "N" and eff_type "1" with no scm. Caller entries are added last and
     * override the built ones.
     */
    public static void reportPopCloseEvent(String control, String spm, String scm, String trackInfo, String popType, boolean autoClose, HashMap hashMap) {
        if (TextUtils.isEmpty(control) || TextUtils.isEmpty(spm)) {
            return;
        }
        HashMap params = new HashMap(16);
        MiscUtils.putJoined(spm, "_close", params, "spm");
        if (autoClose) {
            String tag = RemoteConfig.TAG;
            if (RemoteConfig.configCenter.getBoolean("youku_evnelor_and_prompt_config", "open_auto_close_spm", true)) {
                params.put("scm", scm);
            }
            params.put("close_type", "auto_close");
        } else {
            // Manual closes never carry scm.
            params.put("eff_click", "N");
            params.put("eff_type", "1");
        }
        params.put("track_info", trackInfo);
        params.put("popType", popType);
        params.putAll(hashMap);
        sendPopEvent("page_youkupoplayer", control, params);
    }

    /**
     * Unwraps a ContextProvider once and, in debug builds only, logs when the result is not an
     * Activity. It never throws, so release builds accept any context.
     */
    public static void checkActivityContext(Context context) {
        if (context instanceof ContextProvider) {
            context = ((ContextProvider) context).getRealContext();
        }
        if (AppEnv.debug && !(context instanceof Activity)) {
            Log.e("Exception", "Context must be Activity，Please modify");
        }
    }

    /**
     * Pad is checked before fold, so a device reported as both is "pad". A null context gives
     * "phone".
     */
    public static String getDeviceType(Context context) {
        if (context != null) {
            if (DeviceUtils.isPad(context)) {
                return "pad";
            }
            if (DeviceUtils.isFoldScreen(context)) {
                return "folder";
            }
        }
        return "phone";
    }

    /**
     * Codes 3 and 7 to 9 have their own text colours. Every other code returns -1, which as an
     * ARGB int is 0xFFFFFFFF.
     */
    public static int getHighlightTextColor(int code) {
        return code == 3 ? Color.parseColor("#FF733306") : (code == 8 || code == 7 || code == 9) ? Color.parseColor("#FF4D0819") : -1;
    }

    /**
     * Converts a network history entry into an info. The int flags become booleans: audioOnly only
     * when 1, needPay and isPlayable when above 0. source and hwClass are mapped through
     * Source.getSource and HWClass.getHWClass.
     */
    public static PlayHistoryInfo netHistoryToInfo(PlayHistoryResult.NetHistoryInfo netHistoryInfo) {
        PlayHistoryInfo playHistoryInfo = new PlayHistoryInfo();
        List<String> list = netHistoryInfo.showKinds;
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i = MiscUtils.appendAndAdvance(sb, list.get(i), ",", i, 1)) {
            }
            if (list.size() >= 1) {
                // The last character, the trailing separator, is dropped, so ["a","b"] gives
                // "a,b". An empty or null list leaves showKind unset.
                playHistoryInfo.showKind = sb.substring(0, sb.length() - 1);
            }
        }
        playHistoryInfo.audioOnly = netHistoryInfo.audioOnly == 1;
        playHistoryInfo.videoId = netHistoryInfo.videoId;
        playHistoryInfo.title = netHistoryInfo.title;
        playHistoryInfo.category = netHistoryInfo.category;
        playHistoryInfo.img = netHistoryInfo.img;
        playHistoryInfo.hdImg = netHistoryInfo.imgHd;
        playHistoryInfo.langName = netHistoryInfo.langName;
        playHistoryInfo.lang = netHistoryInfo.lang;
        playHistoryInfo.hd = netHistoryInfo.hd;
        playHistoryInfo.tp = netHistoryInfo.tp;
        playHistoryInfo.playPercent = netHistoryInfo.playPercent;
        playHistoryInfo.point = netHistoryInfo.point;
        playHistoryInfo.duration = netHistoryInfo.duration;
        playHistoryInfo.lastUpdate = netHistoryInfo.lastUpdate;
        playHistoryInfo.source = Source.getSource(netHistoryInfo.source);
        playHistoryInfo.showId = netHistoryInfo.showId;
        playHistoryInfo.hwClass = HWClass.getHWClass(netHistoryInfo.hwClass);
        playHistoryInfo.deviceName = netHistoryInfo.deviceName;
        playHistoryInfo.deviceNameReal = netHistoryInfo.deviceNameReal;
        playHistoryInfo.showImg = netHistoryInfo.showImg;
        playHistoryInfo.showVImg = netHistoryInfo.showVimg;
        playHistoryInfo.showName = netHistoryInfo.showName;
        playHistoryInfo.showVideoType = netHistoryInfo.showVideoType;
        playHistoryInfo.showVideoSeq = netHistoryInfo.showVideoSeq;
        playHistoryInfo.stage = netHistoryInfo.showVideoStage;
        playHistoryInfo.pubDate = netHistoryInfo.pubDate;
        playHistoryInfo.needPay = netHistoryInfo.paid > 0;
        playHistoryInfo.folderId = netHistoryInfo.folderId;
        playHistoryInfo.folderPlace = netHistoryInfo.folderPlace;
        playHistoryInfo.folderVideoCount = netHistoryInfo.folderVideoCount;
        playHistoryInfo.displayTitle = netHistoryInfo.displayTitle;
        playHistoryInfo.subtitle = netHistoryInfo.subtitle;
        playHistoryInfo.isPlayable = netHistoryInfo.isPlayable > 0;
        playHistoryInfo.captionLang = netHistoryInfo.captionLang;
        playHistoryInfo.cornerMark = netHistoryInfo.cornerMark;
        playHistoryInfo.cornerMarkColor = netHistoryInfo.cornerMarkColor;
        playHistoryInfo.showUpdateStatus = netHistoryInfo.showUpdateStatus;
        playHistoryInfo.playPageSchemeLink = netHistoryInfo.playPageSchemeLink;
        playHistoryInfo.ogcVideo = netHistoryInfo.ogcVideo;
        playHistoryInfo.showVideoEp = netHistoryInfo.showVideoEp;
        playHistoryInfo.episodeTotal = netHistoryInfo.episodeTotal;
        playHistoryInfo.completed = netHistoryInfo.completed;
        playHistoryInfo.episodeLast = netHistoryInfo.episodeLast;
        try {
            // ext is parsed as JSON only when non-empty. Invalid JSON is logged and extras stays
            // unset, while the rest of the info is still returned.
            if (!TextUtils.isEmpty(netHistoryInfo.ext)) {
                playHistoryInfo.extras = new JSONObject(netHistoryInfo.ext);
            }
        } catch (JSONException e) {
            Logger2.error("EvneLorUtils", e);
        }
        return playHistoryInfo;
    }

    /**
     * Formats millis as month-day time with milliseconds in the default time zone; 1 March
     * 14:05:09.123 gives "03-01 14:05:09.123".
     */
    public static String formatTime(long timeMillis) {
        if (dateFormat == null) {
            Locale locale = Locale.getDefault();
            ContextHolder holder = activityHolder;
            if (holder != null) {
                // The locale is fixed when the formatter is built. Later locale changes take
                // effect only after onActivityConfigurationChanged clears dateFormat.
                locale = holder.context.getResources().getConfiguration().locale;
            }
            dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", locale);
        }
        // The same formatter instance is reused for every call until it is cleared.
        return dateFormat.format(Long.valueOf(timeMillis));
    }

    /**
     * When the record already holds an info, that object is updated in place and returned, so the
     * caller's original info changes too. Only the progress fields are refreshed in that case.
     */
    public static PlayHistoryInfo playRecordToInfo(PlayHistoryItem playHistoryItem) {
        PlayHistoryInfo playHistoryInfo = playHistoryItem.historyInfo;
        if (playHistoryInfo != null) {
            long duration = playHistoryItem.duration;
            if (duration > 0) {
                // Integer percent: point 450 with duration 1800 gives 25. A duration of 0 or less
                // leaves playPercent untouched rather than dividing by zero.
                playHistoryInfo.playPercent = (playHistoryItem.point * 100) / duration;
            }
            playHistoryInfo.isUploaded = playHistoryItem.isUploaded;
            playHistoryInfo.lastUpdate = playHistoryItem.lastUpdate;
            playHistoryInfo.lang = playHistoryItem.lang;
            playHistoryInfo.langName = playHistoryItem.langName;
            playHistoryInfo.point = playHistoryItem.point;
            playHistoryInfo.playTime = playHistoryItem.playTime;
            return playHistoryInfo;
        }
        // Without a stored info, a new one is filled from the record's fields.
        PlayHistoryInfo newInfo = new PlayHistoryInfo();
        newInfo.audioOnly = playHistoryItem.audioOnly;
        newInfo.videoId = playHistoryItem.videoId;
        long point = playHistoryItem.point;
        newInfo.point = point;
        long duration = playHistoryItem.duration;
        if (duration > 0) {
            newInfo.playPercent = (point * 100) / duration;
        }
        newInfo.showId = playHistoryItem.showId;
        // ogcVideo and tp receive the same value.
        newInfo.ogcVideo = newInfo.tp = playHistoryItem.tp;
        newInfo.category = playHistoryItem.category;
        newInfo.lang = playHistoryItem.lang;
        newInfo.lastUpdate = playHistoryItem.lastUpdate;
        newInfo.showKind = playHistoryItem.showKind;
        newInfo.stage = playHistoryItem.stage;
        newInfo.source = playHistoryItem.source;
        newInfo.folderId = playHistoryItem.folderId;
        newInfo.folderPlace = playHistoryItem.folderPlace;
        newInfo.title = playHistoryItem.title;
        newInfo.duration = duration;
        newInfo.hasNext = playHistoryItem.hasNext;
        newInfo.showName = playHistoryItem.showName;
        newInfo.showImg = playHistoryItem.showImg;
        newInfo.showVImg = playHistoryItem.showVImg;
        newInfo.showW1H1ThumbUrl = playHistoryItem.showW1H1ThumbUrl;
        newInfo.hd = playHistoryItem.hd;
        newInfo.isUploaded = playHistoryItem.isUploaded;
        newInfo.extras = playHistoryItem.extras;
        newInfo.captionLang = playHistoryItem.captionLang;
        newInfo.albumId = playHistoryItem.albumId;
        newInfo.albumSeq = playHistoryItem.albumSeq;
        newInfo.playTime = playHistoryItem.playTime;
        // img and hdImg receive the same image.
        newInfo.img = newInfo.hdImg = playHistoryItem.img;
        return newInfo;
    }

    public static int applyAlpha(float alphaFactor, int color) {
        // Alpha factor is clamped to 0..255 after scaling and truncation. Example: alphaFactor
        // = 0.5 gives 127, so 0xFF112233 becomes 0x7F112233. Values below 0 or above 1 give 0 or 255.
        int alpha = Math.min(255, Math.max(0, (int) (alphaFactor * 255.0f)));
        // The 0xFFFFFF mask drops the old alpha, and the new alpha is added in bits 24 to 31.
        // Because those bits are now zero, the addition acts like OR.
        return (color & 16777215) + (alpha << 24);
    }

    public static void generatePalette(Bitmap bitmap, ColorCallback colorCallback, boolean checkPaletteSwitch) {
        // With checkPaletteSwitch set, the theme's palette switch is checked before the inputs.
        // A null bitmap or callback does nothing.
        if (checkPaletteSwitch && ThemeManager4.instance.isPaletteDisabled()) {
            return;
        }
        if (bitmap == null || colorCallback == null) {
            return;
        }
        // generate with a listener runs the palette computation asynchronously. The colours reach
        // colorCallback through LivePageView afterwards, not before this returns.
        new Palette.Builder(bitmap).generate(new LivePageView(colorCallback));
    }

    /**
     * The key takes only the identity fields, so progress, titles and images do not affect it.
     */
    public static PlayHistoryKey infoToHistoryKey(PlayHistoryInfo playHistoryInfo) {
        PlayHistoryKey playHistoryKey = new PlayHistoryKey();
        playHistoryKey.videoId = playHistoryInfo.videoId;
        playHistoryKey.source = playHistoryInfo.source;
        playHistoryKey.showId = playHistoryInfo.showId;
        playHistoryKey.tp = playHistoryInfo.tp;
        playHistoryKey.category = playHistoryInfo.category;
        playHistoryKey.folderId = playHistoryInfo.folderId;
        playHistoryKey.showKind = playHistoryInfo.showKind;
        return playHistoryKey;
    }

    /**
     * Clamps width to the range from minWidth to the screen width minus margin. minWidth is tested
     * first, so it wins if it exceeds that upper limit. With a 1080 px screen, margin 40 and
     * minWidth 200, 1200 becomes 1040 and 100 becomes 200.
     */
    public static int clampWidth(Context context, int width, int margin, int minWidth) {
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels - margin;
        return width < minWidth ? minWidth : width > maxWidth ? maxWidth : width;
    }

    /**
     * Reads the default display's width in pixels from the window service.
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth();
    }

    /**
     * Depth counts levels of ViewGroup nesting. A plain view or an empty group is 0. A
     * LinearLayout holding a FrameLayout that holds a TextView gives 2.
     */
    public static int getViewDepth(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() == 0) {
                return 0;
            }
            int maxDepth = 0;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // Each child adds one level, and the deepest branch decides the result.
                int viewDepth = getViewDepth(viewGroup.getChildAt(i)) + 1;
                if (viewDepth > maxDepth) {
                    maxDepth = viewDepth;
                }
            }
            return maxDepth;
        }
        return 0;
    }

    /**
     * Same checks and parameters as reportPopEvent, but sent as custom event 2201 with control as
     * arg1 and empty arg2 and arg3.
     */
    public static void reportPopEventUuid(String control, String spm, String scm, String trackInfo, String popType, String uuid, HashMap hashMap) {
        if (!TextUtils.isEmpty(control) && !TextUtils.isEmpty(spm) && !TextUtils.isEmpty(scm)) {
            HashMap params = MiscUtils.mapWithCapacity(16, "spm", spm, "scm", scm);
            params.put("track_info", trackInfo);
            params.put("popType", popType);
            params.put("uuid", uuid);
            params.putAll(hashMap);
            sendPopEventWithCode("page_youkupoplayer", 2201, control, "", "", params);
        }
    }

    /**
     * No active network or any exception gives false.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI.
            return activeNetworkInfo != null && activeNetworkInfo.getType() == 1;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Concatenates with no separators added, so dir must supply its own slashes: ("/home/",
     * "home.json") gives "<root>/home/home.json". An empty root path gives an empty string.
     */
    public static String buildHomeConfigPath(String dir, String fileName) {
        if (TextUtils.isEmpty(AppContextHolder.getInstance().getRootPath())) {
            return "";
        }
        return AppContextHolder.getInstance().getRootPath() + dir + fileName;
    }

    public static GradientDrawable createStrokeDrawable(int color, int strokeColor, int strokeWidth, float radius, int alpha) {
        GradientDrawable gradientDrawable = MiscUtils.newGradientDrawable(color);
        // A non-zero stroke width makes it outline-only: the fill from color is replaced by
        // transparent. With width 0 it is a plain fill.
        if (strokeWidth != 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            gradientDrawable.setColor(0);
        }
        // The corner radius and alpha apply in both the outline and the fill case.
        gradientDrawable.setCornerRadius(radius);
        // setAlpha takes 0 to 255 and scales the whole drawable on top of any alpha already in
        // color.
        gradientDrawable.setAlpha(alpha);
        return gradientDrawable;
    }

    /**
     * The stroke is always set, so a strokeWidth of 0 simply draws no visible border.
     */
    public static GradientDrawable createSolidDrawable(int color, int strokeColor, int strokeWidth, float radius, int alpha) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setAlpha(alpha);
        return gradientDrawable;
    }

    /**
     * Special themes use the tertiary-info colour for unselected tabs; all other themes use the
     * primary-unselected colour.
     */
    public static int getDefaultTabColorRes() {
        return ThemeSwitches.isSpecialTheme() ? ThemeManager2.getColor("ykn_tertiaryInfo") : ThemeManager2.getColor("ykn_primary_unselected");
    }

    /**
     * The tag is prefixed, so tag "Mtop" logs under "YoukuEvneLor.Mtop".
     */
    public static void logError(String tag, String message) {
        Log.e("YoukuEvneLor." + tag, message);
    }

    /**
     * The Throwable's string form is the message and its stack is attached to the same entry.
     */
    public static void logError(String tag, Throwable t) {
        Log.e("YoukuEvneLor." + tag, String.valueOf(t), t);
    }

    /**
     * Reads and parses home.json on every call, unlike getHomeConfigInt, which uses the cache. An
     * empty root path, an empty file or invalid JSON gives an empty string.
     */
    public static String getHomeJsonString(String key) {
        String content = app.ad.log.FileUtils2.readFile(buildHomeConfigPath("/home/", "home.json"));
        try {
            if (!TextUtils.isEmpty(content)) {
                // fastjson returns null for a key that is absent, so this can return null as well
                // as an empty string.
                return JSON.parseObject(content).getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The colors array feeds the gradient constructor in the given orientation. A stroke is added
     * only for a non-zero width.
     */
    public static GradientDrawable createGradientDrawable(GradientDrawable.Orientation orientation, int[] colors, int strokeColor, int strokeWidth, float radius, int alpha) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        if (strokeWidth != 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setAlpha(alpha);
        return gradientDrawable;
    }

    /**
     * Clamps height to the range from minHeight to the screen height minus margin, with minHeight
     * tested first. With a 1920 px screen and margin 100, 2000 becomes 1820.
     */
    public static int clampHeight(Context context, int height, int margin, int minHeight) {
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels - margin;
        return height <= minHeight ? minHeight : height >= maxHeight ? maxHeight : height;
    }

    /**
     * Like reportPopCloseEvent, but with no close_type or eff fields. A manual close therefore
     * carries only spm, track_info, popType and the caller's entries.
     */
    public static void reportPopDismiss(String control, String spm, String scm, String trackInfo, String popType, boolean autoClose, HashMap hashMap) {
        if (TextUtils.isEmpty(control) || TextUtils.isEmpty(spm)) {
            return;
        }
        HashMap params = new HashMap(16);
        MiscUtils.putJoined(spm, "_close", params, "spm");
        if (autoClose) {
            String tag = RemoteConfig.TAG;
            if (RemoteConfig.configCenter.getBoolean("youku_evnelor_and_prompt_config", "open_auto_close_spm", true)) {
                params.put("scm", scm);
            }
        }
        params.put("track_info", trackInfo);
        params.put("popType", popType);
        params.putAll(hashMap);
        sendPopEvent("page_youkupoplayer", control, params);
    }

    /**
     * Same message-plus-stack format as logKvError, logged under tag "BrivoRix".
     */
    public static void logPromptError(String message, Exception exception) {
        StringBuilder builder = MiscUtils.concatToBuilder(message, "\nstack:");
        builder.append(Log.getStackTraceString(exception));
        Log.e("BrivoRix", builder.toString());
    }

    /**
     * Null and empty lists both give false.
     */
    public static boolean isNotEmpty(List<?> list) {
        return (list == null || list.isEmpty()) ? false : true;
    }

    /**
     * Converts dp to pixels, divides by 2.08 and truncates: 104 px becomes 50.
     */
    public static int dpToScaledPx(Context context, float dp) {
        return (int) (DisplayUtils.dp2px(context, dp) / 2.08f);
    }

    /**
     * Returns null when the view's context chain yields no Activity.
     */
    public static Activity findActivity(View view) {
        Context contextFromView = getContextFromView(view);
        if (contextFromView != null && (contextFromView instanceof Activity)) {
            return (Activity) contextFromView;
        }
        return null;
    }

    /**
     * Returns the MD5 as lowercase hex. A null text ends in the catch block and yields null.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            // BigInteger drops leading zeros, so a digest starting with byte 0x0a gives 31 hex
            // digits instead of 32.
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks for an Activity first, then unwraps a ContextProvider, whose real context may not be
     * an Activity. If neither matches, it climbs to the parent view. The view must not be null.
     */
    public static Context getContextFromView(View view) {
        Context context = view.getContext();
        if (context instanceof Activity) {
            return context;
        }
        if (context instanceof ContextProvider) {
            return ((ContextProvider) context).getRealContext();
        }
        // At the top of the hierarchy, where the parent is not a View, the top view's own context
        // is returned.
        return view.getParent() instanceof View ? getContextFromView((View) view.getParent()) : context;
    }

    /**
     * Reads the colour map directly; if "ykn_primary_selected" is missing, intValue on null
     * throws.
     */
    public static int getSelectedTabColorRes() {
        return ThemeManager2.getInstance().colorMap.get("ykn_primary_selected").intValue();
    }

    /**
     * A layer counts as valid only with a non-empty layerId and a statusCallback to report its
     * state to.
     */
    public static boolean isValidConfig(BrivoRixLayerInfo brivoRixLayerInfo) {
        if (brivoRixLayerInfo == null) {
            return false;
        }
        return !TextUtils.isEmpty(brivoRixLayerInfo.layerId) && brivoRixLayerInfo.statusCallback != null;
    }

    /**
     * Uses the same code scheme as getTabColor, but every colour is a fixed value. Any unlisted
     * code gets the last fixed colour.
     */
    public static int getPromptBgColor(int code) {
        return code == 1 ? Color.parseColor("#FF006CDE") : code == 2 ? Color.parseColor("#FFF84637") : code == 3 ? Color.parseColor("#FFFFDD9A") : code == 4 ? Color.parseColor("#99000000") : code == 5 ? Color.parseColor("#8819FF") : code == 6 ? Color.parseColor("#FF9aa0a8") : (code == 8 || code == 7 || code == 9) ? Color.parseColor("#FFFFE88C") : Color.parseColor("#e6f92253");
    }

    /**
     * Shows a centred custom toast with white text on a rounded, translucent dark background. On
     * large screens the text size and padding are doubled.
     */
    public static void showToast(Context context, String message) {
        TextView textView = new TextView(context);
        textView.setText(message);
        // 28 or 14 is in dip units, so the text keeps its size across screen densities.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DeviceUtils.isLargeScreen() ? 28 : 14);
        textView.setTextColor(Color.parseColor("#ffffff"));
        int paddingH = DisplayUtils.dp2px(context, 10.0f);
        if (DeviceUtils.isLargeScreen()) {
            paddingH *= 2;
        }
        int paddingV = paddingH / 2;
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The corner radius equals the vertical padding. At 3x density the padding is 30 by 15 px
        // and the radius is 15 px (60 by 30 and 30 on large screens).
        gradientDrawable.setCornerRadius(paddingV);
        gradientDrawable.setColor(Color.parseColor("#cc000000"));
        textView.setBackground(gradientDrawable);
        Toast toast = new Toast(context);
        // Duration 0 is Toast.LENGTH_SHORT, and gravity 17 is Gravity.CENTER with no offset.
        toast.setDuration(0);
        toast.setView(textView);
        toast.setGravity(17, 0, 0);
        ToastUtil.show(toast);
    }

    /**
     * The activity's configuration (e.g. its locale) changed: it becomes the held context, and
     * the time format made with the old locale is made again on next use.
     */
    public static void onActivityConfigurationChanged(android.app.Activity activity) {
        // In debug builds this logs when the argument is not really an Activity; the holder is
        // still replaced either way.
        checkActivityContext(activity);
        // The new holder is stored before dateFormat is cleared, so the next formatTime builds the
        // formatter from this activity's locale.
        activityHolder = new ContextHolder(activity);
        dateFormat = null;
    }

    /** Whether the layer may be queued: it is a valid layer (isValidConfig). */
    public static boolean canShow(BrivoRixLayerInfo layerInfo) {
        // Any layer that passes isValidConfig, a non-empty layerId and a status callback, may be
        // queued.
        return isValidConfig(layerInfo);
    }

    /** Whether the layer is the one the prompt queue shows now. */
    public static boolean isShowing(BrivoRixLayerInfo layerInfo) {
        // Compares by identity, so an equal but separate layer object is not treated as showing.
        return layerInfo != null && app.queue.BrivoRix.getInstance().currentLayer == layerInfo;
    }
}
