package app.core.im.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.youku.android.dlna_plugin.data.DlnaQualityInfo;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.ykheyui.ui.message.model.MsgBodyText;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.core.debug.api.config.DebugConfig;
import app.monitor.MonitorListener;

/**
 * Logging, reporting and small helpers of the message database and the cast (DLNA) pages: chat and
 * message ids, switches read from system properties and preferences, network state.
 *
 * Ids are "_"-joined fields. A message id is namespace_bizType_chatType_senderId_senderType_time_random,
 * a chat id is namespace_bizType_chatType_selfId_selfType_targetId_targetType.
 */
public class DatabaseHelperLogger {

    private static final String TAG = "DatabaseHelperLogger";
    private static final String MONITOR_MODULE = "message_center";
    private static final String PREFS_NAME = "dlna_prefs";
    private static final Random RANDOM = new Random();

    /** Switches log() off; the player turns it off while it runs. */
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    // ---- reports of the message database ----

    public static void reportDbError(String domain, String code, String msg) {
        AppMonitor.Alarm.commitFail(MONITOR_MODULE, "db_error", domain, code, msg);
    }

    public static void reportSqlFail(String domain, String code, String msg, String sql, long duration) {
        AppMonitor.Alarm.commitFail(MONITOR_MODULE, "sql", domain + "|" + sql + "|" + duration, code, msg);
    }

