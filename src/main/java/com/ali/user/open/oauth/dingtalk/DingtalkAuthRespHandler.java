/*
 * Relays the DingTalk authorization result to the pending OauthCallback. The provider stores the
 * callback in the single shared instance before it launches DingTalk. Later, the activity that
 * receives DingTalk's response calls handleDingtalkAuthResp. That method reads the authCode and
 * error extras from the activity's intent, reports success or failure, finishes the activity and
 * clears the callback.
 */
package com.ali.user.open.oauth.dingtalk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ali.user.open.core.trace.SDKLogger;
import com.ali.user.open.oauth.OauthCallback;

import java.util.HashMap;

public class DingtalkAuthRespHandler {
    private static final String TAG = "Login.DingtalkAuthRespHandler";

    private static volatile DingtalkAuthRespHandler sInstance;

    private OauthCallback mCallback;
    private static String ERR_OK = "0";
    private static String ERR_USER_CANCEL = "-2";
    private static String ERR_AUTH_DENIED = "-4";

    private DingtalkAuthRespHandler() {
    }

    /**
     * Double-checked locking on the volatile field gives one instance, so the callback the
     * provider sets is the same one the response activity reads.
     */
    public static DingtalkAuthRespHandler getInstance() {
        if (sInstance == null) {
            synchronized (DingtalkAuthRespHandler.class) {
                if (sInstance == null) {
                    sInstance = new DingtalkAuthRespHandler();
                }
            }
        }
        return sInstance;
    }

    public void handleDingtalkAuthResp(Activity activity){
        try {
            if(activity == null || activity.isFinishing()){
                SDKLogger.d(TAG, "handleDingtalkAuthResp return");
                return;
            }

            if(mCallback == null){
                SDKLogger.d(TAG, "handleDingtalkAuthResp callback is null");
                return;
            }

            Intent dingtalkIntent = activity.getIntent();
            if(dingtalkIntent == null){
                SDKLogger.d(TAG, "handleDingtalkAuthResp intent is null");
                return;
            }

            String authCode = dingtalkIntent.getStringExtra("authCode");
            String error = dingtalkIntent.getStringExtra("error");
            // An empty or absent authCode counts as failure. An error of "-2" maps to 904, and any
            // other value, including null or "-4", maps to 903; the raw error string is passed as
            // the message.
            if(TextUtils.isEmpty(authCode)) {//过滤返回
                if(TextUtils.equals(ERR_USER_CANCEL, error)){
                    //用户取消授权，也要归到error.onFail
                    mCallback.onFail("dingding", 904, error);
                }else {
                    mCallback.onFail("dingding", 903, error);
                }
            }else {
                HashMap<String, String> result = new HashMap<>();
                result.put("authCode", authCode);
                mCallback.onSuccess("dingding", result);
            }
            activity.finish();
        }catch (Exception e){
            SDKLogger.d(TAG, "handleDingtalkAuthResp error:" + e.getMessage());
        }
        // Reached after handling or after a caught exception, but not after the early returns
        // above, which leave the callback in place. Once it is cleared, a repeated call stops at
        // the null-callback check.
        mCallback = null;
    }

    public void setCallback(OauthCallback callback) {
        this.mCallback = callback;
    }
}
