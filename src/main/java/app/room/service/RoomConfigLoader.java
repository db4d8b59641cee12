/*
 * Queries the room config for the current room and stores the parsed RoomConfigBean in
 * RoomInfoManager. The caller's callback hears "false" on transport failure, and "true" only when
 * the config has a suspend-resource section. In several other cases the callback is never called.
 */
package app.room.service;

import android.content.Context;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.util3.NetworkUtils;

import com.alibaba.fastjson.JSON;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.bean.RoomConfigBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomConfigLoader {
    public static HttpURLConnection connection;

    /**
     * The callback gets at most one call. It gets none when there is no network, when the result
     * code is not "SUCCESS", when the suspend config is null, or when parsing throws.
     */
    public static void loadRoomConfig(Context context, final RoomConfigCallback callback) {
        // The room id is read once, when the request is built, not when the response arrives.
        final String roomId = RoomInfoManager.getInstance().getRoomId();
        BaseCallback callback1 = new BaseCallback() {
            @Override
            public void onResult(boolean success, JSONObject rsp) {
                // With a null callback, even a good response is neither parsed nor stored.
                if (callback == null) {
                    return;
                }
                if (!success) {
                    callback.onResult("false");
                    return;
                }
                try {
                    if ("SUCCESS".equals(SelteNexRequests.getResultCode(rsp))) {
                        RoomConfigBean roomConfigBean = JSON.parseObject(rsp.getString("data"), RoomConfigBean.class);
                        // The bean is stored even when it has no suspend-resource config and the
                        // callback stays silent.
                        RoomInfoManager.getInstance().setRoomConfigBean(roomConfigBean);
                        if (roomConfigBean.getSuspendResourceConfig() != null) {
                            callback.onResult("true");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // When there is no network, no request is sent and nothing is reported back.
        if (NetworkUtils.isNetworkAvailable(context)) {
            MtopBusinessRequest mtopBusinessRequest = new MtopBusinessRequest(
                    "mtop.youku.peikan.room.config.query",
                    "1.0");

            HashMap<String, Object> param = new HashMap<>();
            param.put("roomId", roomId);
            mtopBusinessRequest.doMtopRequest(param, callback1);
        }
    }

    public interface RoomConfigCallback {
        void onResult(String result);
    }
}
