/*
 * Carries out a kick-out once the user confirms it from the more-actions sheet. It copies the
 * target account's id, type, utdid and app key into a user-info entry and makes that entry the
 * presenter's kicked-user list. It then builds a kick-out chat-room request from the presenter's
 * counter and room parameters and sends it with a wrapped callback that toasts the outcome. The
 * confirm dialog closes right after sending, without waiting for the reply; cancel only closes it.
 */
package app.seltenex.room.dialog;

import android.app.Dialog;
import android.view.View;

import app.player.helpers.PlayerUtils4;
import app.room.sync.KickOffConfirmListener;
import app.room.sync.RoomMenuController;

import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomUserInfo;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopRoomBaseRequest;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;

import java.util.ArrayList;

import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;
import im.accs.dispatch.AccsCounter;
import im.accs.dispatch.ChatRoomCallbackWrapper;

public class KickOffDialogAction implements KickOffConfirmListener {

    public final UserMoreDialog dialogFragment;
    public KickOffDialogAction(UserMoreDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public void onConfirm(final Dialog dialog, final View v) {
        // A new list replaces any earlier one on each confirm, so only this one user is sent, not
        // users kicked before.
        this.dialogFragment.presenter.roomParam.kickedUsers = new ArrayList<>();
        final ChatRoomUserInfo userInfo = new ChatRoomUserInfo();

        userInfo.userId = dialogFragment.account.accountId;
        userInfo.accountType = dialogFragment.account.accountType;
        userInfo.utdid = dialogFragment.account.utdid;
        userInfo.appKey = dialogFragment.account.appKey;

        this.dialogFragment.presenter.roomParam.kickedUsers.add(userInfo);

        final RoomMenuController presenter = this.dialogFragment.presenter;
        final AccsCounter.ChatRoomCallback callback = new AccsCounter.ChatRoomCallback() {
            public void onFailure(final ErrorInfo info) {
                // A failure logs an alarm tagged with the error's resCode and text, then shows a
                // throttled failure toast on the sheet's activity.
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, String.valueOf(info.resCode), MiscUtils.newStringBuilder("踢出聊天室失败：").append(info.toString()).toString());
                PlayerUtils4.showThrottledToast(KickOffDialogAction.this.dialogFragment.activity, "踢出失败");
            }

            public void onSuccess(final Object result) {
                Boolean res = (Boolean) result;
                PlayerUtils4.showThrottledToast(KickOffDialogAction.this.dialogFragment.activity, "踢出成功");
            }

        };
        final AccsCounter counter = presenter.accsCounter;
        final ChatRoomParam param = presenter.roomParam;
        final MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        // The request is initialized from the shared room parameters under the kick-out API name,
        // then given the kicked-user list set above.
        counter.initRequest(request, param, "mtop.youku.im.chatroom.kickout");
        request.setKickUsers(param.kickedUsers);
        final String paramText = param.toString();
        // The wrapper receives the counter, the callback and the room parameters as text, so the
        // reply reaches the toast callback through it.
        counter.sendRequest("kickoutChatRoom", request, new ChatRoomCallbackWrapper(counter, callback, paramText));
        // Closing immediately means the outcome is reported only by toast.
        dialog.dismiss();
    }

    public void onCancel(final Dialog dialog, final View v) {
        dialog.dismiss();
    }
}
