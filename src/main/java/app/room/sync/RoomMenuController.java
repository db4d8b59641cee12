package app.room.sync;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopRoomBaseRequest;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;

import java.util.ArrayList;
import java.util.List;

import im.accs.dispatch.AccsCounter;
import im.accs.dispatch.ChatRoomCallbackWrapper;
import im.accs.dispatch.CounterRegistry;

/**
 * The room's chat room requests for its menus and dialogs: the room param they are made for and
 * the IM channel (of the param's namespace and business type) that sends them.
 */
public class RoomMenuController {
    public ChatRoomParam roomParam;
    public AccsCounter accsCounter;

    public RoomMenuController(ChatRoomParam param) {
        this.roomParam = param;
        this.accsCounter = CounterRegistry.create(param.namespace, param.bizType);
    }

    /** Dissolves the room; the callback gets Boolean.TRUE when the room was dissolved. */
    public void destroyRoom(AccsCounter.ChatRoomCallback callback) {
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        accsCounter.initRequest(request, roomParam, "mtop.youku.im.chatroom.dissolve");
        accsCounter.sendRequest("dissolveChatRoom", request,
                new ChatRoomCallbackWrapper(accsCounter, callback, roomParam.toString()));
    }

    /**
     * This user was kicked out of the room: leaves the chat room; the callback gets Boolean.TRUE
     * when the room was left.
     */
    public void kickOut(AccsCounter.ChatRoomCallback callback) {
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        accsCounter.initRequest(request, roomParam, "mtop.youku.im.chatroom.leave");
        accsCounter.sendRequest("leaveChatRoom", request,
                new ChatRoomCallbackWrapper(accsCounter, callback, roomParam.toString()));
    }

    /** Back in the room page (resumed): joins the chat room again so the server counts this user present. */
    public void sendHeartbeat() {
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        accsCounter.initRequest(request, roomParam, "mtop.youku.im.chatroom.join");
        accsCounter.sendRequest("joinChatRoom", request,
                new ChatRoomCallbackWrapper(accsCounter, null, roomParam.toString()));
    }

    /** Leaves the chat room and closes the room page. */
    public void exitRoom(Activity activity) {
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        accsCounter.initRequest(request, roomParam, "mtop.youku.im.chatroom.leave");
        accsCounter.sendRequest("leaveChatRoom", request,
                new ChatRoomCallbackWrapper(accsCounter, null, roomParam.toString()));
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Looks the account up among the room's users (the first 100): the callback gets the users as
     * a List of AccountInfo, and picks the one of accountId.
     */
    public void getUserInfoById(final String accountId, final AccsCounter.ChatRoomCallback callback) {
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        accsCounter.initRequest(request, roomParam, "mtop.youku.im.chatroom.user.list");
        request.setCursor("0");
        request.setCursorType(1);
        request.setFetchCount(100);
        accsCounter.sendRequest("getChatRoomUserList", request, new ChatRoomCallbackWrapper(accsCounter,
                new AccsCounter.ChatRoomCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (callback != null) {
                            callback.onSuccess(toAccounts(result));
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                }, "accountId=" + accountId + " " + roomParam));
    }

    /** The accounts of a user list answer: the list itself, or the first list inside the answer. */
    static List<AccountInfo> toAccounts(Object result) {
        JSONArray array = null;
        if (result instanceof JSONArray) {
            array = (JSONArray) result;
        } else if (result instanceof JSONObject) {
            for (Object value : ((JSONObject) result).values()) {
                if (value instanceof JSONArray) {
                    array = (JSONArray) value;
                    break;
                }
            }
        }
        if (array == null) {
            return new ArrayList<>();
        }
        return JSON.parseArray(array.toJSONString(), AccountInfo.class);
    }
}
