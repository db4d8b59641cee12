/*
 * Handles a tap on a push notification before the base click activity runs. When the guide panel
 * should be shown, it goes straight to the base onCreate. Otherwise it marks the session as coming
 * from a push and stores the cold-launch status as a string. It boots YkBootManager if that has
 * not started, adds advFromPush to the intent when the noLaunchAd preference is true, and then
 * calls the base onCreate.
 */
package com.hihonor.youku.video;

import android.content.Intent;
import android.os.Bundle;

import app.agoo.base.PushClickBaseActivity;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.context.holder.AppContextHolder;
import app.core.push.notify.util.LogUtil2;
import app.core.push.notify.util.PendingIntentUtils;
import core.base.push.impl.utils.PreferenceUtil;
import app.core.push.notify.util.PushClickHelper;
import app.core.service.api.config.DebugConfig;

import com.youku.phone.ArouseMonitor;
import com.youku.phone.boot.LaunchStatus;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.lifecycle.LifeCycleManager;
import com.youku.phone.update.GuideUtil;

public class TaobaoNotifyClickActivity extends PushClickBaseActivity {
    private static final String TAG = "TaobaoNotifyClickActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (GuideUtil.isShouldShowGuidePanel(this)) {
            super.onCreate(savedInstanceState);
            return ;
        }

        // Any exception in these boot steps is logged, so the click still reaches the notify
        // helper and the base activity.
        try {
            ServiceFacade.setFromPush(true);
            ArouseMonitor.instance.uploadCurrentPushApplication();
            PendingIntentUtils.coldLaunch = Boolean.toString(LaunchStatus.instance.isColdLaunch());
            YkBootManager ykBootManager = YkBootManager.instance;
            if (!ykBootManager.hasStarted()) {
                ykBootManager.init(DebugConfig.getTtid());
                ykBootManager.startBlockBootProject();
                LifeCycleManager.instance.callApm(this, savedInstanceState, false);
            }
        } catch (Exception e) {
            LogUtil2.printException(TAG, e);
        }

        Intent intent = getIntent();
        // The preference defaults to false, so the extra is added only when the preference is
        // stored as true.
        if (PreferenceUtil.getBoolean(AppContextHolder.context, "noLaunchAd", false)) {
            intent.putExtra("advFromPush", true);
        }
        PushClickHelper.onNotifyClick();
        super.onCreate(savedInstanceState);

    }
}
