/*
 * Static helpers for the ad code. They cover config lookups with typed fallbacks, parsing ad JSON
 * into AdvInfo and flattening it into report parameters, and bid and loss reporting. They also
 * read device facts such as carrier, network type and advertising id, and read, write and delete
 * files. Prefetched content is looked up on disk. State lives in public static fields: appContext
 * must be set before initPaths runs, initPaths fills filesDir and prefetchDir lazily, and
 * lastThrottleTimes is created on the first isThrottled call. Many methods turn failures into a
 * default value, an empty result or null instead of throwing.
 */
package ad.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.common.helpers.MiscUtils;
import com.youku.xadsdk.AdSdkInitializer;
import app.ads.feed.player.listener.AdPageListener;
import app.ad.negfeedback.RoundOutlineProvider;
import app.detail.switches.DetailIntentParser;
import app.core.base.common.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.core.mtop.MtopProvider;
import app.ntp.NtpSyncTask;
import app.lib.oneconfig.codec.PayloadCodec;
import app.lib.oneconfig.fetch.ConfigFetchListener;
import app.occ.callback.OccCallback;
import app.lib.oneconfig.fetch.TimedFetchCallback;
import app.youku.prefetch.listener.PrefetchResult;
import app.ad.config.AdConfig;
import app.lib.sdk.base.device.AdIdConnection;
import app.lib.sdk.base.device.AdIdResult;
import ad.hub.AdSdkHub;
import ad.monitor.Monitor2;
import app.ad.util3.OneAdUtils;
import lib.app.theme.util.DimenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.octopus.prefetch.PrefetchManager;
import com.youku.oneadsdk.base.info.AdvertisingIdClient;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mtopsdk.mtop.domain.MtopRequest;

public class AdUtil {

    /**
     * Read by getAppVersionName, which returns an empty string while it is null, and by initPaths,
     * which needs it set.
     */
    public static Context appContext;
    /**
     * Per key, the epoch milliseconds of the last call to isThrottled that was not throttled; null
     * until the first call.
     */
    public static HashMap<String, Long> lastThrottleTimes;
    /**
     * Only read in this class: startNtpSyncPaths skips scheduling once it is true.
     */
    public static boolean ntpSynced;
    /** What the last NTP query returned; players use it as the offset of the server clock. */
    public static long ntpTime;

    /**
     * Absolute path of the app's files directory; prefetchDir lies below it, and initPaths fills
     * both.
     */
    public static String filesDir;
    public static String prefetchDir;

    /**
     * Unless ntpSynced is already true, creates a one-thread pool named NtpSync and submits an
     * NtpSyncTask to it as an immediate CPU task.
     */
    public static void startNtpSyncPaths() {
        if (ntpSynced) {
            return;
        }
        TaskScheduler.createThreadPool("NtpSync", 1);
        TaskScheduler.submit("NtpSync", "NtpSync-Thread", TaskType.CPU, Priority.IMMEDIATE, new NtpSyncTask());
    }

    public static boolean isShowClickAreaEnabled() {
        // True only when the debug switch reads exactly "1"; an unset switch falls back to "0".
        return TextUtils.equals(LoginHelper.getStringConfig("noveladsdk", "debug.youkuad.showclickarea", "0"), "1");
    }

