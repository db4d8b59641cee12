/*
 * Handles broadcasts sent to the :channel process, choosing the branch by the string extra
 * "action" rather than by Intent.getAction(). A PUSH_CONFIG broadcast installs a PushHintConfig
 * into PushManager.hintConfig and saves the feedback-removal flag to preferences. An
 * ACTIVITY_RESUME broadcast records the reported activity name in the static resumedActivity,
 * which other code in this process can read.
 */
package com.youku.service.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.push.notify.util.LogUtil2;
import core.base.push.impl.utils.PreferenceUtil;

import com.youku.service.push.bean.PushHintConfig;
import com.youku.service.push.utils.PushManager;

/**
 * 推送渠道进程(:channel)消息的广播接收对象.<br />
 */
public class ChannelProcessReceiver extends BroadcastReceiver {

    /**
     * Starts empty and is overwritten on every ACTIVITY_RESUME broadcast; a broadcast without the
     * activityResume extra sets it to null.
     */
    public static String resumedActivity = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isDebug = LogUtil2.debug;
        if (null != intent) {
            if (null != intent.getExtras()) {
                intent.getExtras().toString();
                boolean extrasDebug = LogUtil2.debug;
            }
            String action = intent.getStringExtra("action");
            if ("android.intent.action.PUSH_CONFIG".equals(action)) {
                boolean removePushHttpFeedback = false;
                try {
                    removePushHttpFeedback = intent.getBooleanExtra("key_remove_push_http_feedback", false);
                    PushHintConfig pushHintConfig = (PushHintConfig) intent.getSerializableExtra("key_push_hint_config");
                    if (null != pushHintConfig) {
                        pushHintConfig.toString();
                        boolean configDebug = LogUtil2.debug;
                        PushManager.hintConfig = pushHintConfig;
                    }
                } catch (Exception e) {
                    LogUtil2.logError("ChannelProcessReceiver", e);
                }
                // This runs after the try, so the flag is saved even when the config cast throws:
                // the value read before the failure is kept, and false is saved if reading the
                // flag itself failed.
                PreferenceUtil.putBoolean(context, "key_remove_push_http_feedback", removePushHttpFeedback);
                boolean savedDebug = LogUtil2.debug;
            } else if ("android.intent.action.ACTIVITY_RESUME".equals(action)) {
                resumedActivity = intent.getStringExtra("activityResume");
            }
        }
    }
}
