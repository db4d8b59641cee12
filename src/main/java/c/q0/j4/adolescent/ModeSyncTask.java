/*
 * Refreshes the adolescent-mode configuration and the current mode when run. It first copies three
 * numbers from the local preferences into AdolescentModeManager fields and reads the local state.
 * It then reads the remote config values and writes them back to the same preferences file, so the
 * next run starts from them. After that it loads the cached mode, asks the server for the current
 * status and sends a config request carrying the logged-in user's baby info when there is any. A
 * null context skips every preference step, but the mode and server steps still run.
 */
package c.q0.j4.adolescent;

import android.content.Context;
import android.content.SharedPreferences;

import app.mivefen.adolescent.AdolescentModeManager;
import app.platform.features.adolescent.request.ConfigRequestCallback;
import app.platform.features.adolescent.state.ConfigMarker;
import app.platform.features.adolescent.util.AdolescentLog;
import app.platform.features.adolescent.util.DesignateUtils;
import app.task.util.AppUtils2;
import app.core.common.api.account.LoginHelper;
import app.core.platform.api.config.RemoteConfig;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Objects;

/**
 * 切模式同步任务
 */
public final class ModeSyncTask implements Runnable {

    public final Context context;

    public ModeSyncTask(Context context) {
        this.context = context;
    }



    @Override
    public void run() {
        AdolescentModeManager settings = MiveFenManager.settings;
        Context context = this.context;
        // Fails fast with NullPointerException if MiveFenManager.settings is null.
        Objects.requireNonNull(settings);
        AdolescentLog.log("AdolescentModeManager", "enter oneconfig read");
        if (context != null) {
            // 先读取本地缓存的配置
            SharedPreferences sp = context.getSharedPreferences("designate_mode_sp_name", Context.MODE_PRIVATE);
            if (sp != null) {
                try {
                    // Defaults 40, 22 and 6 apply when a key has not been written yet. A value
                    // stored under another type makes getInt throw; fields not yet assigned then
                    // keep their earlier values.
                    AdolescentModeManager.DEFAULT_LIMIT_MINUTES = sp.getInt("adolescent_mode_max_allowable_time", 40);
                    AdolescentModeManager.DEFAULT_LIMIT_HOURS = sp.getInt("adolescent_mode_forbiden_starttime", 22);
                    AdolescentModeManager.DEFAULT_PROBABILITY_MINUTES = sp.getInt("adolescent_mode_forbiden_endtime", 6);
                } catch (Exception e) {
                }
            }
            AdolescentModeManager.localState = DesignateUtils.readLocalState(context);
            // 再读取远程配置并写回本地
            boolean openGuideMy = Boolean.valueOf(RemoteConfig.getString("youku_dm_config",
                    "adolescent_mode_is_open_guide_my", "false"));
            boolean release = AdolescentLog.enabled;
            boolean openGuideHome = Boolean.valueOf(RemoteConfig.getString("youku_dm_config",
                    "adolescent_mode_is_open_guide_home", "false"));
            // A value that is not a plain integer makes Integer.valueOf throw
            // NumberFormatException out of run, skipping the write-back and every later step.
            int maxAllowableTime = Integer.valueOf(RemoteConfig.getString("youku_dm_config",
                    "adolescent_mode_max_allowable_time", "40"));
            int forbiddenStartTime = Integer.valueOf(RemoteConfig.getString("youku_dm_config",
                    "adolescent_mode_forbiden_starttime", "22"));
            int forbiddenEndTime = Integer.valueOf(RemoteConfig.getString("youku_dm_config",
                    "adolescent_mode_forbiden_endtime", "6"));
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("adolescent_mode_max_allowable_time", maxAllowableTime);
                editor.putBoolean("adolescent_mode_is_open_guide_my", openGuideMy);
                editor.putBoolean("adolescent_mode_is_open_guide_home", openGuideHome);
                editor.putInt("adolescent_mode_max_allowable_time", maxAllowableTime);
                editor.putInt("adolescent_mode_forbiden_starttime", forbiddenStartTime);
                editor.putInt("adolescent_mode_forbiden_endtime", forbiddenEndTime);
                // apply writes asynchronously; the local values read above were taken before this
                // write.
                editor.apply();
            }
            Object config = settings.probabilityFirst;
            // loadConfig runs only when probabilityFirst is null or holds ConfigMarker.EMPTY, so a
            // config that is already loaded is kept.
            if (config == null || config == ConfigMarker.EMPTY) {
                settings.loadConfig();
            }
        }
        // Fills the mode cache before syncModeFromServer compares the server status with it.
        MiveFenManager.loadMode(this.context);
        MiveFenManager.syncModeFromServer(this.context);
        Context requestContext = this.context;
        ConfigRequestCallback callback = new ConfigRequestCallback();
        HashMap<String, Object> params = new HashMap<>();
        // Baby info is sent as a JSON string under "baby" only when present; otherwise the request
        // goes out with no parameters.
        JSON babyInfo = LoginHelper.getBabyInfo();
        if (babyInfo != null) {
            params.put("baby", babyInfo.toJSONString());
        }
        AppUtils2.callMtop("mtop.youku.huluwa.dispatcher.youthmode.config2", "1.0", params, requestContext, callback);
    }
}
