/*
 * Intercepts the response to a request that switches a setting to the status given at
 * construction. On success it caches whether notifications are currently enabled.
 */
package app.push.notify;

import android.content.Context;

import app.platform.net.ApiChainContext;
import app.platform.net.ResponseInterceptor;
import app.core.push.notify.util.LogUtil2;
import core.base.push.prefs.LocalSettings;

import com.youku.service.push.utils.PushManager;

public final class SettingsSwitchCallback implements ResponseInterceptor {
    public final String status;

    public final Context context;

    public SettingsSwitchCallback(String str, Context context) {
        this.status = str;
        this.context = context;
    }

    @Override
    public void onResponse(ApiChainContext apiChainContext) {
        int i = apiChainContext.code;
        // A response counts as failed when isSuccess is false or the code is outside 200 to 299.
        // For example, code 304 lands here even if isSuccess is true.
        if (!apiChainContext.isSuccess() || i <= 199 || i >= 300) {
            // On failure, only the statuses ENABLED and DISABLED mark the chain context handled.
            // Any other status leaves it unmarked.
            if ("ENABLED".equals(this.status)) {
                apiChainContext.markHandled();
                boolean debugEnabled = LogUtil2.enabled;
            } else if ("DISABLED".equals(this.status)) {
                apiChainContext.markHandled();
                boolean debugEnabled = LogUtil2.enabled;
            }
        } else {
            if ("ENABLED".equals(this.status)) {
                boolean debugEnabled = LogUtil2.enabled;
            } else if ("DISABLED".equals(this.status)) {
                boolean debugEnabled = LogUtil2.enabled;
            }
            // Remember the current notification permission state after a successful request
            LocalSettings.getInstance().put("video_notifi_temp", PushManager.isNotificationEnabled(this.context));
        }
    }
}
