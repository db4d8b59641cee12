/*
 * Collects VIP benefit monitoring data and error alarms from static entry points and hands them to
 * a background thread as JSON messages. Each public alarm method first asks shouldAlarm, which
 * reads configuration through getConfig2. It then wraps its arguments in a bizData object for
 * innerAlarm2, which sends a what 1 message. monitorPower instead sends a what 0 message for the
 * statistics path. dispatchMessage either posts to the handler owned by AlarmHandlerThread or,
 * before that handler exists, parks the message in pendingMessages for the thread to replay.
 * Configuration state lives in the shared ConfigCache singleton.
 */
package c.q0.x6.f.alarm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.helper.AlarmCode;
import app.core.debug.api.config.DebugConfig;

import app.login.api.cache.LoginHelper;
import app.vip.power.DebugLogFlag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 针对 power 相关的监控
public class AlarmReporter {
    static final String MODULE_NAME = "YoukuVipSdk";
    static final String POINT_NAME = "benefits";

    /**
     * Assigned in the constructor before start, so the thread's onLooperPrepared finds it
     * non-null.
     */
    public HandlerThread thread;
    /**
     * This stays null until AlarmHandlerThread builds it on its own looper. It is volatile so
     * calling threads see it as soon as it is set.
     */
    public volatile Handler handler;

    static final String BIZ_TYPE = "bizType";
    static final String ERROR_CODE = "errorCode";
    static final String ERROR_MSG = "errorMsg";
    static final String BIZ_DATA = "bizData";

    /**
     * Keyed by message type, so while the handler is missing only the latest message per type is
     * kept, and an earlier unsent one of the same type is replaced.
     */
    public Map<Integer, JSONObject> pendingMessages = new ConcurrentHashMap<>();

    /**
     * The singleton, and with it the dimension registration and thread start, is created on first
     * access to instance, and class initialization guarantees that happens once.
     */
    public static class AlarmReporterHolder {
        public static final AlarmReporter instance = new AlarmReporter();
    }

    private AlarmReporter() {
        // monitor dimension and measures
        DimensionSet dimensions = DimensionSet.create().addDimension(BIZ_TYPE).addDimension(ERROR_CODE).addDimension(ERROR_MSG).addDimension(BIZ_DATA);
        // Registers the four dimensions that the what 0 handler fills, before any commit for this
        // module and point.
        AppMonitor.register(MODULE_NAME, POINT_NAME, null, dimensions);

        // alarm
        this.thread=new AlarmHandlerThread(this, "VIP_INFO_HANDLER_THREAD");
        // Starting the thread leads to onLooperPrepared on it, which creates handler; until then
        // dispatchMessage buffers.
        this.thread.start();
    }

