/*
 * Background worker that parses the JSON "update_info" extra into UpdateInfoDTO and decides
 * whether to launch UpdateActivity. Missing or unparsable info, or info without a package URL, is
 * ignored. It launches when the type is "3" or when more than a week of server time has passed
 * since the time stored by UpdateActivity.cancelUpdate. When it launches, it also starts
 * UpdateService.
 */
package com.youku.phone.update;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import app.core.debug.DebugFlags;
import app.context.AppContext;
import app.login.main.AdTextConstants;
import app.settings.VipConfig;

import com.alibaba.fastjson.JSON;

public class UpdateCheckService extends IntentService {
    public UpdateCheckService() {
        super("UpdateCheckService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        UpdateInfoDTO info = null;
        String updateInfo = intent.getStringExtra("update_info");
        try {
            info = JSON.parseObject(updateInfo, UpdateInfoDTO.class);
        } catch (Exception e) {
            // A parse failure is only logged; info stays null and the check below returns.
            DebugFlags.logError("UpdateCheckService", e);
        }
        // 没有升级信息直接return
        if (info == null || TextUtils.isEmpty(info.packageUrl)) {
            return;
        }

        long current_server_time = VipConfig.config.server_time;
        long last_server_time = AdTextConstants.prefs().getLong("update_server_time_key", 0);
        // A week in seconds (604800), so both server times are compared as seconds; with nothing
        // stored the default 0 makes any current time above 604800 pass, showing the prompt on
        // first run.
        long second_per_week = 7 * 24 * 60 * 60;
        // 如果是强制更新或者当前服务器时间和上一次服务器时间差大于一个星期, 则显示升级提示框
        if (TextUtils.equals(info.updateType, "3") || current_server_time - last_server_time > second_per_week) {
            Intent intent1 = new Intent(AppContext.getAppContext(), UpdateActivity.class);
            // The activity is started from a service context, which Android requires to open a new
            // task.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("updateurl", info.packageUrl);
            intent1.putExtra("updateversion", info.version);
            String upgradeContent = info.description;
            intent1.putExtra("updatecontent", upgradeContent);
            intent1.putExtra("updateType", info.updateType);
            this.startActivity(intent1);
            startService(new Intent(this, UpdateService.class));
            int debugState = DebugFlags.flag;
        }
    }
}
