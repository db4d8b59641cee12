/*
 * Sends a coupon-award request for a user through the mtop layer and reports the outcome as a
 * toast. requestPromotion builds the request, serializes the user id and the four promotion fields
 * into a JSON string by hand, and sends it as a POST with a listener. The listener hops to the
 * main thread and either shows a success toast or passes the return code to showRequestError.
 * showRequestError maps that code to a message from errorMessages and falls back to a generic
 * text.
 */
package com.youku.noveladsdk.base.promotion;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.ad.log.AdLog;
import app.core.mtop.MtopProvider;
import app.core.ui.api.toast.ToastUtil;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import t.d.b.e_2;
import t.d.b.i_2;

public class AdPromotionCenter {
    private static final String TAG = "AdPromotionCenter";

    /**
     * Maps return codes to user-facing toast messages; several codes share the same text.
     */
    public static HashMap<String, String> errorMessages = new HashMap<String, String>(){
        {
            put("GLOBLE_SWITCH", "非常抱歉，本次领券失败，请稍后再试");
            put("ACTIVITY_IS_NOT_START","非常抱歉，今天劵已领完，请明天再试");
            put("ACTIVITY_IS_OVER","非常抱歉，活动劵已被领完，感谢您的参与");
            put("ACTIVITY_IS_OFFLINE","非常抱歉，活动劵已被领完，感谢您的参与");
            put("TRAFFIC_OVER_FLOW","非常抱歉，目前网络繁忙，请稍后再试");
            put("FLOWCONTROL_BY_SENTINEL_WHEN","非常抱歉，目前网络繁忙，请稍后再试");
            put("USER_PERMISSION_EXCEED_MAX","非常抱歉，您已参与过活动，请勿重复操作");
            put("NO_PRIZE_REGION_AFTER_CHECK_RIGHT","非常抱歉，本次领券失败，请稍后再试");
            put("NOT_WIN","非常抱歉，本次领券失败，请稍后再试");

        }
    };

    public static void requestPromotion(String uid, AdPromotionInfo promotionInfo){
        // Without a user id no request is sent and no toast is shown.
        if (TextUtils.isEmpty(uid)) {
            AdLog.log(TAG, "requestPromotion failed because no user ID.");
            return;
        }

        MtopRequest requestPromotion = MiscUtils.buildMtopRequest("mtop.youku.mrp.award.doAwardByScene", "1.0", false);

        HashMap<String, Object> dataMap = MiscUtils.newMap(16, "ytid", uid);
        dataMap.put("ename", promotionInfo.getEname());
        dataMap.put("asac", promotionInfo.getAsac());
        dataMap.put("promotion", promotionInfo.getPromotion());
        dataMap.put("scene", promotionInfo.getScene());
        // Serialize the parameters into a JSON object string; digits and booleans stay unquoted
        StringBuilder jsonBuilder = new StringBuilder(64);
        jsonBuilder.append("{");
        if(!dataMap.isEmpty()){
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Null keys or values are left out entirely, so a promotion field that is null
                // does not appear in the data.
                if(key != null && value != null){
                    try {
                        jsonBuilder.append(JSON.toJSONString(key)).append(":");
                        // Empty strings are written quoted as "". Digit-only strings such as "123"
                        // are written bare as 123, so a numeric-looking id becomes a JSON number.
                        if(TextUtils.isEmpty(value.toString())){
                            jsonBuilder.append(JSON.toJSONString(value));
                        } else if (TextUtils.isDigitsOnly(value.toString())) {
                            jsonBuilder.append(value);
                        } else if (Boolean.TRUE.equals(value)){
                            jsonBuilder.append(true);
                        } else if (Boolean.FALSE.equals(value)) {
                            jsonBuilder.append(false);
                        }else {
                            jsonBuilder.append(JSON.toJSONString(value));
                        }
                        jsonBuilder.append(",");
                    }catch (Throwable t){
                        MiscUtils.sizedBuilderOf(64, "[converMapToDataStr] convert key=", key, ",value=", value).append(" to dataStr error.");
                    }
                }
            }
            // Drop the trailing comma
            int length = jsonBuilder.length();
            // After at least one entry the last character is a trailing comma, e.g. {"ytid":123,
            // becomes {"ytid":123. If every entry was skipped, only "{" is present (length 1) and
            // nothing is removed.
            if (length > 1) {
                jsonBuilder.deleteCharAt(length - 1);
            }
        }
        jsonBuilder.append("}");
        requestPromotion.setData(jsonBuilder.toString());

        if (AdLog.isDebug){
            AdLog.log(TAG, "requestPromotion: userId = " + uid + ", promotionInfo = " + promotionInfo + ", request = " + requestPromotion);
        }

        e_2 listener = new e_2() {
            @Override
            public void onFinished(i_2 finishEvent, Object context) {
                // The response fields are read on the callback thread; the toast work is posted to
                // the main looper.
                MtopResponse response = finishEvent.a;
                final JSONObject data = response.getDataJsonObject();
                final String retCode = response.getRetCode();
                if (AdLog.isDebug){
                    AdLog.log(TAG, "requestPromotion onFinished: data = " + data + ", retCode = " + retCode);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs all three: API success, a data object and a retCode
                        // exactly equal to SUCCESS. Any other outcome goes to showRequestError.
                        if (response.isApiSuccess()) {
                            if (data != null && TextUtils.equals("SUCCESS", retCode)) {
                                AdLog.log(TAG, "onSucceed: data = " + data);
                                ToastUtil.showToast("领券成功！你可以在您的卡券包查看");
                            } else {
                                showRequestError(retCode, data);
                            }
                        } else {
                            showRequestError(retCode, data);
                        }
                    }
                });
            }
        };

        // The request is sent as a POST with the listener attached.
        MtopProvider
                .getMtop()
                .build(requestPromotion, MtopProvider.getTtid())
                .s().l(1)
                .reqMethod(MethodEnum.POST)
                .b(listener)
                .e();
    }

    public static void showRequestError(String retCode, JSONObject data){
        if(AdLog.isDebug){
            AdLog.log(TAG, "onRequestFailed: data = " + data);
        }
        // An empty retCode shows no toast at all.
        if(!TextUtils.isEmpty(retCode)){
            String message = errorMessages.get(retCode);
            // Exact lookup comes first. Two codes are then matched as substrings, so a code with
            // extra text, such as "X_USER_PERMISSION_EXCEED_MAX", still gets that code's message.
            if(retCode.contains("USER_PERMISSION_EXCEED_MAX")){
                message = errorMessages.get("USER_PERMISSION_EXCEED_MAX");
            }else if(retCode.contains("FLOWCONTROL_BY_SENTINEL_WHEN")){
                message = errorMessages.get("FLOWCONTROL_BY_SENTINEL_WHEN");
            }
            // Unknown codes get the generic failure text.
            ToastUtil.showToast(TextUtils.isEmpty(message)?"非常抱歉，本次领券失败，请稍后再试":message);
        }
    }
}
