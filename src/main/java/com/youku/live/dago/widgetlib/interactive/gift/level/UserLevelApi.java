package com.youku.live.dago.widgetlib.interactive.gift.level;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the user's level in a room; the listener hears only a successful answer.
 */
public class UserLevelApi {

    public static final String API = "mtop.youku.live.user.level.get";

    public interface OnUserLevelListener {
        void onSuccess(UserLevelnfoModel level);
    }

    public static void requestUserLevelInfo(String roomId, String userId, final OnUserLevelListener listener) {
        IRequestFactory factory = Dsl.getService(IRequestFactory.class);
        if (factory == null || listener == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("userId", userId == null ? "" : userId);
        IRequest request = factory.createRequestWithMtop(API, "1.0", params, false, false);
        if (request == null) {
            return;
        }
        request.async(new IRequestCallback() {
            @Override
            public void onCallback(IResponse response) {
                try {
                    JSONObject body = JSON.parseObject(response.getSource());
                    JSONObject data = body == null ? null : body.getJSONObject("data");
                    if (data != null) {
                        listener.onSuccess(data.toJavaObject(UserLevelnfoModel.class));
                    }
                } catch (Exception e) {
                    // an unreadable answer is dropped
                }
            }
        });
    }
}
