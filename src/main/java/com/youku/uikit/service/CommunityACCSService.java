package com.youku.uikit.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.base.TaoBaseService;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The community's ACCS service ("youku_accs_service_community", registered by AccsTLogTask): each
 * pushed message ({"biz": ..., "data": ...}) is passed on to the social pages as the local
 * broadcast ACTION_ON_DATA with the extras "biz" and "data" (the data as JSON text). The same
 * notices fetched from the notice-message API are dispatched the same way (dispatch).
 */
public class CommunityACCSService extends TaoBaseService {
    public static final String ACTION_ON_DATA = "com.youku.uikit.service.CommunityACCSService.onData";

    /** Params of the notice-message APIs (get/consume) for a circle and the notice types. */
    public static Map<String, String> buildRequestParams(String circleId, String[] bizTypes) {
        Map<String, String> params = new HashMap<>(2);
        params.put("circleId", circleId == null ? "" : circleId);
        JSONArray types = new JSONArray();
        if (bizTypes != null) {
            for (String type : bizTypes) {
                types.add(type);
            }
        }
        params.put("bizTypes", types.toJSONString());
        return params;
    }

    /** Broadcasts one notice to the social pages; notices without a type are dropped. */
    public static void dispatch(Context context, String biz, Object data) {
        if (context == null || TextUtils.isEmpty(biz)) {
            return;
        }
        Intent intent = new Intent(ACTION_ON_DATA);
        intent.putExtra("biz", biz);
        intent.putExtra("data", data == null ? null : data instanceof String ? (String) data : JSON.toJSONString(data));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** A notice JSON ({"biz": ..., "data": ...}). */
    public static void dispatch(Context context, JSONObject message) {
        if (message != null) {
            dispatch(context, message.getString("biz"), message.get("data"));
        }
    }

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo info) {
        if (data == null) {
            return;
        }
        try {
            dispatch(getApplicationContext(), JSON.parseObject(new String(data, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // A malformed push is dropped.
        }
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo info) {
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo info) {
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info) {
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo info) {
    }
}
