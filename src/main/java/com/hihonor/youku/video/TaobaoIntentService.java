/*
 * Push intent service that records the launch time once and turns each incoming push message into
 * an app intent. onMessage drops messages that have no body and starts StartYoukuService. It then
 * copies the body bytes, message id and channel into an intent with a fixed action, package and
 * notification type. Finally it passes that intent to DataProcessingAsyncTask.handleIntent.
 */
package com.hihonor.youku.video;

import android.content.Context;
import android.content.Intent;

import app.agoo.base.BaseAgooIntentService;
import app.common.helpers.MiscUtils;
import app.push.notify.DataProcessingAsyncTask;
import app.core.context.holder.AppContextHolder;
import app.core.push.notify.util.LogUtil2;

import com.youku.phone.StartYoukuService;

public class TaobaoIntentService extends BaseAgooIntentService {

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets launchTime only while it is still 0, so any value recorded earlier is kept.
        if (AppContextHolder.launchTime == 0) {
            AppContextHolder.launchTime = System.currentTimeMillis();
            if (LogUtil2.DEBUG) {
                String.valueOf(AppContextHolder.launchTime);
            }
        }
    }

    //AGOO推送消息在此处理
    @Override
    public void onMessage(Context context, Intent intent) {
        String id = intent.getStringExtra("id");
        String body = intent.getStringExtra("body");
        String message_source = intent.getStringExtra("message_source");
        if (body == null) {
            return;
        }
        Intent pushIntent = MiscUtils.createLaunchIntent(32);
        // If the service fails to start, the failure is logged and the push is still forwarded.
        try {
            Intent startYoukuService = new Intent();
            startYoukuService.setClass(getBaseContext(), StartYoukuService.class);
            startService(startYoukuService);
        } catch (Exception e) {
            LogUtil2.printException("TaobaoIntentService", e);
        }
        pushIntent.putExtra("push_msg_content", body.getBytes());
        pushIntent.putExtra("push_agoo_id", id);
        pushIntent.putExtra("push_msg_channel", message_source);
        pushIntent.putExtra("push_notification_type", "accs_push");
        pushIntent.setPackage(getPackageName());
        pushIntent.setAction("com.youku.android.pushsdk.action.MESSAGE");
        DataProcessingAsyncTask.handleIntent(pushIntent);
    }
}