    /**
     * True while fewer than interval ms have passed since the last passing call. Only passing
     * calls record a time, so calls inside the window do not extend it. Example: interval 1000 and
     * recorded 5000; a call at 5600 gives 600 < 1000 and is throttled, while a call at 6100 gives
     * 1100, passes and records 6100. An unknown key counts from 0, so its first call passes.
     */
    public static boolean isThrottled(String key, long interval) {
        if (lastThrottleTimes == null) {
            lastThrottleTimes = new HashMap<>();
        }
        long lastTime = lastThrottleTimes.containsKey(key) ? lastThrottleTimes.get(key) : 0L;
        long now = System.currentTimeMillis();
        boolean throttled = now - lastTime < interval;
        if (!throttled) {
            lastThrottleTimes.put(key, now);
        }
        return throttled;
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context or an empty permission gives false without asking the system.
        return !(context == null || TextUtils.isEmpty(permission)) && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the spm-cnt entry from the headers of the Monitor2 delegate held by the ad config. A
     * missing delegate, a null map or any exception gives null.
     */
    public static String getSpmCnt(Context context) {
        try {
            Monitor2 m = AdConfig.getInstance().getDependencies().delegate;
            Map<String, String> props = m != null ? m.buildHeaders(context) : null;
            if (props != null) {
                return props.get("spm-cnt");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes line plus a line separator, appending or truncating as append says. A missing file is
     * created first, together with its parent directories. Nothing is written when the path is
     * empty, the directories cannot be made or createNewFile returns false. Errors are printed,
     * not thrown.
     */
    public static void writeLineToFile(String path, boolean append, String line) {
        boolean ok = false;
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (!f.exists()) {
                try {
                    File parent = f.getParentFile();
                    if (parent == null || parent.exists() || parent.mkdirs()) {
                        if (f.createNewFile()) {
                            ok = true;
                        }
                    }
                } catch (IOException | SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                ok = true;
            }
        }
        if (!ok) {
            return;
        }
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new BufferedWriter(new FileWriter(path, append)));
            pw.println(line);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing flushes the buffered writer; without it the line could stay unwritten.
            closeQuietly(pw);
        }
    }

    /**
     * Returns every line in order, without terminators. An empty path, a missing file or a
     * SecurityException gives an empty list, and an IOException while reading returns the lines
     * read so far.
     */
    public static List<String> readLinesFromFile(String path) {
        List<String> lines = new LinkedList<>();
        boolean ok = false;
        try {
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                ok = true;
            }
        } catch (SecurityException ignored) {
        }
        if (!ok) {
            return lines;
        }
        BufferedReader br = null;
        try {
            // InputStreamReader without a charset decodes with the platform default.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(br);
        }
        return lines;
    }

    /**
     * Opens a UDP socket with a 10 second timeout, queries the given NTP server and returns the computed time value.
     */
    public static long queryNtpTime(String server) throws IOException, SocketException {
        y.c.a.a.b.a_2 client = new y.c.a.a.b.a_2();
        client.b = 10000;
        y.c.a.a.b.c_2 timeInfo;
        try {
            Objects.requireNonNull(client.e);
            (client.c = new DatagramSocket()).setSoTimeout(client.b);
            client.d = true;
            // A name that cannot be resolved throws UnknownHostException, an IOException passed on
            // to the caller.
            InetAddress address = InetAddress.getByName(server);
            address.getHostName();
            address.getHostAddress();
            timeInfo = client.a(address);
        } finally {
            DatagramSocket socket = client.c;
            if (socket != null) {
                socket.close();
            }
            client.c = null;
            client.d = false;
        }
        timeInfo.a();
        return timeInfo.c;
    }

    /**
     * Null-safe close; an IOException from close is printed and swallowed.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rounds to the nearest whole pixel by adding 0.5 and truncating, then returns the result as a
     * float. For example, 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.0.
     */
    public static float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Clips the view to a RoundOutlineProvider built with radius; does nothing when context or
     * view is null.
     */
    public static void setRoundedOutline(Context context, View view, int radius) {
        if (context != null && view != null) {
            final RoundOutlineProvider outlineProvider = new RoundOutlineProvider(context, radius);
            view.setClipToOutline(true);
            view.setOutlineProvider(outlineProvider);
        }
    }

    /**
     * Walks the tree depth first, recursing into subdirectories and calling delete on each entry
     * that is not a directory; a missing path does nothing.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        String message = "delete file path " + fileOrDirectory + " exist:" + fileOrDirectory.exists();
        if (fileOrDirectory.exists()) {
            File[] childs = fileOrDirectory.listFiles();
            if (childs != null && childs.length > 0) {
                for (File file : childs) {
                    if (file.isDirectory()) {
                        deleteRecursive(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * 删除文件夹或文件夹下所有文件
     */
    public static boolean deleteFile(File file) {
        // Children go first because File.delete fails on a non-empty directory. The first child
        // that cannot be deleted stops the walk with false and leaves the rest in place. Null or a
        // missing path also gives false, and true means the given file or directory itself was
        // deleted.
        boolean result = false;
        if (file == null) return result;
        if (file.exists()) {
            if (file.isFile()) {
                result = file.delete();
            } else {
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            if (!deleteFile(files[i])) {
                                return result;
                            }
                        }
                    }
                }
                result = file.delete();
            }
        }
        return result;
    }

    /**
     * Version name from the package manager; any exception, including one from a null appContext,
     * gives an empty string.
     */
    public static String getAppVersionName() {
        String versionName;
        try {
            PackageManager pm = appContext.getApplicationContext().getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }

        return versionName;
    }

    /**
     * Uptime in ms when fetchAppConfig last started; fetchAppConfig measures its preparation time
     * from it.
     */
    public static long configStartTime;

    /**
     * After the config library call, returns without sending when the YKOneConfig "switch" value
     * is 0 (default 1). Otherwise sends templateSheet, encoded and then compressed by
     * PayloadCodec, as the data of the app-config mtop request. TimedFetchCallback gets the
     * caller's callback and the ms spent since configStartTime.
     */
    public static void fetchAppConfig(String templateSheet, OccCallback callback) {
        configStartTime = SystemClock.uptimeMillis();
        OrangeConfigImpl.a.k(new String[]{"YKOneConfig"}, new ConfigFetchListener(), true);
        if (LoginHelper.getIntConfig("YKOneConfig", "switch", 1) == 0) {
            return;
        }
        MtopRequest request = MiscUtils.buildMtopRequest("mtop.youku.madai.aps.appconfigservice.get", "1.0", false);

        request.setData(PayloadCodec.compress(PayloadCodec.encode(templateSheet)));
        long configSpendTime = SystemClock.uptimeMillis() - configStartTime;
        MtopProvider.getInstance().build(request, MtopProvider.getTtid())
                .b(new TimedFetchCallback(callback, configSpendTime)).
                e();
    }

    /**
     * True only for a non-null info whose item list is non-null and non-empty.
     */
    public static boolean hasAdItems(AdvInfo adv) {
        return adv != null && adv.getAdvItemList() != null && !adv.getAdvItemList().isEmpty();
    }

    /**
     * Empty input or invalid JSON gives null, and parsed info without items is returned as is.
     * Otherwise each non-null item gets a 1-based index from its list position. When the info's
     * type is positive, each item also gets that type as its type and ad type id. With three
     * items, positions 0, 1 and 2 get indexes 1, 2 and 3; a null entry is skipped but keeps its
     * number.
     */
    public static AdvInfo parseAdInfo(String adInfo) {
        if (TextUtils.isEmpty(adInfo)) {
            return null;
        }
        try {
            AdvInfo advInfo = JSON.parseObject(adInfo, AdvInfo.class);
            if (!hasAdItems(advInfo)) {
                return advInfo;
            }
            List<AdvItem> advItemList = advInfo.getAdvItemList();

            for (int i = advItemList.size() - 1; i >= 0; i--) {
                AdvItem adv = advItemList.get(i);
                if (adv != null) {
                    if (advInfo.getType() > 0) {
                        adv.setType(advInfo.getType());
                        adv.setAdTypeId(advInfo.getType());
                    }
                    adv.setIndex(i + 1);
                }
            }
            return advInfo;
        } catch (JSONException e) {
            Log.e("AdvItemUtil", "parseAd failed.", e);
            return null;
        }
    }

    public static Map<String, Object> parseAdParams(String adInfo) {
        // Other exceptions than JSONException escape parseAdInfo and are caught here. Any failure,
        // or a null parse result, gives an empty JSONObject.
        try {
            AdvInfo advInfo = parseAdInfo(adInfo);
            if (advInfo != null) {
                return buildAdInfoMap(advInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Flat report parameters of one item. The type and the request id each go in under two
     * spellings, so readers of either key find them. A null item gives an empty map.
     */
    public static Map<String, Object> buildItemParams(AdvItem adv) {
        JSONObject jo = new JSONObject();
        if (adv == null) {
            return jo;
        }
        jo.put("adType", String.valueOf(adv.getType()));
        jo.put("ad_type", String.valueOf(adv.getType()));
        jo.put("impid", adv.getImpId());
        jo.put("ca", adv.getCastId());
        jo.put("ie", adv.getResId());
        jo.put("rst", adv.getResType());
        jo.put("template_id", adv.getTemplateId());
        jo.put("pst", String.valueOf(adv.getPosition()));
        jo.put("reqId", adv.getExtra("reqId"));
        jo.put("reqid", adv.getExtra("reqId"));

        return jo;
    }

    /**
     * Starts from the first item's parameters. It then overwrites both type keys with the info's
     * type when that is positive, and both request id keys with the info's request id when that is
     * non-empty. Example: an item of type 3 inside an info of type 7 ends with adType "7".
     */
    public static Map<String, Object> buildAdInfoMap(AdvInfo adInfo) {
        JSONObject jo = new JSONObject();
        if (adInfo == null) {
            return jo;
        }
        if (hasAdItems(adInfo)) {
            jo.putAll(buildItemParams(adInfo.getAdvItemList().get(0)));
        }
        if (adInfo.getType() > 0) {
            jo.put("adType", String.valueOf(adInfo.getType()));
            jo.put("ad_type", String.valueOf(adInfo.getType()));
        }
        String reqId = adInfo.getRequestId();
        if (!TextUtils.isEmpty(reqId)) {
            jo.put("reqId", reqId);
            jo.put("reqid", reqId);
        }
        String.valueOf(jo);
        return jo;
    }

    /**
     * Changes the first item in place. It copies a positive info type onto the item and stores the
     * info's request id under the reqid extend key, even when that id is null. Gives null when
     * there are no items.
     */
    public static AdvItem getFirstAdItem(AdvInfo advInfo) {
        if (hasAdItems(advInfo)) {
            AdvItem adv = advInfo.getAdvItemList().get(0);
            if (advInfo.getType() > 0) {
                adv.setType(advInfo.getType());
                adv.setAdTypeId(advInfo.getType());
            }
            adv.putExtend("reqid",advInfo.getRequestId());
            return adv;
        }
        return null;
    }

    /**
     * Every typed getter below goes through this lookup with the fixed "novel_ad_config" argument.
     */
    public static String getConfig(String key, String defaultValue) {
        return OrangeConfigImpl.a.a("novel_ad_config", key, defaultValue);
    }

    /**
     * Falls back to defValue for empty or non-digit text and for numbers too large for int. A
     * minus sign counts as a non-digit, so "-5" gives defValue, and "3000000000" fails parseInt
     * and also gives defValue.
     */
    public static int getIntConfig(String key, int defValue) {
        String value = getConfig(key, "");
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * True only for exactly "1". A defValue of true falls back to "1" and false to an empty
     * string, and text such as "true" gives false.
     */
    public static boolean getBoolConfig(String key, boolean defValue) {
        return "1".equals(getConfig(key, defValue ? "1" : ""));
    }

    /**
     * Per-location setting kept as text, "10" when unset.
     */
    public static String getPreRequestTime(String location) {
        return getConfig("pre_request_time_" + location, "10");
    }

    /**
     * True when the template id is in the fixed list below; a null item gives false.
     */
    public static boolean isBrandTemplate(AdvItem adv) {
        if (adv == null) {
            return false;
        }
        return Arrays.asList(320140, 100250, 320150, 320160, 320170, 320180, 320190, 320130).contains(adv.getTemplateId());
    }

    /**
     * Brand templates wait up to 3000 ms by default and all others 1000 ms, each overridable by
     * its own config key.
     */
    public static int getMaxWaitDuration(AdvItem adv) {
        if (isBrandTemplate(adv)) {
            return getIntConfig("lunbo2_brand_max_wait_duration_ms", 3000);
        }
        return getIntConfig("lunbo2_performance_max_wait_duration_ms", 1000);
    }

    /**
     * On by default; a configured value other than "1" turns it off.
     */
    public static boolean isWebShakeEnabled() {
        return getBoolConfig("enable_webshake", true);
    }

    /**
     * Gives null when the package manager is null or the Play Store package is missing, since
     * getPackageInfo then throws. Otherwise it binds to the Google Play services advertising id
     * service and waits on the connection's queue until a binder arrives. It then reads the id and
     * the limit-ad-tracking flag and unbinds on success and on failure.
     */
    public static AdIdResult getAdvertisingId(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) return null;
            pm.getPackageInfo("com.android.vending", 0);

        } catch (Exception e) {
            return null;
        }
        AdIdConnection connection = new AdIdConnection(null);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            AdIdResult result;
            try {
                // the connection hands out its binder only once
                if (connection.used) {
                    throw new IllegalStateException();
                }
                connection.used = true;
                // take() waits with no timeout until the connection's queue holds a binder.
                IBinder binder = connection.queue.take();
                AdvertisingIdClient.AdvertisingInterface gadInterface = new AdvertisingIdClient.AdvertisingInterface(binder);
                String id = gadInterface.getId();
                boolean limitAdTrackingEnabled = gadInterface.isLimitAdTrackingEnabled(true);
                result = new AdIdResult(id, limitAdTrackingEnabled);
            } catch (Throwable exception) {
                context.unbindService(connection);
                return null;
            }
            context.unbindService(connection);
            return result;
        }
        return null;
    }

    /**
     * Builds the name, then "_", then the SIM operator code if any. The name is the SIM operator
     * name, or the network operator name when that is empty. Example: name "CarrierA" and code
     * "12345" give "CarrierA_12345", and no code gives "CarrierA_". Missing READ_PHONE_STATE, two
     * empty names, or any exception or error give an empty string.
     */
    public static String getCarrierName(Context context) {
        try {
            StringBuilder operator = new StringBuilder();
            if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String carrierName = telephonyManager.getSimOperatorName();
            if (!TextUtils.isEmpty(carrierName)) {
                operator.append(carrierName);
            } else {
                carrierName = telephonyManager.getNetworkOperatorName();
                if (!TextUtils.isEmpty(carrierName)) {
                    operator.append(carrierName);
                } else {
                    return "";
                }
            }
            operator.append("_");
            String code = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(code)) operator.append(code);
            if (operator.length() > 1) {
                return operator.toString();
            }
        } catch (Exception | Error e) {
        }
        return "";
    }

    /**
     * Gives "WIFI" for a wifi network and "OTHER" for any type that is neither wifi nor mobile.
     * For mobile it gives the TelephonyManager network type code as decimal text. No active
     * network, missing READ_PHONE_STATE on mobile, or any exception or error give an empty string.
     */
    public static String getNetworkType3(Context context) {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return "";
            }
            if (ConnectivityManager.TYPE_WIFI == activeNetInfo.getType()) {
                return "WIFI";
            } else if (ConnectivityManager.TYPE_MOBILE == activeNetInfo.getType()) {
                if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    return "";
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return String.valueOf(telephonyManager.getNetworkType());
            } else {
                return "OTHER";
            }
        } catch (Exception | Error e) {
            return "";
        }
    }

    /**
     * Ids prefixed with "X" carry a Base64 encoded number that is shifted right by two; other input is returned unchanged.
     */
    public static String decodeLongId(String input) {
        // Any decode or parse failure leaves the input unchanged. The shift divides by four,
        // rounding down: decoded text "403" gives 403 >> 2 = 100.
        String result = input;
        if (!TextUtils.isEmpty(input) && input.startsWith("X")) {
            try {
                byte[] baseResult = Base64.decode(input.substring(1).getBytes(), Base64.DEFAULT);
                result = String.valueOf(Long.parseLong(new String(baseResult)) >> 2);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Calls AdSdkInitializer's init2 before reading from AdSdkHub. connectionType and carrier go
     * through String.valueOf, so a null object there would become the text "null", while isp and
     * ups_vip are put as returned. adVersion defaults to "ad_ver_1" and is left out when the
     * config yields empty text.
     */
    public static Map<String, String> getCommonParams() {
        AdSdkInitializer.instance.init2();
        HashMap<String, String> params = new HashMap<>();
        params.put("connectionType", String.valueOf(AdSdkHub.getInstance().getConnectionType()));
        params.put("carrier", String.valueOf(AdSdkHub.getInstance().getCarrier()));
        params.put("ua", OneAdUtils.getUserAgent());
        params.put("isp", AdSdkHub.getInstance().getIsp());
        params.put("ups_vip", AdSdkHub.getInstance().getUpsVip());
        String adVersion = getConfig("svf_ad_version", "ad_ver_1");
        if (!TextUtils.isEmpty(adVersion)) {
            params.put("adVersion", adVersion);
        }

        return params;
    }

    /**
     * Takes the first usable id in this order: the "reqid" extend, the "reqId" extra, then
     * getReqId(). Empty text and the literal "null" in any case are skipped; an extend of "NULL",
     * for example, falls through to the extra. item must not be null.
     */
    public static String getRequestId(AdvItem item) {
        if (!TextUtils.isEmpty(item.getExtend("reqid")) && !"null".equalsIgnoreCase(item.getExtend("reqid")))
            return item.getExtend("reqid");
        String extraReqId = item.getExtra("reqId") != null ? String.valueOf(item.getExtra("reqId")) : null;
        if (!TextUtils.isEmpty(extraReqId) && !"null".equalsIgnoreCase(extraReqId))
            return extraReqId;
        return item.getReqId();
    }

    /**
     * Reports an oad_bid event with code "200" on success and "-1" otherwise. time is the seconds
     * elapsed since requestTime, an elapsedRealtime value, so 1500 ms gives "1.5"; it is left out
     * when requestTime is 0 or less. The item's fields and spm-cnt are added only when an item is
     * given.
     */
    public static void reportBidResult(Context context, int adType, AdvInfo advInfo, AdvItem adv, boolean success, long requestTime, AdPageListener listener) {
        HashMap<String, String> params = new HashMap<>(16);
        if (requestTime > 0) {
            params.put("time", String.valueOf(((SystemClock.elapsedRealtime() - requestTime) / 1000f)));
        }

        params.put("adType", String.valueOf(adType));
        if (adv != null) {
            params.put("ie", adv.getResId());
            params.put("ca", adv.getCastId());
            params.put("rst", adv.getResType());
            params.put("spm-cnt", getSpmCnt(context));
        }
        String reqId = adv != null ? getRequestId(adv) : null;
        // A non-empty request id on the info wins over the one found on the item.
        if (advInfo != null && !TextUtils.isEmpty(advInfo.getRequestId())) reqId = advInfo.getRequestId();
        if (!TextUtils.isEmpty(reqId)) {
            params.put("reqid", reqId);
        }

        DetailIntentParser.reportAdEvent(context, adType, listener, "oad_bid", success ? "200" : "-1", params);
    }

    /**
     * Sends the same report with no page listener.
     */
    public static void reportBid(Context context, int adType, AdvInfo advInfo, AdvItem adv, boolean success, boolean adStart, long requestTime) {
        reportBidResult(context, adType, advInfo, adv, success, requestTime, null);
    }

    /**
     * Sends an oad_loss event, id 19999 under module oneadsdk, through the ad config dependencies,
     * with the ad type and loss type as its parameters.
     */
    public static void reportAdLoss(int adType, String lossType, Map<String, String> params) {
        HashMap<String, String> lossParams = new HashMap<>(2);
        lossParams.put("adType", String.valueOf(adType));
        lossParams.put("loss_type", lossType);

        AdConfig.getInstance().getDependencies().report("oneadsdk", 19999, "oad_loss", "", "", lossParams);
    }

    /**
     * Records a failed OneConfig read alarm with code 1001 through AppMonitor.
     */
    public static void reportConfigInitFail() {
         AppMonitor.Alarm.commitFail("OneConfig",
         "read",
         "1001",
         "OneConfig not init!");
    }

    /**
     * Fills both paths when either is null, which needs appContext set. prefetchDir is filesDir,
     * the separator and "prefetched_contents".
     */
    public static void initPaths() {
        if (null == filesDir || null == prefetchDir) {
            filesDir = appContext.getFilesDir().getAbsolutePath();
            prefetchDir = new StringBuilder(filesDir)
                    .append(File.separatorChar)
                    .append("prefetched_contents")
                    .toString();
        }
    }

    /**
     * Builds a new item with the given item's name, meta and expiry but with absolutePath as its
     * path.
     */
    public static PrefetchResult.PrefetchItem copyPrefetchItem(String pid, String absolutePath, PrefetchResult.PrefetchItem item) {
        initPaths();
        return new PrefetchResult.PrefetchItem(item.name, absolutePath, item.meta, item.expireTime);
    }

    /**
     * Files live under prefetchDir/pidKey. With a key, that one file is returned when it exists
     * and its manager item has expiry 0 or a time not yet passed. Without a key, the items listed
     * by the pidKey fetcher are checked in order, and those whose file exists are added. The first
     * expired item makes the whole call return null, dropping items already gathered.
     */
    public static PrefetchResult getPrefetchedContents(String pidKey, String key) {
        initPaths();

        StringBuilder pathBuilder = new StringBuilder();
        initPaths();
        String path = pathBuilder.append(prefetchDir).append(File.separatorChar).append(pidKey).toString();

        PrefetchResult result = new PrefetchResult();

        long now = System.currentTimeMillis();

        if (key != null) {
            File file = new File(path, key);

            boolean matched = file.exists();
            if (matched) {
                PrefetchResult.PrefetchItem item = PrefetchManager.getItem(pidKey, key);
                if ((item.expireTime == 0 || item.expireTime >= now)) {
                    result.items.add(
                            copyPrefetchItem(
                                    key,
                                    file.getAbsolutePath(),
                                    item
                            )
                    );
                }
            }

        } else {
            List<PrefetchResult.PrefetchItem> items = PrefetchManager.getInstance().fetcherMap.get(pidKey).onFetchingStart().b;
            if (items != null && items.size() > 0) {
                for (PrefetchResult.PrefetchItem item : items) {
                    if (item.expireTime != 0 && item.expireTime < now) {
                        return null;
                    }
                    File file = new File(path, item.name);
                    if (file.exists()) {
                        result.items.add(
                                copyPrefetchItem(
                                        item.name,
                                        file.getAbsolutePath(),
                                        item)
                        );
                    }
                }
            }
        }

        return result;
    }

    public static long timeOffset;

    public static int getSwitchValue(int defaultValue) {
        return DimenUtils.getDimenPx(DebugConfig.getAppContext(), defaultValue);
    }

    /** A numeric setting of an ad kind (e.g. "fusion": how many seconds ahead its ad is fetched), "5" when unset. */
    public static String getSettingValue(String name) {
        // Text that is not all digits, such as "3s" or "-1", is replaced by "5" as well.
        String value = getConfig("preload_seconds_" + name, "5");
        return TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value) ? "5" : value;
    }
}
