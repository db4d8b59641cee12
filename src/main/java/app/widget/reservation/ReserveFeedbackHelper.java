/*
 * Turns broadcasts about adding or cancelling a reservation or favorite into behavior records for
 * the suggestion feedback client. The constructor schedules initFeedback as a task, and
 * sendFeedback retries init itself while the client is null and no earlier init threw.
 * initFeedback gets the shared SDK manager and sets feedbackClient only when the feedback feature
 * is enabled for the current user. Each record carries the content id, an added-or-removed flag
 * and a 90-day validity window. A reservation event is sent a second time as a chase event.
 */
package app.widget.reservation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import core.helper.text.builder.StringHelper;
import app.core.analytics.AnalyticsTracker;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;

import suggestion.SuggestionSdkManager;
import app.behavior.callback.BehaviorMarker;
import suggestion.feedback.SuggestionFeedbackClient;
import app.behavior.model.BehaviorExtra;
import app.behavior.model.BehaviorRecord;

import com.hihonor.android.magicx.intelligence.suggestion.common.enumrate.FeatureEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 将预约、追剧信息反馈给建议服务
 */
public class ReserveFeedbackHelper {

    public static ReserveFeedbackHelper instance;

    public SuggestionSdkManager sdkManager;
    public SuggestionFeedbackClient feedbackClient;
    /**
     * Set only when initFeedback throws; after that, sendFeedback stops retrying init. A disabled
     * feature leaves it false, so init is retried on every send.
     */
    public boolean initFailed;

    public ReserveFeedbackHelper() {
        //在线程池中初始化
        TaskScheduler.submit(new Runnable() {
            @Override
            public void run() {
                initFeedback();
            }
        });
    }

    //广播接收
    public final BroadcastReceiver feedbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            // Broadcasts without extras are dropped, because the content id is read from them.
            if (extras == null || extras.isEmpty()) {
                return;
            }

            boolean isReserve = false;
            boolean isChase = false;
            String eventId = null;

            // Reservation actions read the id from "contentId" and favorite actions read it from
            // "targetId"; both add actions set isReserve and both favorite actions set isChase.
            // Any other action leaves both flags false and the id null, and is still sent.
            switch (action) {
                case "com.youku.action.ADD_RESERVATION":
                    isReserve = true;
                    eventId = extras.getString("contentId");

                    break;

                case "com.youku.action.CANCEL_RESERVATION":
                    eventId = extras.getString("contentId");

                    break;

                case "mtop.youku.favorite.update.insert":
                    isReserve = true;
                    isChase = true;
                    eventId = extras.getString("targetId");

                    break;

                case "mtop.youku.favorite.update.remove":
                    isChase = true;
                    eventId = extras.getString("targetId");

                    break;
            }

            sendFeedback(isReserve, isChase, eventId);
        }
    };

    /**
     * 将预约、追剧信息反馈给建议服务
     */
    public final void sendFeedback(boolean isReserve, boolean isChase, String eventId) {
        try {
            if (feedbackClient == null && !initFailed) {
                Log.e("Hn_widget_donate", "feedback is null, try init~");
                initFeedback();
            }

            // Reached when the feature is disabled or init failed; the analytics event counts the
            // send as failed.
            if (feedbackClient == null) {
                Log.e("Hn_widget_donate", "feedback is null return");
                AnalyticsTracker.utCustomEvent("os_hn_donation", 19999, "send_feed", "fail", null, null);
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("isAdded", isReserve + "");
            params.put("showId", eventId);
            params.put("type", isChase ? "zhui" : "reserve");

            AnalyticsTracker.utCustomEvent("os_hn_donation", 19999, "send_feed", "success", null, params);

            Log.e("Hn_widget_donate", "feedback: isAdded=" + isReserve + ", isChase=" + isChase + ", eventId=" + eventId);
            BehaviorRecord record = new BehaviorRecord();
            // 用户ID
            record.eventName = DebugConfig.getUserId();
            // The event id is one of two fixed values chosen by isChase; sessionId below encodes
            // an add as "00" and a removal as "01".
            record.eventId = isChase ? "1030200005" : "1030200004";
            // 操作发生时间
            record.timestamp = System.currentTimeMillis();
            // 事件开始生效时间
            record.startTime = System.currentTimeMillis();
            // 事件过期时间：90天
            long expire = 24 * 60 * 60 * 1000L * 90;

            record.endTime = System.currentTimeMillis() + expire;
            record.sessionId = isReserve ? "00" : "01";

            // 填充扩展字段
            record.extra = eventId;
            feedbackClient.sendRecord(record, new BehaviorMarker() {
            });

            // A non-chase event is resent with isChase true, so one reservation add yields a
            // reserve record and then a chase record; the second call has isChase true and does
            // not recurse.
            if (!isChase) {
                sendFeedback(isReserve, true, eventId);
            }
        } catch (Throwable t) {
            StringHelper.logThrowable(t, StringHelper.builder("feedback error "), "Hn_widget_donate");
        }
    }

    public final void initFeedback() {
        try {
            Context context = DebugConfig.getAppContext();
            if (SuggestionSdkManager.instance == null) {
                synchronized (SuggestionSdkManager.class) {
                    if (SuggestionSdkManager.instance == null) {
                        SuggestionSdkManager.instance = new SuggestionSdkManager(context);
                    }
                }
            }
            sdkManager = SuggestionSdkManager.instance;

            BehaviorExtra extra = new BehaviorExtra();
            extra.key = FeatureEnum.FEEDBACK_EVENT.getValue();
            // 设置为当前的用户ID
            extra.value = DebugConfig.getUserId();
            // The check passes the feedback feature key together with the current user id; when it
            // fails, feedbackClient stays null.
            if (sdkManager.isFeatureEnabled(extra)) {
                Context sdkContext = sdkManager.context;
                if (SuggestionFeedbackClient.instance == null) {
                    synchronized (SuggestionFeedbackClient.class) {
                        if (SuggestionFeedbackClient.instance == null) {
                            SuggestionFeedbackClient.instance = new SuggestionFeedbackClient(sdkContext);
                        }
                    }
                }
                feedbackClient = SuggestionFeedbackClient.instance;
            }
        } catch (Throwable t) {
            initFailed = true;
            StringHelper.logThrowable(t, StringHelper.builder("init SuggestionSdk error "), "Hn_widget_donate");
        }
    }
}
