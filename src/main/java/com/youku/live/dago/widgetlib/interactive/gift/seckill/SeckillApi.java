package com.youku.live.dago.widgetlib.interactive.gift.seckill;

import app.chat.service.MtopRequester;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests about seckill gifts: which gifts of a room are seckill gifts, and unlocking one after
 * a purchase attempt. Listeners hear only successful answers.
 */
public class SeckillApi {

    public static final String API_INFO = "mtop.youku.live.gift.seckill.info";
    public static final String API_UNLOCK = "mtop.youku.live.gift.seckill.unlock";

    public interface OnSeckillGiftInfoRequestListener {
        void onSuccess(SecKillGiftInfoModel model);
    }

    public interface OnSeckillGiftUnLockRequestListener {
        void onSuccess(SecKillGiftUnLockModel model);
    }

    public static void requestSeckillGiftInfo(String roomId, final OnSeckillGiftInfoRequestListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        request(API_INFO, params, new DataListener() {
            @Override
            public void onData(JSONObject data) {
                if (listener != null) {
                    listener.onSuccess(data.toJavaObject(SecKillGiftInfoModel.class));
                }
            }
        });
    }

    public static void requestUnLockSeckillGift(String roomId, String giftId, final OnSeckillGiftUnLockRequestListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("giftId", giftId);
        request(API_UNLOCK, params, new DataListener() {
            @Override
            public void onData(JSONObject data) {
                if (listener != null) {
                    listener.onSuccess(data.toJavaObject(SecKillGiftUnLockModel.class));
                }
            }
        });
    }

    private interface DataListener {
        void onData(JSONObject data);
    }

    private static void request(String api, Map<String, String> params, final DataListener listener) {
        MtopRequester.Request request = new MtopRequester.Request();
        request.apiName = api;
        request.version = "1.0";
        request.params = params;
        new MtopRequester().request(request, new MtopRequester.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data != null) {
                    listener.onData(data);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // listeners hear only successful answers
            }
        });
    }
}
