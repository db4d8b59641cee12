/*
 * Wraps a caller's room-info callback. The manager's current param switches to the param a request
 * used only when that request succeeds. Failures are forwarded unchanged and leave the manager as
 * it was.
 */
package chat.room.request;

import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomInfo;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;

import im.accs.dispatch.AccsCounter.ChatRoomCallback;

public class RoomInfoCallback implements ChatRoomCallback {
    public final ChatRoomManager manager;
    public final ChatRoomParam param;
    public final ChatRoomCallback callback;

    public RoomInfoCallback(ChatRoomManager manager, ChatRoomCallback callback, ChatRoomParam param) {
        this.manager = manager;
        this.callback = callback;
        this.param = param;
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        callback.onFailure(errorInfo);
    }

    @Override
    public void onSuccess(Object result) {
        // The result is expected to be a ChatRoomInfo.
        ChatRoomInfo roomInfo = (ChatRoomInfo) result;
        // The manager is updated before the caller is notified, so the caller's onSuccess already
        // sees the new param.
        manager.roomParam = param;
        callback.onSuccess(roomInfo);
    }
}
