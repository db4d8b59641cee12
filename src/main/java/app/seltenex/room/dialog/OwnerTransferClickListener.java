/*
 * Click handler that asks the server to hand room ownership to the user id given at construction,
 * then closes the confirmation dialog at once. It reads the room id from the shared
 * RoomInfoManager singleton and sends the request only when the network is available. The
 * asynchronous callback shows the outcome as a toast, with separate messages for a target who is
 * not in the room and for one who is banned.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.view.View;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.util3.NetworkUtils;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.room.service.RoomUtils;
import app.platform.service.api.ui.ToastUtil2;

public class OwnerTransferClickListener implements View.OnClickListener {

    public final RoomSettingDialog owner;
    /**
     * User id sent as the new owner; it is fixed when the listener is built.
     */
    public final String targetUserId;
    public final YKCommonDialog dialog;

    public OwnerTransferClickListener(RoomSettingDialog owner,
            String targetUserId,
            YKCommonDialog dialog) {
        this.owner = owner;
        this.targetUserId = targetUserId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Used only as the context for the network check.
        final Activity activity = owner.activity;
        String roomId = RoomInfoManager.getInstance().getRoomId();
        String targetUserId = this.targetUserId;

        BaseCallback callback = new BaseCallback() {
            @Override
            public void onResult(boolean success, JSONObject data) {
                if (success) {
                    // When the request itself succeeded, the result code in the response decides
                    // which toast appears.
                    String errorCode = SelteNexRequests.getResultCode(data);
                    // Checked in order: the success code, then the two known rejection codes for a
                    // target outside the room and for a banned target, each with its own toast.
                    if(RoomUtils.isSuccessCode(errorCode)) {
                        ToastUtil2.showToast("更换房主成功");
                    } else if("TARGET_USER_NOT_IN_ROOM".equals(errorCode)) {
                        ToastUtil2.showToast("用户不在房间");
                    } else if("TARGET_USER_WAS_BANNED".equals(errorCode)) {
                        ToastUtil2.showToast("用户已被拉黑，不允许被指定为房主");
                    }
                } else {
                    // Shown whenever the request itself failed, regardless of any result code.
                    ToastUtil2.showToast("更换房主失败");
                }
            }
        };

        // Perform room operation
        if(NetworkUtils.isNetworkAvailable(activity)) {
            // Skipped entirely without a network; the dialog is still closed below.
            MtopBusinessRequest request = new MtopBusinessRequest(
                    "mtop.youku.peikan.room.owner.update", "1.0");
            // The body carries the room id and the target user id as two key-value pairs.
            request.doMtopRequest(MiscUtils.mapOf(
                            "roomId", roomId,
                            "targetUserId", targetUserId),
                    callback);
        }

        // Closes before the server answers, so results reach the user only through toasts.
        dialog.dismiss();
    }
}
