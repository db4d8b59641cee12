/*
 * Handles the reply to a request that turns greetings off. A successful call whose result code
 * counts as success shows a confirmation on the setting dialog and reloads the room config. A
 * failed call or a non-success code shows the same failure message.
 */
package app.seltenex.room.dialog;

import org.json.JSONObject;

import app.room.service.RoomConfigLoader;
import app.room.service.RoomUtils;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;

public class CloseGreetingCallback extends BaseCallback {
    public final RoomSettingDialog settingDialog;

    public CloseGreetingCallback(RoomSettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void onResult(boolean success, JSONObject data) {
        if (success) {
            if (RoomUtils.isSuccessCode(SelteNexRequests.getResultCode(data))) {
                RoomSettingDialog.showMessage(this.settingDialog, "已设置关闭打招呼");
                RoomConfigLoader.loadRoomConfig(this.settingDialog.activity, null);
                return;
            }
            RoomSettingDialog.showMessage(this.settingDialog, "设置关闭打招呼失败");
            return;
        }
        RoomSettingDialog.showMessage(this.settingDialog, "设置关闭打招呼失败");
    }
}
