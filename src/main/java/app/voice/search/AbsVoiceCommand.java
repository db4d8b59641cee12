/*
 * Base for voice commands. It wraps target deep links in a shortcut URI, builds a search page link
 * from a JSON parameter, sends trace logs to logcat or a remote reporter, and flattens a node
 * tree's second and third levels into lists. Subclasses and the response handlers share these
 * helpers. The debug flag is computed once and cached in a static field.
 */
package app.voice.search;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.ui.helper.AppHelper;
import app.platform.arch.api.env.DebugConfig;
import tlog.report.TLogReporter;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音搜索的基类
 */
public abstract class AbsVoiceCommand {

    public static Boolean debugEnabled;

    /**
     * Debug is on only when the version name splits into more than three dot-separated parts and
     * the system property parses as true. Any error caches false. Example: version "1.2.3" has
     * three parts, so the result is false whatever the property says.
     */
    public static boolean isDebugEnabled() {
        if (debugEnabled == null) {
            try {
                String version = DebugConfig.getVersionName();
                String[] split = version.split("\\.");
                debugEnabled = split.length > 3 && Boolean.parseBoolean(AppHelper.getSystemProperty("debug.com.youku.detail.DebugUtils"));
            } catch (Throwable ignore) {
                debugEnabled = false;
            }
        }
        return debugEnabled;
    }

    public interface SearchCallback {

        void onSuccess();

        void onFail(String msg);

    }


    public final Uri buildUri(String mdlog, String targetScheme) {
        String shortcut = "youku://honorshortcut?mdlog=" + mdlog + "&targetScheme=";
        // The target is encoded, appended to the shortcut link, and the whole is encoded again, so
        // the target sits double-encoded inside targetUri. mdlog is not encoded.
        String uriStr = "ykhonor://arouse?fup=1&targetUri=" + URLEncoder.encode(shortcut + URLEncoder.encode(targetScheme));
        return Uri.parse(uriStr);
    }

    public Uri buildSearchUri(String param) {

        // Invalid JSON or a missing name leaves the keyword empty, which selects the plain search
        // page. Otherwise the keyword is appended to the result page unencoded.
        String keyword = "";
        try {
            JSONObject jsonObject = new JSONObject(param);
            // 解析 JSON 字符串中的 keyword
            keyword = jsonObject.optString("name");
        } catch (Exception ignore) {
        }
        String searchUri;
        if (TextUtils.isEmpty(keyword)) {
            searchUri = "youku://soku/search";
        } else {
            searchUri = "youku://soku/searchresult?text=" + keyword;
        }
        return buildUri("a2hez.20802117.ykvoice.search", searchUri);
    }


    public void logTrace(String msg) {
        // Debug builds print to logcat at error level. Other builds send the message to the remote
        // log reporter instead.
        if (DebugConfig.isDebug() || isDebugEnabled()) {
            Log.e("AbsYkVoice", msg);
        } else {
            TLogReporter.getInstance().reportTLog("语音", "AbsYkVoice", msg);
        }
    }


    /**
     * Appends each non-null child of nodeData.nodes to level2Nodes and each non-null grandchild to
     * level3Nodes, in order. The caller owns both lists and they are never cleared, so repeated
     * calls accumulate.
     */
    public final void parseNodes(ArrayList<JSONObject> level2Nodes, ArrayList<JSONObject> level3Nodes, JSONObject nodeData) {
        JSONArray level2Array = nodeData.optJSONArray("nodes");
        if (level2Array == null || level2Array.length() == 0) {
            logTrace("parseLevel2 return, level2Array is null");
            return;
        }
        for (int i = 0; i < level2Array.length(); i++) {
            JSONObject level2Object = level2Array.optJSONObject(i);
            if (level2Object == null) {
                continue;
            }
            level2Nodes.add(level2Object);
            JSONArray level3Array = level2Object.optJSONArray("nodes");
            if (level3Array == null || level3Array.length() == 0) {
                logTrace("parseLevel3 return, level2Array is null");
                continue;
            }

            for (int j = 0; j < level3Array.length(); j++) {
                JSONObject level3Object = level3Array.optJSONObject(j);
                if (level3Object == null) {
                    continue;
                }
                level3Nodes.add(level3Object);
            }
        }
    }
}
