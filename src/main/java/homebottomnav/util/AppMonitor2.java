package homebottomnav.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps a text (the bottom-nav config cache) in a file of the app's files directory.
 */
public class AppMonitor2 {
    /** Writes a line of the preload/monitor trace to the debug log. */
    public static void log(String msg) {
        Log.d("AppMonitor2", String.valueOf(msg));
    }

    private static final String TAG = "AppMonitor2";

    /** The file's text; "" when the file is missing or cannot be read. */
    public static String readString(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "readString " + fileName, e);
            return "";
        }
    }

    /** Replaces the file's text; "" empties it. */
    public static void saveString(Context context, String fileName, String content) {
        File file = new File(context.getFilesDir(), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "saveString " + fileName, e);
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The file's bytes; null when it cannot be read. */
    /** Same as {@link #exists}: a file or folder is at the path (false for null). */
    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static byte[] readFile(String path) {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return read == data.length ? data : java.util.Arrays.copyOf(data, read);
        } catch (IOException e) {
            Log.e(TAG, "readFile " + path, e);
            return null;
        }
    }

    public static void saveFile(String path, byte[] bytes) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(bytes == null ? new byte[0] : bytes);
        } catch (IOException e) {
            Log.e(TAG, "saveFile " + path, e);
        }
    }

    /** A gateway request of api/version whose data is params as JSON. */
    public static mtopsdk.mtop.domain.MtopRequest buildRequest(String api, String version, java.util.Map<String, ?> params) {
        return buildRequest(api, version, params, null);
    }

    /** As buildRequest; extra entries (may be null) are added to the data besides params. */
    public static mtopsdk.mtop.domain.MtopRequest buildRequest(String api, String version, java.util.Map<String, ?> params,
                                                              java.util.Map<String, ?> extra) {
        java.util.Map<String, Object> data = new java.util.HashMap<>();
        if (params != null) {
            data.putAll(params);
        }
        if (extra != null) {
            data.putAll(extra);
        }
        mtopsdk.mtop.domain.MtopRequest request = new mtopsdk.mtop.domain.MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setData(com.alibaba.fastjson.JSON.toJSONString(data));
        return request;
    }

    /** As buildRequest, for calls that need the user's session. */
    public static mtopsdk.mtop.domain.MtopRequest buildRequestWithOptions(String api, String version, java.util.Map<String, ?> params,
                                                                         java.util.Map<String, ?> extra) {
        mtopsdk.mtop.domain.MtopRequest request = buildRequest(api, version, params, extra);
        request.setNeedSession(true);
        return request;
    }

    /** Sends the request on the app's gateway client; listener gets the answer. */
    public static void sendRequest(mtopsdk.mtop.domain.MtopRequest request, t.d.b.e_2 listener) {
        app.core.mtop.MtopProvider.getMtop().build(request, app.core.mtop.MtopProvider.getTtid()).b(listener).e();
    }

    public static void send(mtopsdk.mtop.domain.MtopRequest request, t.d.b.e_2 listener) {
        sendRequest(request, listener);
    }

    /** Sends a gateway request of api/version whose data is params as JSON; listener gets the answer. */
    public static void requestMtop(String api, String version, java.util.Map<String, ?> params, t.d.b.e_2 listener) {
        sendRequest(buildRequest(api, version, params), listener);
    }

    /** Fetches the interactive script of a chapter (scriptVersion null: the latest). */
    public static void requestScript(String chapterId, String scriptVersion, Boolean preview, String userId,
                                     t.d.b.e_2 listener) {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("chapterId", chapterId);
        params.put("userId", userId);
        if (scriptVersion != null) {
            params.put("scriptVersion", scriptVersion);
        }
        if (preview != null) {
            params.put("isPreview", preview);
        }
        sendRequest(buildRequest("mtop.youku.hudong.script.get", "1.0", params), listener);
    }

    /** Saves the node and position (seconds) the user reached in a chapter. */
    public static void savePlayHistory(String userId, String chapterId, String scriptId, String scriptVersion,
                                       String nodeId, int point, Boolean preview, t.d.b.e_2 listener) {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("userId", userId);
        params.put("chapterId", chapterId);
        params.put("scriptId", scriptId);
        params.put("scriptVersion", scriptVersion);
        params.put("nodeId", nodeId);
        params.put("point", point);
        if (preview != null) {
            params.put("isPreview", preview);
        }
        sendRequest(buildRequestWithOptions("mtop.youku.hudong.playlog.save", "1.0", params, null), listener);
    }

    /**
     * Whether kraken pages are downgraded to web pages: while no page of the app opens kraken links
     * (youku://kraken), or when that cannot be told.
     */
    public static boolean isEnabled() {
        Context context = app.context.AppContext.getAppContext();
        if (context == null) {
            return true;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("youku://kraken"));
        intent.setPackage(context.getPackageName());
        return context.getPackageManager().resolveActivity(intent, 0) == null;
    }

    /** Kraken is off on this install: see isEnabled. */
    public static boolean isKrakenDisabled() {
        return isEnabled();
    }

    /** A link flagged for the kraken container (wh_kraken=true). */
    public static boolean isKrakenUrl(String url) {
        return url != null && url.contains("wh_kraken=true");
    }

    /** The kraken link must go to its web page: the remote black list (KrakenNavInterceptor) says so. */
    public static boolean isKrakenUrlBlocked(String url) {
        return url == null || new app.nav.interceptors.KrakenNavInterceptor().shouldDowngrade(url);
    }

    /**
     * The link the kraken container loads: mapped by the remote short-url list, and a t.youku.com
     * page moved under its kraken path (as KrakenNavInterceptor does).
     */
    public static String buildKrakenUrl(String url) {
        if (url == null) {
            return null;
        }
        String mapped = new app.nav.interceptors.KrakenNavInterceptor().resolveShortUrl(url);
        String result = android.text.TextUtils.isEmpty(mapped) ? url : mapped;
        if (result.contains("t.youku.com/yep/page/") && !result.contains("t.youku.com/yep/page/kraken/")) {
            result = result.replace("t.youku.com/yep/page/", "t.youku.com/yep/page/kraken/");
        }
        return result;
    }

    /** The link's query parameters as a JSON object (empty for a link without them). */
    public static org.json.JSONObject parseConfig(String url) throws org.json.JSONException {
        org.json.JSONObject result = new org.json.JSONObject();
        if (url == null) {
            return result;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        if (uri.isOpaque()) {
            return result;
        }
        for (String key : uri.getQueryParameterNames()) {
            result.put(key, uri.getQueryParameter(key));
        }
        return result;
    }

    /** True when the collection has elements. */
    public static boolean isNotEmpty(java.util.Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * Fetches a kraken bundle from the network (the cached copy is not used), stores it in the
     * bundle cache under its url without the query, and answers (true, bytes); a failure answers
     * (false, null).
     */
    public static void requestBundle(String url, String userAgent, app.reflect.contract.Callbacks.ResultCallback callback) {
        app.resource.bundle.cache.manager.BundleCacheManager cache =
                app.resource.bundle.cache.manager.BundleCacheManager.getInstance();
        app.resource.bundle.cache.manager.BundleDownloader.getInstance().download(url, userAgent, null,
                cache.createDownloadListener(callback, url == null ? null : url.split("\\?")[0], url));
    }

    /** Logs an error of module tag with its message and cause. */
    public static void logError(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    /** The reaction switch of the remote config (youku_reaction_config "reaction_enable", on by default). */
    public static boolean isOrangeOpen() {
        String value = app.core.config.AppConfig.configCenter.getConfig("youku_reaction_config", "reaction_enable", "true");
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * How many reaction videos this device may preload at once: 3 on high-end devices, 2 on
     * middle ones, 0 (reaction off) on low-end ones.
     */
    public static int getScore() {
        int level = app.platform.service.api.ui.ToastUtil2.getDeviceLevel();
        if (level == 0) {
            return 3;
        }
        if (level == 1) {
            return 2;
        }
        return 0;
    }

    /** The quality reaction videos are asked in: 2 (360P) on high-end devices, else 5 (270P). */
    public static int getVideoSize() {
        return app.platform.service.api.ui.ToastUtil2.getDeviceLevel() == 0 ? 2 : 5;
    }

    /** The default quality of a reaction play request (as {@link #getVideoSize()}). */
    public static Object getDefaultValue() {
        return getVideoSize();
    }

    /** The integers in text, in order (any non-digit but a leading minus separates them); never null. */
    public static int[] parseIntArray(String text) {
        java.util.List<Integer> values = new java.util.ArrayList<>();
        if (text != null) {
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("-?\\d+").matcher(text);
            while (matcher.find()) {
                try {
                    values.add(Integer.parseInt(matcher.group()));
                } catch (NumberFormatException e) {
                    values.add(0);
                }
            }
        }
        // Callers read the second value, so at least two slots are given.
        int[] result = new int[Math.max(2, values.size())];
        for (int i = 0; i < values.size(); i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
