package app.core.net.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.List;

import app.core.debug.api.config.DebugConfig;
import app.core.platform.api.config.RemoteConfig;

/**
 * Small system helpers: the network state, the current process, the device class, and a
 * common preference file for values kept across launches.
 */
public class NetworkUtils {

    private static final String PREFS = "app_common";
    private static volatile String processName;

    // ---------------------------------------------------------------- network

    private static NetworkInfo activeNetwork() {
        Context context = DebugConfig.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        try {
            return cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }

    /**
     * Whether playback stopped for the mobile-data prompt may restart without asking again: only
     * on a connection that does not count against a data plan (Wi-Fi).
     */
    public static boolean canReplay() {
        return isWifi();
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Adds the kind of network now in use ("wifi", "mobile", "other" or "none") to a play's report
     * params and to the play's own params, as "netType".
     */
    public static void fillNetworkParams(com.youku.playerservice.PlayVideoInfo videoInfo, java.util.Map<String, String> params) {
        String type = isWifi() ? "wifi" : isMobileNetwork() ? "mobile" : isNetworkAvailable() ? "other" : "none";
        if (params != null) {
            params.put("netType", type);
        }
        if (videoInfo != null) {
            videoInfo.h.put("netType", type);
        }
    }

    public static boolean isNetworkOk() {
        return isNetworkAvailable();
    }

    /** Whether the given context sees a connected network; no toast. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return isNetworkAvailable();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The ConnectivityManager type of the connected network (TYPE_MOBILE 0, TYPE_WIFI 1, ...), -1 without one. */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** The TelephonyManager network subtype of the active network (LTE 13, ...), 0 when unknown. */
    public static int getNetworkSubtype() {
        NetworkInfo info = activeNetwork();
        return info == null ? 0 : info.getSubtype();
    }

    /** Ad exposures made offline are kept and sent later unless the remote switch turns it off. */
    public static boolean isOfflineExposeEnabled() {
        return "1".equals(RemoteConfig.getConfig("ad_expose_config", "offline_expose_enabled", "1"));
    }

    // ---------------------------------------------------------------- process and device

    /** The name of the process this code runs in. */
    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name)) {
            Context context = DebugConfig.getContext();
            ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = readCmdline();
        }
        processName = name;
        return name;
    }

    private static String readCmdline() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) {
                len++;
            }
            return len > 0 ? new String(buf, 0, len) : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The process named after the package. */
    public static boolean isMainProcess() {
        Context context = DebugConfig.getContext();
        String name = getProcessName();
        return context != null && name != null && name.equals(context.getPackageName());
    }

    /** APM launch tracking runs in the main process only. */
    public static boolean isApmEnabled() {
        return isMainProcess();
    }

    /** At least 8 cores and 6 GB of memory. */
    public static boolean isHighEndDevice() {
        if (Runtime.getRuntime().availableProcessors() < 8) {
            return false;
        }
        Context context = DebugConfig.getContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem >= 6L * 1024 * 1024 * 1024;
    }

    /** From Android 10 on, scoped storage needs no storage permission. */
    public static boolean isStorageExempt() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    // ---------------------------------------------------------------- values

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static SharedPreferences prefs() {
        Context context = DebugConfig.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /** The settings show the current network mode (IPv6 or IPv4) unless the remote "network_config" hides it. */
    public static boolean isNetworkInfoVisible() {
        return !"0".equals(com.taobao.orange.OrangeConfigImpl.a.a("network_config", "show_ip_mode", "1"));
    }

    /** A long kept in the fragment's arguments under key; defaultValue without fragment or value. */
    public static long getLongParam(com.youku.arch.v2.page.GenericFragment fragment, String key, long defaultValue) {
        android.os.Bundle arguments = fragment == null ? null : fragment.getArguments();
        return arguments == null ? defaultValue : arguments.getLong(key, defaultValue);
    }

    /** Keeps a long in the fragment's arguments under key (nothing without fragment or arguments). */
    public static void putLongParam(com.youku.arch.v2.page.GenericFragment fragment, String key, long value) {
        android.os.Bundle arguments = fragment == null ? null : fragment.getArguments();
        if (arguments != null) {
            arguments.putLong(key, value);
        }
    }

    /** Event of the comment list's filter tab change; data {"tabCode": the picked tab}. */
    public static final String EVENT_FILTER_TAB_CHANGED = "kubus://comment/notification/filter_tab_changed";

    /** Tells the page (its event bus) that the comment filter tab changed. */
    public static void postTabChanged(com.youku.kubus.EventBus eventBus, int tabCode) {
        if (eventBus == null) {
            return;
        }
        com.youku.kubus.Event event = new com.youku.kubus.Event(EVENT_FILTER_TAB_CHANGED);
        java.util.HashMap<String, Object> data = new java.util.HashMap<>(1);
        data.put("tabCode", tabCode);
        event.data = data;
        eventBus.post(event);
    }

    /** The container as a filter tab callback, when it is one; else null. */
    public static lib.core.comment.bus.tab.FilterTabCallback getTabCallback(Object container) {
        return container instanceof lib.core.comment.bus.tab.FilterTabCallback
                ? (lib.core.comment.bus.tab.FilterTabCallback) container : null;
    }

    /** A serializable of the fragment's arguments; null without fragment, arguments or value. */
    public static java.io.Serializable getSerializableValue(com.youku.arch.v2.page.GenericFragment fragment, String key) {
        android.os.Bundle arguments = fragment == null ? null : fragment.getArguments();
        return arguments == null ? null : arguments.getSerializable(key);
    }

    /** A string of the fragment's arguments; null without fragment, arguments or value. */
    public static String getFragmentParam(com.youku.arch.v2.page.GenericFragment fragment, String key) {
        android.os.Bundle arguments = fragment == null ? null : fragment.getArguments();
        return arguments == null ? null : arguments.getString(key);
    }

    /** The app key the comment page was opened with (its arguments' "appKey"); null without one. */
    public static String getSourceParam(com.youku.arch.v2.page.GenericFragment fragment) {
        return getFragmentParam(fragment, "appKey");
    }

    /** Same as getFragmentParam. */
    public static String getStringParam(com.youku.arch.v2.page.GenericFragment fragment, String key) {
        return getFragmentParam(fragment, key);
    }

    /** A long of the fragment's arguments; 0 without fragment, arguments or value. */
    public static long getLongParam(com.youku.arch.v2.page.GenericFragment fragment, String key) {
        return getLongParam(fragment, key, 0L);
    }

    /** The source the comment page was opened from (its page bundle's "from"); null without one. */
    public static String getPageSource(com.youku.arch.v2.page.GenericFragment fragment) {
        if (fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getBundle() == null) {
            return null;
        }
        return fragment.getPageContext().getBundle().getString("from");
    }

    /** Same as getPageSource. */
    public static String getPageTag(com.youku.arch.v2.page.GenericFragment fragment) {
        return getPageSource(fragment);
    }

    /** Same as getPageSource. */
    public static String getFragmentKey(com.youku.arch.v2.page.GenericFragment fragment) {
        return getPageSource(fragment);
    }

    /** The colour of a comment's author name on the dark half-screen panel (creator and VIP colours win). */
    public static int getNameColor(com.youku.planet.v2.CommentItemValue item) {
        com.youku.planet.postcard.vo.PublisherBean publisher = item == null ? null : item.publisher;
        if (publisher == null) {
            return 0xffcccccc;
        }
        return com.youku.planet.postcard.vo.PublisherBean.getUserColor(
                publisher.isStar() || publisher.isAuthor || publisher.isPUGVCard, publisher.vipLevel, 0xffcccccc);
    }

    /**
     * Fits text into maxLines lines of contentView (its width, or the screen width before layout):
     * out gets the text itself when it fits, else the text cut at the end of the last line, with
     * room left for "..." and the expand link's label. Returns whether the text was cut.
     */
    public static boolean ellipsizeText(android.widget.TextView contentView, android.widget.TextView expandView,
                                        int maxLines, String text, StringBuilder out) {
        if (text == null) {
            text = "";
        }
        int width = contentView.getWidth() - contentView.getPaddingLeft() - contentView.getPaddingRight();
        if (width <= 0) {
            width = contentView.getResources().getDisplayMetrics().widthPixels
                    - contentView.getPaddingLeft() - contentView.getPaddingRight();
        }
        if (width <= 0 || maxLines <= 0) {
            out.append(text);
            return false;
        }
        android.text.StaticLayout layout = android.text.StaticLayout.Builder
                .obtain(text, 0, text.length(), contentView.getPaint(), width).build();
        if (layout.getLineCount() <= maxLines) {
            out.append(text);
            return false;
        }
        String suffix = "...";
        CharSequence label = expandView == null ? null : expandView.getText();
        float room = contentView.getPaint().measureText(suffix)
                + (label == null ? 0 : contentView.getPaint().measureText(label.toString()));
        int lineStart = layout.getLineStart(maxLines - 1);
        int lineEnd = layout.getLineEnd(maxLines - 1);
        String last = text.substring(lineStart, lineEnd).replace("\n", "");
        int keep = contentView.getPaint().breakText(last, true, Math.max(0, width - room), null);
        out.append(text, 0, lineStart).append(last, 0, Math.min(keep, last.length())).append(suffix);
        return true;
    }

    /** Same as {@link #isNetworkAvailable()}. */
    public static boolean isNetworkOnline() {
        return isNetworkAvailable();
    }

    /** Whether a network is connected now (the same as isNetworkAvailable). */
    public static boolean isNetworkReady() {
        return isNetworkAvailable();
    }
}
