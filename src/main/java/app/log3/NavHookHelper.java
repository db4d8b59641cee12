/*
 * Rewrites the data URI of incoming navigation intents in place, so that some app links open other
 * pages. Download links go to flutter download pages, node-page links go to a flutter page when
 * the flutter_nav JSON selects them, and channel links with a sub-channel action are rebuilt as
 * node-page links. preprocess and the handleFlutter methods each wrap one rewrite. Each rewrite
 * sets the data once, at its end, and only when every check passes. Each one also catches any
 * Throwable, so a failure leaves the intent as it was. Strings returned by OrangeConfigImpl.a.a
 * for several namespace and key pairs supply node keys, switches, obsolete prefixes and the stored
 * nav_hook_config array.
 */
package app.log3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.base.device.info.SystemInfo2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.base.service.common.debug.DebugConfig;
import app.base.service.common.feature.TaskScheduler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;

import java.net.URLDecoder;
import java.util.Map;

public class NavHookHelper {
    private static final String TAG = "NavHookHelper";
    private static final String ARG_NODEKEY = "nodeKey";
    private static final String ARG_BIZKEY = "bizKey";
    private static final String ARG_BIZCONTEXT = "bizContext";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SESSION = "session";
    private static final String ARG_APINAME = "apiName";
    private static final String ARG_FILTER = "filter";
    private static final String ARG_MSCODE = "mscode";

