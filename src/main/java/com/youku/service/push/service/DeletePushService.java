/*
 * For each delete request it first checks that both mid and agoo_id are present, handling one
 * request at a time on IntentService's worker thread. Unless ToastHelper.feedbackSkipped() is
 * true, it then enqueues a GET feedback request for mid. It then removes the message by mid
 * through ToastHelper and deletes it by agoo id through AgooService.
 */
package com.youku.service.push.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import lib.shared.agoo.AgooService;
import app.context.AppContext;
import app.media.network.NetworkRequest;
import core.base.push.impl.utils.AvatarEditView;
import core.base.push.impl.utils.HomePageContentDelegate;
import app.core.push.notify.util.LogUtil2;
import core.base.push.impl.utils.ToastHelper;

/**
 * 把推送消息删除并且执行一个删除反馈
 *
 */
public class DeletePushService extends IntentService {

    public DeletePushService() {
        super("DeletePushService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            String mid = intent.getStringExtra("mid");
            String agooId = intent.getStringExtra("agoo_id");
            // If either id is missing or empty the request does nothing: no feedback is sent and
            // nothing is removed.
            if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(agooId)) {
                if (!ToastHelper.feedbackSkipped()) {
                    // This inner catch keeps a failed feedback request from stopping the removal
                    // and delete below.
                    try {
                        NetworkRequest.RequestBuilder builder = new NetworkRequest.RequestBuilder();
                        String url = HomePageContentDelegate.buildFeedbackUrl(mid);
                        builder.config.url = url;
                        builder.config.method = "GET";
                        builder.build().enqueue(new AvatarEditView());
                    } catch(Exception e) {
                        LogUtil2.logError("PushHttpFeedback", e);
                    }
                }

                ToastHelper.removeMessage(mid);
                AgooService.deleteMessage(AppContext.getAppContext(), agooId, null);
            }
        } catch (Exception e) {
            LogUtil2.logError("DeletePushService", e);
        }
    }
}
