/*
 * Reads five text fields from a room-settings form and, when the network is available, sends them
 * with the current room id as a benefit-update request. The callback shows a "created" toast and
 * dismisses the dialog only when the call succeeds and the parsed result code passes the room
 * success check. Otherwise it shows a failure toast. With no network nothing is sent and nothing
 * is shown.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.HashMap;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.platform.service.api.ui.ToastUtil2;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.room.service.RoomUtils;
import app.util3.NetworkUtils;

public class BenefitUpdateClickListener implements DialogInterface.OnClickListener {
    public final RoomSettingDialog host;
    public final EditText urlInput;
    public final EditText activityIdInput;
    public final EditText taskIdsInput;
    public final EditText noBenefitTextInput;
    public final EditText buttonTextInput;

    public BenefitUpdateClickListener(final RoomSettingDialog host, final EditText urlInput, final EditText activityIdInput, final EditText taskIdsInput, final EditText noBenefitTextInput, final EditText buttonTextInput) {
        this.host = host;
        this.urlInput = urlInput;
        this.activityIdInput = activityIdInput;
        this.taskIdsInput = taskIdsInput;
        this.noBenefitTextInput = noBenefitTextInput;
        this.buttonTextInput = buttonTextInput;
    }

    /**
     * All five values are captured at click time, so edits made after the tap do not reach the
     * request.
     */
    public void onClick(final DialogInterface dialog, final int which) {
        final String benefitUrl = this.urlInput.getText().toString();
        final String activityId = this.activityIdInput.getText().toString();
        final String taskIds = this.taskIdsInput.getText().toString();
        final String noBenefitText = this.noBenefitTextInput.getText().toString();
        final String buttonText = this.buttonTextInput.getText().toString();
        final Activity activityNow = this.host.activity;
        final String roomId = RoomInfoManager.getInstance().getRoomId();
        // The callback closes over the `dialog` argument of onClick, so it dismisses the same
        // dialog whose button was pressed.
        final BaseCallback callback = new BaseCallback() {
            @Override
            public void onResult(final boolean success, final JSONObject data) {
                // Both conditions must hold: a transport success carrying a non-success result
                // code still shows the failure toast.
                if (success && RoomUtils.isSuccessCode(SelteNexRequests.getResultCode(data))) {
                    ToastUtil2.showToast("创建成功");
                    dialog.dismiss();
                } else {
                    ToastUtil2.showToast("创建失败");
                }
            }
        };
        // When the network check fails, the method returns silently, with no request and no toast.
        if (NetworkUtils.isNetworkAvailable(activityNow)) {
            final MtopBusinessRequest mtopBuyingRequest = new MtopBusinessRequest("mtop.youku.peikan.room.benefit.update", "1.0");
            // The helper seeds roomId and benefitUrl, and four keys are added after it, giving six
            // parameters in all; empty fields are sent as empty strings rather than left out.
            final HashMap params = MiscUtils.hashMapOf("roomId", roomId, "benefitUrl", benefitUrl);
            params.put("benefitActivityId", activityId);
            params.put("benefitTaskIds", taskIds);
            params.put("noBenefitText", noBenefitText);
            params.put("benefitButtonText", buttonText);
            mtopBuyingRequest.doMtopRequest(params, callback);
        }
    }
}
