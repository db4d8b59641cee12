/*
 * Handles the server reply to saving a room announcement edited in an EditNoticeDialog. It logs
 * error replies and passes the result code and the dialog's activity to
 * RoomUtils.finishIfRoomGone. Then it shows a success toast, a rejected-content toast or a generic
 * failure toast. Only on success does it post the saved text on the player event bus and dismiss
 * the dialog.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.utils.ToastUtil;
import com.youku.ykletuslook.view.EditNoticeDialog;

import org.json.JSONObject;

import app.room.service.RoomUtils;
import c.q0.l7.l.a0.callback.BaseCallback;

public class EditNoticeCallback extends BaseCallback {

    public final EditNoticeDialog noticeDialog;

    public EditNoticeCallback(EditNoticeDialog noticeDialog) {
        this.noticeDialog = noticeDialog;
    }

    @Override public void onResult(boolean b, JSONObject result) {
        RoomUtils.logErrorResponse(result, "修改公告");
        try {
            // The dialog's context is cast to Activity; any exception from the cast or the call is
            // printed, so the toast below still appears.
            RoomUtils.finishIfRoomGone(getResultCode(result), (Activity) this.noticeDialog.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (b) {
            ToastUtil.showToast(this.noticeDialog.context,
                    this.noticeDialog.resources.getString(
                            R.string.edit_notice_dialog_save_success));
            // The event carries the dialog's content and is skipped when no player context is
            // attached, but the dialog is dismissed either way.
            Event event = new Event("kubus://seltenex/room/modify_room_notice_success");
            event.data = this.noticeDialog.content;
            PlayerContext playerContext = this.noticeDialog.playerContext;
            if (playerContext != null) {
                playerContext.getEventBus().post(event);
            }
            this.noticeDialog.dismiss();
        } else if (TextUtils.equals("ROOM_ANNOUNCEMENT_ILLEGAL", getResultCode(result))) {
            ToastUtil.showToast(this.noticeDialog.context,
                    this.noticeDialog.resources.getString(
                            R.string.edit_notice_dialog_defalut_nosafe));
        } else {
            ToastUtil.showToast(this.noticeDialog.context,
                    this.noticeDialog.resources.getString(
                            R.string.edit_notice_dialog_save_fail));
        }
    }
}
