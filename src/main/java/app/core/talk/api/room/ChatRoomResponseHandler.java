package app.core.talk.api.room;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.UserListInfo;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;

import app.logging.core.Logger2;
import im.accs.dispatch.AccsCounter;

import java.util.ArrayList;

/**
 * Turns a room channel's user-list answer into a UserListInfo for the caller: the accounts are
 * the answer's "model" array, or its first array, or the answer itself when it is an array. A
 * failure is logged with the room param and passed on.
 */
public class ChatRoomResponseHandler implements AccsCounter.ChatRoomCallback {
    public final AccsCounter counter;
    public final AccsCounter.ChatRoomCallback callback;
    public final ChatRoomParam param;

    public ChatRoomResponseHandler(AccsCounter counter, AccsCounter.ChatRoomCallback callback, ChatRoomParam param) {
        this.counter = counter;
        this.callback = callback;
        this.param = param;
    }

    @Override
    public void onSuccess(Object result) {
        if (callback == null) {
            return;
        }
        JSONArray array = null;
        if (result instanceof JSONArray) {
            array = (JSONArray) result;
        } else if (result instanceof JSONObject) {
            JSONObject body = (JSONObject) result;
            if (body.get("model") instanceof JSONArray) {
                array = body.getJSONArray("model");
            } else {
                for (Object value : body.values()) {
                    if (value instanceof JSONArray) {
                        array = (JSONArray) value;
                        break;
                    }
                }
            }
        }
        UserListInfo info = new UserListInfo();
        info.model = array == null ? new ArrayList<AccountInfo>()
                : JSON.parseArray(array.toJSONString(), AccountInfo.class);
        if (result instanceof JSONObject && ((JSONObject) result).get("bizExtInfo") != null) {
            Object ext = ((JSONObject) result).get("bizExtInfo");
            info.bizExtInfo = ext instanceof String ? (String) ext : JSON.toJSONString(ext);
        }
        callback.onSuccess(info);
    }

    @Override
    public void onFailure(ErrorInfo error) {
        Logger2.log("ChatRoomResponseHandler", "user list request failed: " + (error == null ? null : error.resCode)
                + " param=" + param);
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
