/*
 * Marks Walle as initialized and, unless the remote switch is off, submits an InitTask stamped
 * with the current time to the WalleSdk singleton.
 */
package com.youku.behaviorsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.unic.util.CollectionUtils;
import app.shared.behavior.WalleSdk;
import app.shared.behavior.task.InitTask;
import app.core.platform.api.config.RemoteConfig;

public class WalleInitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // The flag is set before the switch is read, so it is true even when init is switched off.
        CollectionUtils.walleInited = true;
        // The default is true, so init runs when the config holds no value.
        boolean initSwitch = RemoteConfig.getBoolean("yk_vip_common_config", "vip_intelligent_decision_walle_init_switch", true);
        if (initSwitch) {
            try {
                long timeStamp = System.currentTimeMillis();
                WalleSdk.Holder.INSTANCE.submit(new InitTask(this, timeStamp), true);
            } catch (Error error) {
                error.printStackTrace();
            }
        }
    }

}
