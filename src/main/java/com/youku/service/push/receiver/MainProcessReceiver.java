/*
 * Receives broadcasts in the main process and, by the string extra "action", stores pushed
 * messages in static holders for other code to pick up. A screen-lock PushMsg goes to preferences
 * and to PendingPushHolder.pushMsg. A smart-push PushMsg and its prebuilt Notification go to
 * ToastHelper's static fields.
 */
package com.youku.service.push.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.push.notify.util.LogUtil2;
import core.base.push.impl.utils.PendingPushHolder;
import core.base.push.impl.utils.PreferenceUtil;
import core.base.push.impl.utils.ToastHelper;

import com.youku.service.push.PushMsg;

/**
 * 主进程推送消息的广播接收对象.<br />
 */
public class MainProcessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isDebug = LogUtil2.debug;
        if (null != intent) {
            if (null != intent.getExtras()) {
                intent.getExtras().toString();
                boolean extrasDebug = LogUtil2.debug;
            }
            String action = intent.getStringExtra("action");
            if ("action_screen_lock".equals(action)) {
                /*
                 * 保存锁屏推送消息数据到 PendingPushHolder.
                 */
                try {
                    PushMsg pushMsg = (PushMsg) intent.getSerializableExtra("sharedpreferences_value");
                    // The message is stored under screen_lock_push_msg and in the holder; an
                    // exception from the cast, the save or the mid read is caught, and only its
                    // message is read.
                    PreferenceUtil.put(context, "screen_lock_push_msg", pushMsg);
                    PendingPushHolder.pushMsg = pushMsg;
                    String midStr = pushMsg.mid;
                    boolean midDebug = LogUtil2.debug;
                } catch (Exception e) {
                    e.getMessage();
                    boolean errorDebug = LogUtil2.debug;
                }
            } else if ("action_smart_push".equals(action)) {
                PushMsg pushMsg = (PushMsg) intent.getSerializableExtra("key_smart_push_pushMsg");
                Notification notification = intent.getParcelableExtra("key_smart_push_notification");
                // Both fields are overwritten together on each smart-push broadcast, so they
                // describe the same message.
                ToastHelper.pushMsg = pushMsg;
                ToastHelper.notification = notification;
            }
        }
    }
}
