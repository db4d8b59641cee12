/*
 * Routes in-app message broadcasts by the string extra "action". Show-inner-message passes the
 * Intent to the InnerMessageController singleton, creating it on first use. Inner-push passes the
 * Intent to TrumpetManager, and inner-push-hide hides the trumpet banner. While
 * PushStatus.initialized is false, the first two are posted on the main looper with a
 * DELAY_SECONDS delay instead of being handled at once.
 */
package com.youku.service.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import core.base.push.impl.PushStatus;
import push.trumpet.InnerMessageController;
import push.trumpet.TrumpetManager;
import app.core.push.notify.util.LogUtil2;

import com.taobao.orange.OrangeConfigImpl;

/**
 * 应用内消息横幅推送(应用内消息)广播接收者.<br />
 */
public class InnerPushReceiver extends BroadcastReceiver {

    /**
     * Delay used while push is not yet initialized, turned into milliseconds at each post, so 5
     * becomes 5000 ms.
     */
    private static final int DELAY_SECONDS = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent) {
            String action = intent.getStringExtra("action");
            if ("android.intent.action.ACTION_SHOW_INNER_MESSAGE".equals(action)) {
                String openMessage = OrangeConfigImpl.a.a("youku_push_config", "key_inner_message_open_message", "true");
                // The remote switch gates only this branch; inner-push broadcasts below are
                // handled whatever its value.
                if (openMessage.equals("true")) {
                    // PushStatus.initialized is checked only here, when the broadcast arrives; a
                    // deferred task does not check it again when it runs five seconds later.
                    int delaySeconds = ((PushStatus.initialized) ? 0 : DELAY_SECONDS);
                    if (delaySeconds > 0) {
                        final Intent finalIntent = intent;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The controller is created on first use in either path, so the
                                // delayed and the immediate branches share one instance.
                                if (null == InnerMessageController.instance) {
                                    InnerMessageController.instance = new InnerMessageController();
                                }
                                InnerMessageController.instance.handlePush(finalIntent);
                            }
                        }, delaySeconds * 1000);
                    } else {
                        if (null == InnerMessageController.instance) {
                            InnerMessageController.instance = new InnerMessageController();
                        }
                        InnerMessageController.instance.handlePush(intent);
                    }
                }
            } else if ("android.intent.action.PUSH_RECEIVER_INNER_PUSH".equals(action)) {
                int delaySeconds = ((PushStatus.initialized) ? 0 : DELAY_SECONDS);
                if (delaySeconds > 0) {
                    final Intent finalIntent = intent;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TrumpetManager.INSTANCE.handleIntent(finalIntent);
                        }
                    }, delaySeconds * 1000);
                } else {
                    TrumpetManager.INSTANCE.handleIntent(intent);
                }
                boolean isDebug = LogUtil2.debug;

            } else if ("android.intent.action.PUSH_RECEIVER_INNER_PUSH_HIDE".equals(action)) {
                boolean isDebug = LogUtil2.debug;
                String activity = intent.getStringExtra("activity");

                // The activity extra serves only as a presence check; its value is not passed to
                // hideTrumpet.
                if (!TextUtils.isEmpty(activity)) {
                    TrumpetManager.INSTANCE.hideTrumpet(false, false);
                }
            }
        }
    }
}
