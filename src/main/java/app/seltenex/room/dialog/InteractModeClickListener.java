/*
 * Click handler that asks the server to switch the current room to interact mode 1, then closes
 * the confirmation dialog right away. The room id comes from the shared RoomInfoManager singleton
 * and the activity from the owning settings dialog. The request is sent only when the network is
 * up. Its asynchronous callback reports the outcome with a toast and a log entry, and updates the
 * local mode only on a confirmed success.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.view.View;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import java.util.HashMap;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;
import app.util3.NetworkUtils;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.room.service.RoomUtils;
import app.platform.service.api.ui.ToastUtil2;

public class InteractModeClickListener implements View.OnClickListener {

    public final RoomSettingDialog owner;
    public final YKCommonDialog dialog;

    public InteractModeClickListener(RoomSettingDialog owner, YKCommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Read from the owning settings dialog at click time; it serves only as the context for
        // the network check below.
        final Activity activity = owner.activity;
        String roomId = RoomInfoManager.getInstance().getRoomId();

        BaseCallback callback = new BaseCallback() {
            @Override
            public void onResult(boolean success, JSONObject data) {
                // A successful request is not enough: the result code in the response must also be
                // a success code before the local state changes.
                if (success) {
                    String errorCode = SelteNexRequests.getResultCode(data);
                    if(RoomUtils.isSuccessCode(errorCode)) {
                        ToastUtil2.showToast("已开启大方会模式");
                        // The shared room state is set to mode 1 only here, after the server
                        // confirmed the switch, so a failed call leaves the local mode unchanged.
                        RoomInfoManager.getInstance().setInteractMode(1);
                        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "开启大方会模式成功");
                    } else {
                        ToastUtil2.showToast("开启大方会模式失败");
                        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, SelteNexRequests.getResultCode(data), "开启大方会模式失败");
                    }
                } else {
                    // The request itself failed; the result code is still read from the response
                    // for the error log.
                    ToastUtil2.showToast("开启大方会模式失败");
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, SelteNexRequests.getResultCode(data), "开启大方会模式失败");
                }
            }
        };

        // Perform room operation
        if(NetworkUtils.isNetworkAvailable(activity)) {
            // Without a network nothing is sent and no toast appears, but the dialog below is
            // still dismissed.
            MtopBusinessRequest request = new MtopBusinessRequest(
                    "mtop.youku.peikan.microphone.sdk.update", "1.0");
            // The request body is the room id plus mode 1, the same value stored locally on
            // success.
            HashMap data = MiscUtils.singleParamMap("roomId", roomId);
            data.put("mode", 1);
            request.doMtopRequest(data, callback);
        }

        // Runs at once, before the callback fires and whether or not a request was sent.
        dialog.dismiss();
    }
}