    public static void reportSqlSuccess(String domain, String sql, long duration) {
        AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, "sql", domain + "|" + sql + "|" + duration);
    }

    public static void reportFail(String reason) {
        AppMonitor.Alarm.commitFail(MONITOR_MODULE, "accs", reason, reason);
    }

    public static void trackMessageReceived(MessageEntity entity, boolean existed, long delay) {
        if (entity == null) {
            return;
        }
        AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, "message_received",
                entity.getMessageId() + "|" + entity.getChatId() + "|" + existed + "|" + delay);
    }

    public static void trackChatAction(Object chatData, int operateType, int namespace, int bizType) {
        AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, "chat_action",
                operateType + "|" + namespace + "|" + bizType + "|" + JSON.toJSONString(chatData));
    }

    public static void trackOperateMessage(Object operateData, int namespace, int bizType) {
        AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, "operate_message",
                namespace + "|" + bizType + "|" + JSON.toJSONString(operateData));
    }

    // ---- chat and message ids ----

    public static String generateMsgId(int namespace, int bizType, int chatType, String senderId, int senderType) {
        return TextUtils.join("_", new Object[]{namespace, bizType, chatType, senderId, senderType,
                System.currentTimeMillis(), RANDOM.nextInt(100000)});
    }

    public static String buildMessageId(int namespace, int bizType, int chatType, String senderId, int senderType) {
        return generateMsgId(namespace, bizType, chatType, senderId, senderType);
    }

    public static String generateRoomId(int namespace, int bizType, int chatType, String creatorId, int roomType) {
        return generateMsgId(namespace, bizType, chatType, creatorId, roomType);
    }

    public static String buildChatId(String namespace, String bizType, int chatType, String selfId, int selfType,
                                     String targetId, int targetType) {
        return TextUtils.join("_", new Object[]{namespace, bizType, chatType, selfId, selfType, targetId, targetType});
    }

    /** The sender id of a message id, or null when the id has another form. */
    private static String senderOf(String messageId) {
        if (messageId == null) {
            return null;
        }
        String[] parts = messageId.split("_");
        return parts.length >= 5 ? parts[3] : null;
    }

    public static boolean isMyMessage(String messageId, String userId) {
        String sender = senderOf(messageId);
        return sender != null && sender.equals(userId);
    }

    public static boolean checkMessageId(String messageId, String accountId) {
        return isMyMessage(messageId, accountId);
    }

    public static ChatTarget getChatTargetByMessageId(String messageId) {
        if (messageId == null) {
            return null;
        }
        String[] parts = messageId.split("_");
        if (parts.length < 5) {
            return null;
        }
        ChatTarget target = new ChatTarget();
        target.setChatType(parts[2]);
        target.setSender(new ChatTarget.Account(parts[3], parts[4]));
        return target;
    }

    public static ChatTarget parseChatTarget(String chatId) {
        if (chatId == null) {
            return null;
        }
        String[] parts = chatId.split("_");
        if (parts.length < 7) {
            return null;
        }
        ChatTarget target = new ChatTarget();
        target.setChatType(parts[2]);
        target.setSender(new ChatTarget.Account(parts[3], parts[4]));
        target.setReceiver(parts[5]);
        return target;
    }

    public static ChatTarget getChatTarget(String chatId) {
        return parseChatTarget(chatId);
    }

    public static String resolveTargetId(String chatId) {
        ChatTarget target = parseChatTarget(chatId);
        return target == null || target.getReceiver() == null ? null : String.valueOf(target.getReceiver());
    }

    public static String sanitize(String chatId) {
        return chatId == null ? "" : chatId.trim();
    }

    public static boolean isValidMessage(MessageEntity entity) {
        return entity != null && !TextUtils.isEmpty(entity.getMessageId());
    }

    public static MessageSendRequest buildRequest(String chatId, String text, String messageId) {
        MessageSendRequest request = new MessageSendRequest();
        request.setChatId(chatId);
        request.setMsgContentType(1);
        request.setMsgTemplateId(1); // 1: text
        MsgBodyText body = new MsgBodyText();
        body.setText(text);
        request.setMsgContent(JSON.toJSONString(body));
        request.setStatus(1);
        request.setMessageId(messageId);
        return request;
    }

    // ---- switches ----

    public static boolean isDebuggable() {
        return DebugConfig.isDebuggable();
    }

    public static boolean isDebug() {
        return DebugConfig.isDebuggable();
    }

    public static boolean isDevMode() {
        return DebugConfig.isDebuggable();
    }

    /** A system property (debug builds only), else defaultValue. */
    public static String getSystemProperty(String key, String defaultValue) {
        if (!isDebuggable()) {
            return defaultValue;
        }
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } catch (Exception e) {
            Log.w(TAG, "getSystemProperty " + key + " failed: " + e);
            return defaultValue;
        }
    }

    public static String getProperty(String key, String defaultValue) {
        return getSystemProperty(key, defaultValue);
    }

    public static String getDebugProperty(String key, String defaultValue) {
        return getSystemProperty(key, defaultValue);
    }

    /** The app runs as itself, not embedded as an SDK in another app. */
    public static boolean isHostApp() {
        Context context = DebugConfig.getAppContext();
        return context != null && "com.youku.phone".equals(context.getPackageName());
    }

    public static boolean isNfcScanEnabled(Context context) {
        NfcAdapter adapter = context == null ? null : NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    // ---- preferences ----

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor editPrefs(Context context) {
        return getPrefs(context).edit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context == null ? defaultValue : getPrefs(context).getBoolean(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context == null ? defaultValue : getPrefs(context).getLong(key, defaultValue);
    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        return getLong(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        if (context != null) {
            getPrefs(context).edit().putLong(key, value).apply();
        }
    }

    // ---- network ----

    private static NetworkInfo activeNetwork() {
        Context context = DebugConfig.getAppContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkReady() {
        return isConnected();
    }

    /** Wi-Fi is switched on. */
    public static boolean isEnabled() {
        Context context = DebugConfig.getAppContext();
        WifiManager wifi = context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    /** This device serves a Wi-Fi hotspot, so devices can be found without a network of its own. */
    public static boolean isAvailable() {
        Context context = DebugConfig.getAppContext();
        if (context == null) {
            return false;
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Method method = WifiManager.class.getMethod("isWifiApEnabled");
            return wifi != null && (Boolean) method.invoke(wifi);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isConnected(ConnectivityMgr.ConnectivityType type) {
        return type != null && type != ConnectivityMgr.ConnectivityType.NONE;
    }

    public static boolean isValidConnectivity(ConnectivityMgr.ConnectivityType type) {
        return isConnected(type);
    }

    /** Devices are searched on Wi-Fi only. */
    public static boolean isSupportedType(ConnectivityMgr.ConnectivityType type) {
        return type == ConnectivityMgr.ConnectivityType.WIFI;
    }

    // ---- cast ----

    /** The cast video has played at least 95% of its duration. */
    public static boolean isComplete() {
        DlnaProjMgr mgr = (DlnaProjMgr) DlnaApiBu.api().projMgr();
        if (mgr == null || mgr.curReq == null) {
            return false;
        }
        long duration;
        try {
            duration = Long.parseLong(String.valueOf(mgr.curReq.mDuration));
        } catch (NumberFormatException e) {
            return false;
        }
        return duration > 0 && mgr.getProgress() * 100L >= duration * 95L;
    }

    public static int normalizeVolume(int volume) {
        return Math.max(0, Math.min(100, volume));
    }

    public static int toVolumeLevel(int percentage) {
        return normalizeVolume(percentage);
    }

    /** The display name of a definition code, or "" when the code is unknown. */
    public static String definitionText(String definition) {
        try {
            OPQuality quality = OPQuality.getQualityByValue(Integer.parseInt(definition));
            String name = quality == null ? null : DlnaQualityInfo.getDefinitionNameByQuality(quality);
            return name == null ? "" : name;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The OTT definition string for a definition display name, or the name itself when none matches. */
    public static String toOttDefinition(String definitionName) {
        for (OPQuality quality : OPQuality.values()) {
            if (quality != OPQuality.UNKNOWN
                    && TextUtils.equals(definitionName, DlnaQualityInfo.getDefinitionNameByQuality(quality))) {
                return DlnaQualityInfo.convert2OTTStr(quality);
            }
        }
        return definitionName;
    }

    // ---- player monitor ----

    /** Adds the fields of the play info that params lacks, into a copy of params. */
    public static Map<String, Object> fillMonitorParams(Object playInfo, Map<String, Object> params) {
        Map<String, Object> result = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        if (playInfo != null) {
            Object json = JSON.toJSON(playInfo);
            if (json instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                    if (!result.containsKey(e.getKey())) {
                        result.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return result;
    }

    /**
     * For the "onePlay" point, the point to report (12002 for begin stage 2, 12003 for the end) with
     * the live ids; an empty map for other points.
     */
    public static Map<String, String> buildExtras(String monitorPoint, MonitorListener.MonitorData data,
                                                  LivePlayControl control) {
        Map<String, String> extras = new HashMap<>();
        if (!"onePlay".equals(monitorPoint) || data == null || data.strings == null) {
            return extras;
        }
        String playType = data.strings.get("playType");
        String point = null;
        if ("begin".equals(playType) && "2".equals(stripDecimal(data.strings.get("beginStage")))) {
            point = "12002";
        } else if ("end".equals(playType)) {
            point = "12003";
        }
        if (point == null) {
            return extras;
        }
        extras.putAll(data.strings);
        extras.put("monitorPoint", point);
        if (control != null) {
            putIfNotNull(extras, "liveId", control.liveId);
            putIfNotNull(extras, "sceneId", control.sceneId);
            putIfNotNull(extras, "screenId", control.screenId);
            putIfNotNull(extras, "streamMode", control.streamMode);
            extras.put("liveStatus", String.valueOf(control.liveStatus));
        }
        return extras;
    }

    private static String stripDecimal(String value) {
        return value != null && value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
    }

    private static void putIfNotNull(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
