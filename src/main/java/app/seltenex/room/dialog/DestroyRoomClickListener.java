/*
 * Handles the confirm button of the destroy-room popup by asking the settings dialog's
 * RoomMenuController to destroy the room. The outcome is shown to the user through
 * RoomSettingDialog.showMessage, and failures that carry an ErrorInfo are also logged as an error
 * alarm.
 */
package app.seltenex.room.dialog;

import android.view.View;

import com.youku.ykletuslook.room.utils.LetUsLookLogUtils.LogType;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;

import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;
import im.accs.dispatch.AccsCounter;

public class DestroyRoomClickListener implements View.OnClickListener {
    public final RoomSettingDialog settingDialog;

    public DestroyRoomClickListener(RoomSettingDialog roomSettingDialog) {
        this.settingDialog = roomSettingDialog;
    }

    @Override
    public void onClick(View view) {
        // Every outcome goes through showMessage, which posts to the dialog's main-thread handler,
        // so neither callback touches views directly.
        this.settingDialog.presenter.destroyRoom(new AccsCounter.ChatRoomCallback() {
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (errorInfo != null) {
                    // The alarm uses resCode as its code and the whole ErrorInfo text, while the
                    // user message shows only resMsg and subResMsg.
                    SelteNexUtils.logAlarm(LogType.LOG_TYPE_ERROR, String.valueOf(errorInfo.resCode), MiscUtils.newStringBuilder("解散房间失败：").append(errorInfo.toString()).toString());
                    RoomSettingDialog roomSettingDialog = DestroyRoomClickListener.this.settingDialog;
                    RoomSettingDialog.showMessage(roomSettingDialog, MiscUtils.newStringBuilder("解散房间失败").append(errorInfo.resMsg).append(",submsg:").append(errorInfo.subResMsg).toString());
                    return;
                }
                // A null ErrorInfo still produces the plain failure message, without an alarm.
                RoomSettingDialog.showMessage(DestroyRoomClickListener.this.settingDialog, "解散房间失败");
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast and unboxed as Boolean, so true reports success and false
                // failure; a null or non-Boolean result throws instead of showing a message.
                if ((Boolean) result) {
                    RoomSettingDialog.showMessage(DestroyRoomClickListener.this.settingDialog, "解散房间成功");
                } else {
                    RoomSettingDialog.showMessage(DestroyRoomClickListener.this.settingDialog, "解散房间失败");
                }
            }
        });
    }
}
