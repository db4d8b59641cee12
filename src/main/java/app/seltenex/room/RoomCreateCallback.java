/*
 * Chat-room callback used when leaving a room. Success passes the Boolean result to the exit
 * callback. Failure shows the server message, logs an alarm, reports false and closes the room
 * screen.
 */
package app.seltenex.room;

import com.youku.ykletuslook.RoomCreateActivity;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;

import app.common.helpers.MiscUtils;
import im.accs.dispatch.AccsCounter;
import app.room.service.ToastHelper;
import app.seltenex.util.SelteNexUtils;

public class RoomCreateCallback implements AccsCounter.ChatRoomCallback {
    public final RoomCreateActivity activity;
    public final RoomCreateActivity.RoomExitCallback callback;

    public RoomCreateCallback(RoomCreateActivity activity, RoomCreateActivity.RoomExitCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        // The payload is cast to Boolean and unboxed: a null fails on unboxing, and another type
        // throws ClassCastException.
        callback.onExit((Boolean) obj);
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        if (errorInfo != null) {
            ToastHelper.showToastOnMain(activity, errorInfo.bizErrorMsg);
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "ERROR", MiscUtils.newBuilder("已在房间，退出房间失败resCode:").append(errorInfo.resCode).append(",resmsg:").append(errorInfo.bizErrorMsg).toString());
        }
        // This runs even when errorInfo is null, so the exit callback always hears false before
        // finishRoom.
        callback.onExit(false);
        activity.finishRoom();
    }
}
