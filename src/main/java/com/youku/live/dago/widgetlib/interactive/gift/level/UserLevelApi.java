package com.youku.live.dago.widgetlib.interactive.gift.level;

import app.chat.service.MtopRequester;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * Fetches the user's level in a room; the listener hears only a successful answer.
 */
public class UserLevelApi {

    public static final String API = "mtop.youku.live.user.level.get";

    public interface OnUserLevelListener {
        void onSuccess(UserLevelnfoModel level);
    }

    public static void requestUserLevelInfo(String roomId, String userId, final OnUserLevelListener listener) {
        if (listener == null) {
            return;
        }
        MtopRequester.Request request = new MtopRequester.Request();
        request.apiName = API;
        request.version = "1.0";
        request.params = new HashMap<>();
        request.params.put("roomId", roomId);
        request.params.put("userId", userId == null ? "" : userId);
        new MtopRequester().request(request, new MtopRequester.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data != null) {
                    listener.onSuccess(data.toJavaObject(UserLevelnfoModel.class));
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // the listener hears only a successful answer
            }
        });
    }
}
