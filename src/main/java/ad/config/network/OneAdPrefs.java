/*
 * Static helpers for the development mock feature. They give lazy access to the "onearchdev"
 * shared preferences, look up stored mock responses by a file-name form of the url, log mocked
 * requests in debug builds, and replace the host in urls. NetworkResponseHandler reads schemes and
 * versionMatched when choosing mock lookups.
 */
package ad.config.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.platform.arch.api.env.DebugConfig;
import app.ad.request.NetworkResponse2;
import app.storage.file.naming.FileNameHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class OneAdPrefs {

    /**
     * Opened on the first getPref call; it stays null while no debug context exists, and each call
     * then tries again.
     */
    public static SharedPreferences prefs;
    public static final String[] schemes = new String[]{"://", "s://", "://pre-", "s://pre-", "://pre.", "s://pre."};

    /**
     * Cache of the release-version check; NetworkResponseHandler recomputes it only when it is
     * null.
     */
    public static Boolean versionMatched = Boolean.FALSE;

    public static String getPref(String key, String defaultValue) {
        if (prefs == null) {
            if (DebugConfig.getContext() == null) {
                // Without a context every read yields "" rather than the caller's default.
                return "";
            }
            prefs = DebugConfig.getContext().getSharedPreferences("onearchdev", Context.MODE_MULTI_PROCESS);
        }
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, defaultValue);
    }

    public static NetworkResponse2 getMockResult(String url) {
        // The url is converted with FileNameHelper.toFileName to form the preference key.
        final String key = FileNameHelper.toFileName(url);
        final String json = getPref(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A stored value of exactly "http" counts as no mock.
        if (TextUtils.equals(json, "http")) {
            return null;
        }
        // The stored JSON becomes the response body, encoded with the platform default charset.
        return new NetworkResponse2(0, null, 200, json.getBytes());
    }

    public static void logMockRequest(String type, String url, Map<String, String> params) {
        if (!DebugConfig.isDebug()) {
            return;
        }
        StringBuilder paramString = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                // Only the "ua" value is URL-encoded as UTF-8; if that encoding fails, the raw
                // value is kept.
                if ("ua".equals(entry.getKey())) {
                    try {
                        value = URLEncoder.encode(entry.getValue(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        value = entry.getValue();
                        e.printStackTrace();
                    }
                }
                MiscUtils.appendAll(paramString, entry.getKey(), "=", value, "&");
            }
        }
        StringBuilder builder = MiscUtils.concatBuilder(type, "\uff1aadType = ");
        MiscUtils.appendAll(builder, params == null ? null : params.get("p"), ", url = ", url, "?");
        builder.append(paramString).toString();
    }

    public static String replaceHost(String host, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri parse = Uri.parse(url);
            String originHost = parse.getHost();
            if (originHost != null) {
                url = url.replace(originHost, host);
            }
        }
        return url;
    }
}
