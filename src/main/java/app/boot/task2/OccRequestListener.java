/*
 * Handles the result of the app config request. On success it posts a receiver registration to the
 * main thread, parses the response's data.configList and fills the PrefetchConfigManager maps for
 * the launch, idle and on-demand namespaces. It then starts the launch prefetch, stores a
 * converted AB test id when that id has changed, and copies the onescheduler settings from
 * OccConfig into the OneSchedulerConfig preferences. On failure it only logs the message.
 */
package app.boot.task2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.boot.task.BootEnvironment;
import app.context.AppContext;
import app.occ.OccConfig;
import app.occ.callback.OccCallback;
import app.prefetch.ConfigMapTypeRef;
import app.prefetch.PrefetchConfigManager;
import app.prefetch.RegisterReceiverTask;
import com.taobao.orange.OrangeConfigImpl;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;
import app.common.helpers.MiscUtils;

public class OccRequestListener implements OccCallback {
    public final OccRequestTask task;

    public OccRequestListener(OccRequestTask task) {
        this.task = task;
    }

    @Override
    public void onConfigSuccess(String value) {
        Context context = BootEnvironment.appContext;
        PrefetchConfigManager prefetchManager = PrefetchConfigManager.InstanceHolder.INSTANCE;
        // The registration is posted to the main looper, so it runs later and does not wait for or
        // depend on the parsing below.
        new Handler(Looper.getMainLooper()).post(new RegisterReceiverTask(prefetchManager, context));

        PrefetchConfigManager configManager = PrefetchConfigManager.InstanceHolder.INSTANCE;
        // JSON.parseObject returns null for a null or empty value and throws on malformed text.
        // Nothing here catches the exception, so a malformed response skips the rest of the
        // method.
        JSONObject response = JSON.parseObject(value);
        if (response != null && response.containsKey("data")) {
            JSONObject data = response.getJSONObject("data");
            if (data != null && data.containsKey("configList")) {
                JSONArray configList = data.getJSONArray("configList");
                if (configList != null) {
                    int size = configList.size();
                    // Items that are null or lack a namespace are skipped, and a namespace
                    // matching none of the three names is ignored.
                    for (int i = 0; i < size; i++) {
                        JSONObject item = configList.getJSONObject(i);
                        if (item == null || !item.containsKey("namespace")) {
                            continue;
                        }
                        String namespace = item.getString("namespace");
                        if ("launch_prefetch_list_config".equals(namespace)) {
                            String configValue = item.getString("configValue");
                            // The launch and idle maps are created only on first use, so a later
                            // response hands parseConfigs the existing map rather than a fresh
                            // one.
                            if (configManager.launchConfigs == null) {
                                configManager.launchConfigs = new HashMap<>();
                            }
                            configManager.parseConfigs(configValue, configManager.launchConfigs);
                        } else if ("idle_prefetch_list_config".equals(namespace)) {
                            String configValue = item.getString("configValue");
                            if (configManager.idleConfigs == null) {
                                configManager.idleConfigs = new HashMap<>();
                            }
                            configManager.parseConfigs(configValue, configManager.idleConfigs);
                        } else if ("ondemand_prefetch_list_config".equals(namespace)) {
                            String configValue = item.getString("configValue");
                            if (configManager.onDemandConfigs == null) {
                                configManager.onDemandConfigs = new HashMap<>();
                            }
                            // 仅接受 sdkVer 为 1.0 的配置，否则置空
                            HashMap onDemandConfigs = null;
                            if (!TextUtils.isEmpty(configValue)) {
                                JSONObject config = JSON.parseObject(configValue);
                                if (config != null) {
                                    String sdkVer = config.getString("sdkVer");
                                    if (!TextUtils.isEmpty(sdkVer) && "1.0".equals(sdkVer)) {
                                        JSONObject configs = config.getJSONObject("configs");
                                        if (configs != null) {
                                            // The configs object is turned back into text and
                                            // parsed again through ConfigMapTypeRef to produce the
                                            // map.
                                            onDemandConfigs = JSON.parseObject(configs.toString(),
                                                    new ConfigMapTypeRef(configManager));
                                        }
                                    }
                                }
                            }
                            configManager.onDemandConfigs = onDemandConfigs;
                        }
                    }
                }
            }
        }
        // Runs whether or not this response contained a launch config.
        PrefetchConfigManager.InstanceHolder.INSTANCE.startPrefetch("launch_prefetch_list_config");

        // getConfig falls back to an empty string here, so a missing nobelId skips the AB test
        // lookup.
        String nobelId = OrangeConfigImpl.a.getConfig("YKOneConfig", "nobelId", "");
        if (!TextUtils.isEmpty(nobelId)) {
            String convertedId = ServiceFacade.hitAbTest(nobelId);
            // The stored id, which reads as "none" when absent, is rewritten only when the
            // converted id differs from it; a null conversion writes nothing.
            if (convertedId != null && !convertedId.equals(LoginHelper.getString("YKOneConfig", "nobel_id", "none"))) {
                LoginHelper.putString("YKOneConfig", "nobel_id", convertedId);
            }
        }

        String occName = OccConfig.name;
        Map schedulerConfigures = OccConfig.store.getConfigs("onescheduler_configures");
        Log.e("OneScheduler", MiscUtils.builder("onescheduler_configures ")
                .append(OccConfig.store.getConfigs("onescheduler_configures")).toString());
        if (schedulerConfigures != null) {
            // Each value goes through String.valueOf, so a missing key becomes the text "null",
            // which parseBoolean reads as false and parseInt rejects.
            boolean use = Boolean.parseBoolean(String.valueOf(schedulerConfigures.get("use")));
            boolean downgradeValue = Boolean.parseBoolean(String.valueOf(schedulerConfigures.get("downgrade")));
            boolean downgrade = false;
            int coreNum_cpu = 6;
            int coreNum_io = 6;
            int coreNum_normal = 6;
            int coreNum_rpc = 6;
            int coreNum_scheduler = 6;
            // 解析失败时后续核数保持默认值，且 downgrade 仅在全部解析成功时生效
            try {
                coreNum_cpu = Integer.parseInt(String.valueOf(schedulerConfigures.get("coreNum_cpu")));
                coreNum_io = Integer.parseInt(String.valueOf(schedulerConfigures.get("coreNum_io")));
                coreNum_normal = Integer.parseInt(String.valueOf(schedulerConfigures.get("coreNum_normal")));
                coreNum_rpc = Integer.parseInt(String.valueOf(schedulerConfigures.get("coreNum_rpc")));
                coreNum_scheduler = Integer.parseInt(String.valueOf(schedulerConfigures.get("coreNum_scheduler")));
                downgrade = downgradeValue;
            } catch (NumberFormatException e) {
            }
            Log.e("OneScheduler", "get onescheduler config " + use + " downgrade " + downgrade);
            // These flags are parsed outside the try, so a bad core count does not affect them.
            boolean collectTaskRunTime = Boolean.parseBoolean(String.valueOf(schedulerConfigures.get("collectTaskRunTime")));
            boolean collectTaskCreator = Boolean.parseBoolean(String.valueOf(schedulerConfigures.get("collectTaskCreator")));
            boolean okHttpDispatcher = Boolean.parseBoolean(String.valueOf(schedulerConfigures.get("okHttpDispatcher")));
            boolean dynamicConfigure = Boolean.parseBoolean(String.valueOf(schedulerConfigures.get("dynamicConfigure")));
            boolean useCoroutine = Boolean.parseBoolean(String.valueOf(schedulerConfigures.get("useCoroutine")));

            AppContext.initApplication();
            // All twelve values go into one edit, and commit writes them synchronously on the
            // calling thread.
            AppContext.application
                    .getSharedPreferences("OneSchedulerConfig", 0).edit()
                    .putBoolean("use", use)
                    .putBoolean("downgrade", downgrade)
                    .putInt("coreNum_cpu", coreNum_cpu)
                    .putInt("coreNum_io", coreNum_io)
                    .putInt("coreNum_normal", coreNum_normal)
                    .putInt("coreNum_rpc", coreNum_rpc)
                    .putInt("coreNum_scheduler", coreNum_scheduler)
                    .putBoolean("collectTaskRunTime", collectTaskRunTime)
                    .putBoolean("collectTaskCreator", collectTaskCreator)
                    .putBoolean("okHttpDispatcher", okHttpDispatcher)
                    .putBoolean("dynamicConfigure", dynamicConfigure)
                    .putBoolean("useCoroutine", useCoroutine)
                    .commit();
        }
    }

    @Override
    public void onConfigFailure(String errMsg) {
        // Only logs; no prefetch map or preference is touched on this path.
        MiscUtils.logConcat("doOccRequest onNetFaild ", errMsg, "OccRequestTask");
    }
}