    public static void rewriteDownloadIntent(Intent intent) {
        try {
            if (intent == null || intent.getDataString() == null) {
                return;
            }
            String intentDataStr = intent.getDataString();
            // A quick prefix filter; the exact match below decides.
            if (!intentDataStr.startsWith("youku://download") && !intentDataStr.startsWith("youku://usercenter/openDownloaded") && !intentDataStr.startsWith("youku://usercenter/openDownloadedShow")) {
                return;
            }
            int queryIndex = intentDataStr.indexOf("?");
            if (queryIndex > 0) {
                intentDataStr = intentDataStr.substring(0, queryIndex);
            }
            if (TextUtils.isEmpty(intentDataStr)) {
                return;
            }
            if (!intentDataStr.equals("youku://download") && !intentDataStr.equals("youku://usercenter/openDownloaded") && !intentDataStr.equals("youku://usercenter/openDownloadedShow")) {
                return;
            }
            String utdid = new SystemInfo2().deviceId;
            if (TextUtils.isEmpty(utdid)) {
                return;
            }
            String newUrl = intent.getData().toString().replace(intentDataStr, "youku://flutter/mydownload");
            if (newUrl != null) {
                intent.setData(Uri.parse(newUrl));
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    public static void rewriteDownloadAddIntent(Intent intent) {
        try {
            if (intent == null || intent.getDataString() == null) {
                return;
            }
            String utdid = new SystemInfo2().deviceId;
            if (TextUtils.isEmpty(utdid)) {
                return;
            }
            String intentDataStr = intent.getDataString();
            if(!intentDataStr.startsWith("youku://openDownloadAdd")&&!intentDataStr.startsWith("youku://cacheseries")){
                return;
            }
            int queryIndex = intentDataStr.indexOf("?");
            if (queryIndex > 0) {
                intentDataStr = intentDataStr.substring(0, queryIndex);
            }
            if (TextUtils.isEmpty(intentDataStr)) {
                return;
            }
            if(!intentDataStr.equals("youku://openDownloadAdd")&&!intentDataStr.equals("youku://cacheseries")){
                return;
            }
            // The rewrite is skipped when DebugConfig.isFlutterDownloadDisabled() returns true;
            // the intent then keeps its original link.
            if (!DebugConfig.isFlutterDownloadDisabled()) {
                String newUrl = intent.getData().toString().replace(intentDataStr, "youku://flutter/downloadpanel");
                if (newUrl != null) {
                    intent.setData(Uri.parse(newUrl));
                }
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    public static boolean openDownloadPanel(Context context, Map<String, String> arguments) {
        boolean isOpen = false;
        // The do-while(false) lets each break jump straight to the return with isOpen still false.
        do {
            if (context == null) {
                break;
            }
            if (arguments.size() <= 0) {
                break;
            }
            String source = TextUtils.isEmpty(arguments.get("source")) ? "default" : arguments.get("source");
            String videoId = arguments.get("videoid");
            String showId = arguments.get("showid");
            String playlistId = arguments.get("playlistid");
            String needVip = arguments.get("videoType");
            String cats = arguments.get("cats");
            String hideTitle = arguments.get("hideTitle");
            StringBuilder flutterDownloadPanelUrl = new StringBuilder("youku://flutter/downloadpanel")
                    .append("?source=").append(source)
                    .append(TextUtils.isEmpty(videoId) ? "" : ("&videoid=" + videoId))
                    .append(TextUtils.isEmpty(showId) ? "" : ("&showid=" + showId))
                    .append(TextUtils.isEmpty(playlistId) ? "" : ("&playlistid=" + playlistId))
                    .append(TextUtils.isEmpty(needVip) ? "" : ("&videoType=" + needVip))
                    .append(TextUtils.isEmpty(cats) ? "" : ("&cats=" + cats))
                    .append(TextUtils.isEmpty(hideTitle) ? "" : ("&hideTitle=" + hideTitle));
            Nav nav = new Nav(context);
            nav.k(flutterDownloadPanelUrl.toString());
            isOpen = true;
        } while (false);
        return isOpen;
    }

    public static void rewriteFlutterNodeIntent(Intent intent) {
        try {
            if (intent == null || intent.getData() == null || TextUtils.isEmpty(intent.getData().toString())) {
                return;
            }
            if (!TaskScheduler.isEnabled("FLUTTER")) {
                return;
            }
            if (!intent.getData().toString().startsWith("youku://page/node")) {
                return;
            }
            String nodeKey = intent.getData().getQueryParameter("nodeKey");
            String newUrl = null;
            try {
                // The expected shape is a JSON object keyed by nodeKey, with each entry holding
                // labId and hit strings. A null string, a missing nodeKey entry or a missing field
                // leaves newUrl null, and a parse error is caught below.
                String flutter_nav = OrangeConfigImpl.a.a("flutter_nav", "config", null);
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag(TAG, "flutter_nav configString:" + flutter_nav);
                }

                JSONObject jsonObject = JSON.parseObject(flutter_nav);
                if (jsonObject != null) {
                    JSONObject nodeJson = jsonObject.getJSONObject(nodeKey);
                    if (nodeJson != null) {
                        // The rewrite needs hitAbTest(labId) to be non-null and equal to the
                        // entry's hit. For example, {"TV":{"labId":"L1","hit":"B"}} rewrites
                        // nodeKey=TV only when hitAbTest("L1") returns "B".
                        if (nodeJson.getString("labId") != null && nodeJson.getString("hit") != null && ServiceFacade.hitAbTest(nodeJson.getString("labId")) != null) {
                            if (nodeJson.getString("hit").equals(ServiceFacade.hitAbTest(nodeJson.getString("labId")))) {
                                newUrl = intent.getData().toString().replace("youku://page/node", "youku://flutter/page/node");
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                // This inner catch prints the trace in every build. newUrl stays null, so the
                // intent is not changed.
                throwable.printStackTrace();
            }
            if (newUrl != null) {
                intent.setData(Uri.parse(newUrl));
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Looks in the data URI's query first and falls back to the string extra of the same name, so
     * a query value wins over an extra. Returns "" when neither holds the argument, but returns
     * null when the URI lacks it and there are no extras. intent must not be null.
     */
    public static String getQueryParam(Intent intent, String arg) {
        String value = "";
        if (intent.getData() != null) {
            value = intent.getData().getQueryParameter(arg);
        }
        if (TextUtils.isEmpty(value) && intent.getExtras() != null) {
            value = intent.getExtras().getString(arg, "");
        }
        return value;
    }
    /**
     * Maps a channel id to a node key through the cid_nodekey JSON object. The default string
     * given here maps four ids, for example "100351" to CHILD. Returns null for a null cid, an
     * empty or unparsable string, an unknown id or an empty mapped value.
     */
    public static String getNodeKey(String cid) {
        if (cid == null) {
            return null;
        }
        String namespace = "channel_config";
        String key = "cid_nodekey";
        String defaultVal = "{\"100345\":\"TV\",\"105933\":\"CANTONESE\",\"100351\":\"CHILD\",\"105961\":\"HDR\"}";
        String value = OrangeConfigImpl.a.a(namespace, key, defaultVal);
        Logger2.logVerbose(TAG,"getNodeKey value:"+value);
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        try {
            JSONObject cidNodeKeyMap = JSON.parseObject(value);
            if (cidNodeKeyMap != null && cidNodeKeyMap.containsKey(cid) && !TextUtils.isEmpty(cidNodeKeyMap.getString(cid))) {
                return cidNodeKeyMap.getString(cid);
            }
        } catch (Throwable exception) {
            if (DebugConfig.isDebug()) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * True only when the not_use_v2_sub_channel value is exactly "1". The default "0", null or any
     * other string gives false.
     */
    public static boolean notUseV2SubChannel(){
        String namespace = "channel_config";
        String key = "not_use_v2_sub_channel";
        String defaultVal = "0";
        String value = OrangeConfigImpl.a.a(namespace, key, defaultVal);
        Logger2.logVerbose(TAG,"notUseV2SubChannel value:"+value);
        try{
            if("1".equals(value)){
                return true;
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return false;
    }

    public static void rewriteSchannelIntent(Intent intent) {
        try {
            if (intent == null || intent.getData() == null || TextUtils.isEmpty(intent.getData().toString())) {
                return;
            }
            if (intent.getData().toString().startsWith("homepage://schannel")) {
                Uri uri = intent.getData();
                // cid comes from the query or, failing that, from an int extra above 0. An extra
                // of 0 or less, or one not stored as an int, leaves cid empty.
                String cid = uri.getQueryParameter("cid");
                if (TextUtils.isEmpty(cid)) {
                    if (intent.getExtras() != null) {
                        int icid = intent.getExtras().getInt("cid", 0);
                        if (icid > 0) {
                            cid = String.valueOf(icid);
                        }
                    }
                }
                final String action = getQueryParam(intent, "action");
                String parentChannelKey = getQueryParam(intent, "parentChannelKey");
                // An explicit nodeKey from the query or extras wins; the cid is looked up only
                // when it is missing. For example, cid 100351 gives CHILD when cid_nodekey holds
                // that pair.
                String nodeKey = getQueryParam(intent, ARG_NODEKEY);
                if (TextUtils.isEmpty(nodeKey)) {
                    nodeKey = getNodeKey(cid);
                }

                if (!TextUtils.isEmpty(cid) && ("JUMP_TO_SUB_CHANNEL".equals(action) || ("JUMP_TO_CHANNEL".equals(action) && "RANK".equals(parentChannelKey))) && !notUseV2SubChannel() && !TextUtils.isEmpty(nodeKey)) {
                    StringBuilder builder = new StringBuilder("youku://page/node?nodeKey=" + nodeKey);
                    builder.append("&isChannel=1");
                    // Presence and value are both taken from the query or, failing that, the
                    // extras. Each value is URL-encoded.
                    builder.append(!TextUtils.isEmpty(getQueryParam(intent, ARG_BIZKEY)) ? ("&" + ARG_BIZKEY + "=" + Uri.encode(getQueryParam(intent, ARG_BIZKEY))) : "");
                    builder.append(!TextUtils.isEmpty(getQueryParam(intent, ARG_BIZCONTEXT)) ? ("&" + ARG_BIZCONTEXT + "=" + Uri.encode(getQueryParam(intent, ARG_BIZCONTEXT))) : "");
                    builder.append(!TextUtils.isEmpty(getQueryParam(intent, ARG_TITLE)) ? ("&" + ARG_TITLE + "=" + Uri.encode(getQueryParam(intent, ARG_TITLE))) : "");
                    builder.append(!TextUtils.isEmpty(getQueryParam(intent, ARG_SESSION)) ? ("&" + ARG_SESSION + "=" + Uri.encode(getQueryParam(intent, ARG_SESSION))) : "");
                    builder.append(!TextUtils.isEmpty(getQueryParam(intent, ARG_APINAME)) ? ("&" + ARG_APINAME + "=" + Uri.encode(getQueryParam(intent, ARG_APINAME))) : "");
                    builder.append(!TextUtils.isEmpty(getQueryParam(intent, ARG_FILTER)) ? ("&" + ARG_FILTER + "=" + Uri.encode(getQueryParam(intent, ARG_FILTER))) : "");
                    builder.append(!TextUtils.isEmpty(getQueryParam(intent, ARG_MSCODE)) ? ("&" + ARG_MSCODE + "=" + Uri.encode(getQueryParam(intent, ARG_MSCODE))) : "");

                    if (DebugConfig.isDebug()) {
                        try {
                            // Has its own try because URLDecoder.decode declares a checked
                            // encoding exception and rejects malformed escapes; a logging failure
                            // must not stop the rewrite.
                            Logger2.logVerbose(TAG, "handleJumV2Channel url: " + builder + " old url:" + URLDecoder.decode(intent.getData().toString(), "utf-8"));
                        } catch (Throwable throwable) {
                            if (DebugConfig.isDebug()) {
                                throwable.printStackTrace();
                            }
                        }
                    }
                    try {
                        // Only the data URI changes. Extras such as an int cid stay on the intent.
                        intent.setData(Uri.parse(builder.toString()));
                    } catch (Throwable throwable) {
                        if (DebugConfig.isDebug()) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }
    /**
     * Holds the last parsed nav_hook_config array. It stays null until updateNavHookConfig parses
     * a value, and a null value or a parse error keeps the previous array.
     */
    public static JSONArray navHookConfig;
    public static void updateNavHookConfig(){
        String namespace = "channel_config";
        String key = "nav_hook_config";
        String defaultVal = null;
        String value = OrangeConfigImpl.a.a(namespace, key, defaultVal);
        Logger2.logVerbose(TAG,"updateNavHookConfig value:"+value);
        if(value != null){
            try{
                navHookConfig = JSON.parseArray(value);
            }catch (Throwable throwable){
                if (DebugConfig.isDebug()) {
                    throwable.printStackTrace();
                }
            }
        }
    }
    /** The rewrites every link gets first: channel links go to their node pages. */
    public static void preprocess(Intent intent) {
        rewriteSchannelIntent(intent);
    }

    /** Flutter routes: the download list opens the flutter download page. */
    public static void handleFlutterRoute(Intent intent) {
        rewriteDownloadIntent(intent);
    }

    /** Flutter pages: node pages the flutter_nav config picks open in flutter. */
    public static void handleFlutterPage(Intent intent) {
        rewriteFlutterNodeIntent(intent);
    }

    /** Flutter deep links: adding downloads opens the flutter download panel. */
    public static void handleFlutterDeepLink(Intent intent) {
        rewriteDownloadAddIntent(intent);
    }

    /**
     * A link to a page the app no longer has: it starts with one of the prefixes listed
     * (comma-separated) in channel_config/obsolete_uri.
     */
    public static boolean isObsoleteUri(Intent intent) {
        String uri = intent == null ? null : intent.getDataString();
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        String prefixes = OrangeConfigImpl.a.a("channel_config", "obsolete_uri", null);
        if (TextUtils.isEmpty(prefixes)) {
            return false;
        }
        for (String prefix : prefixes.split(",")) {
            if (!prefix.trim().isEmpty() && uri.startsWith(prefix.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matching uses contains, so one of the four link bases counts anywhere in the data string,
     * not only at its start. A null intent or null data gives false.
     */
    public static boolean isChannelIntent(Intent intent) {
        return intent != null && intent.getData() != null && intent.getData().toString() != null && (intent.getData().toString().contains("youku://channel/scglist") || intent.getData().toString().contains("youku://page/feed") || intent.getData().toString().contains("homepage://schannel") || intent.getData().toString().contains("youku://channel/ranklist"));
    }
}