    // 直接监控 id 和 powers
    public static void monitorPower(String monitorErrorCode, int id, boolean powerIsOk, JSONObject powers) {
        AlarmCode.Config config = getConfig2();
        // A null config or a false monitor_power flag sends nothing and only logs when debug
        // logging is on.
        boolean alarm = config != null && config.monitor_power;
        if (alarm) {
            JSONObject bizData = new JSONObject();
            bizData.put("eid", id);
            // The boolean is encoded as a number, so powerIsOk true gives value 1 and false gives
            // 0.
            bizData.put("value", powerIsOk ? 1 : 0);
            bizData.put("result", powers);
            AlarmReporter reporter=AlarmReporterHolder.instance;
            JSONObject json = new JSONObject();
            json.put(BIZ_TYPE, "vip_benefit");
            json.put(ERROR_CODE, monitorErrorCode);
            json.put(ERROR_MSG, "");
            json.put(BIZ_DATA, bizData);
            // With what 0 the message goes to the statistics commit in AlarmHandlerThread, not to
            // the alarm proxy.
            reporter.dispatchMessage(0, json);
            if (DebugConfig.isDebug()) {
                StringBuilder builder = new StringBuilder();
                builder.append("innerMonitor() called with: ");
                builder.append("errorCode = [").append(monitorErrorCode).append("], ");
                builder.append("errorMsg = [").append("").append("], ");
                builder.append("bizData = [").append(bizData).append("]");
                String info = builder.toString();
            }
        } else {
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e(TAG, "monitorWithIdAndPowers() called with: ignore errorCode = [" + monitorErrorCode + "], id = [" + id + "], powers = [" + powers + "]");
            }
        }
    }

    /**
     * Tries the remote key on every call until one returns a non-empty string, then stops. The
     * stored copy is read at most once, and only while the remote value has not loaded. Example: a
     * first call gets an empty remote string, so configLoaded stays false, the stored string is
     * parsed if present, and cacheChecked becomes true. A later call retries remote and, on
     * success, overwrites config and the stored copy. Whenever config is null, a value from
     * createConfig fills it.
     */
    public static AlarmCode.Config getConfig2() {
        ConfigCache configCache=ConfigCache.ConfigCacheHolder.instance;
        if (!configCache.configLoaded) {
            try {
                String configString = OrangeConfigImpl.a.a("yk_vip_common_config", "yk_vip_info_config", "");
                if (DebugLogFlag.isDebugEnabled()) {
                    Log.e("[VIP][ORANGE]", "getConfig() called: network config = [" + configString + "]");
                }
                if (!TextUtils.isEmpty(configString)) {
                    configCache.config = JSON.parseObject(configString, AlarmCode.Config.class);
                    configCache.configLoaded = true;
                    // A successful remote value is saved under the same key so the cache branch
                    // below can use it in a later process before the remote value loads.
                    LoginHelper.putString("VIP_INFO", "yk_vip_info_config", configString);
                } else {
                    configCache.configLoaded = false;
                }
            } catch (Exception e) {
                // ignore
                configCache.configLoaded = false;
            } finally {
                // This runs even when parsing throws, so config keeps a value. configLoaded is
                // false after a failure, so remote is retried on the next call.
                if (configCache.config == null) configCache.config = AlarmCode.Config.createConfig();
            }
        }
        if (!configCache.configLoaded && !configCache.cacheChecked) {
            String configString = LoginHelper.getString("VIP_INFO", "yk_vip_info_config");
            if (!TextUtils.isEmpty(configString)) {
                try {
                    // A parse failure leaves the previous config in place.
                    configCache.config = JSON.parseObject(configString, AlarmCode.Config.class);
                } catch (Exception e) {
                    // ignore
                }
            }
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e("[VIP][ORANGE]", "getConfig() called: cache config = [" + configString + "]");
            }
            // Set whether or not a stored string existed, so the stored copy is never read again.
            configCache.cacheChecked = true;
        }
        if (configCache.config == null) configCache.config = AlarmCode.Config.createConfig();
        return configCache.config;
    }

    public static void alarmWithPowerIdAndMessage(String bizType, String code, String from, int powerId, String retMsg) {
        // Codes that the configuration does not alarm only produce a debug log.
        if (shouldAlarm(code)) {
            JSONObject json = new JSONObject();
            json.put("from", from);
            JSONObject message = new JSONObject();
            message.put("retMsg", retMsg);
            // retMsg is nested under message, so bizData has the shape from, message with retMsg
            // inside, and powerId.
            json.put("message", message);
            json.put("powerId", powerId);
            AlarmReporterHolder.instance.innerAlarm2(bizType, code, json);
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + json + "]");
            }
        } else {
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e(TAG, "alarm() called with: ignore bizType = [" + bizType + "], code = [" + code + "], from = [" + from + "], retMsg = [" + retMsg + "]");
            }
        }
    }

    public static void alarmWithPowerId(String bizType, String code, String from, int powerId) {
        if (shouldAlarm(code)) {
            JSONObject json = new JSONObject();
            json.put("from", from);
            json.put("powerId", powerId);
            AlarmReporterHolder.instance.innerAlarm2(bizType, code, json);
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + json + "]");
            }
        } else {
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e(TAG, "alarm() called with: ignore bizType = [" + bizType + "], code = [" + code + "], from = [" + from + "]");
            }
        }
    }

    private static final String TAG = "[VIP][LOG]";

    public static void alarmWithMessage(String bizType, String code, String from, String retMsg) {
        if (shouldAlarm(code)) {
            JSONObject json = new JSONObject();
            json.put("from", from);
            JSONObject message = new JSONObject();
            message.put("retMsg", retMsg);
            json.put("message", message);
            AlarmReporterHolder.instance.innerAlarm2(bizType, code, json);
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + json + "]");
            }
        } else {
            DebugLogFlag.isDebugEnabled();
        }
    }

    public static void alarm2(String bizType, String code, String from) {
        if (shouldAlarm(code)) {
            JSONObject json = new JSONObject();
            json.put("from", from);
            AlarmReporterHolder.instance.innerAlarm2(bizType, code, json);
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + json + "]");
            }
        } else {
            DebugLogFlag.isDebugEnabled();
        }
    }

    /**
     * Returns false whenever there is no config or its alarm flag is off. Otherwise it returns
     * true for any code Response.isMTOPError accepts or for one of the listed codes, compared as
     * exact strings, so "13003" matches but " 13003" does not.
     */
    public static boolean shouldAlarm(String code) {
        AlarmCode.Config config = getConfig2();
        if (config == null || !config.alarm) {
            return false;
        }
        return Response.isMTOPError(code)
                || code.equals("13003")
                || code.equals("13002")
                || code.equals("13006")
                || code.equals("13007")
                || code.equals("13004")
                || code.equals("13001")
                || code.equals("8001")
                || code.equals("7006")
                || code.equals("7008")
                || code.equals("7005")
                || code.equals("8000")
                || code.equals("8002")
                || code.equals("8003");
    }

    /**
     * Wraps the three values under the keys the what 1 handler reads; note that handler reads the
     * literal key "code", not ERROR_CODE.
     */
    public final void innerAlarm2(String bizType, String code, JSONObject bizData) {
        JSONObject json = new JSONObject();
        json.put("bizType", bizType);
        json.put("code", code);
        json.put("bizData", bizData);
        dispatchMessage(1, json);
        if (DebugConfig.isDebug()) {
            StringBuilder builder = new StringBuilder();
            builder.append("innerAlarm() called with: ");
            builder.append("bizType = [").append(bizType).append("], ");
            builder.append("code = [").append(code).append("], ");
            builder.append("bizData = [").append(bizData).append("]");
            String info = builder.toString();
        }
    }

    /**
     * Posts directly when the handler exists; otherwise the message is buffered in
     * pendingMessages.
     */
    public final void dispatchMessage(int what, JSONObject json) {
        if (this.handler != null) {
            Handler handler = this.handler;
            Message message = handler.obtainMessage();
            message.what = what;
            message.obj = json;
            handler.sendMessage(message);
        } else {
            pendingMessages.put(what, json);
            // Re-reading handler after buffering covers a handler published in between: the
            // message is taken back out of the buffer and sent, so it does not wait only in the
            // map.
            Handler handler = this.handler;
            if (handler != null) {
                JSONObject pending = pendingMessages.remove(what);
                if (pending != null) {
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.obj = pending;
                    handler.sendMessage(message);
                }
            }
        }
    }
}
