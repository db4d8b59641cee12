/*
 * Handles the response to a VIP benefit gift. On success it toasts, logs and reports the giver's
 * VIP level. On failure it logs the server's detailed reason and toasts that reason when it is
 * present. All toasts go through ToastHelper.showToastOnMain.
 */
package app.room.service;

import android.content.Context;
import android.text.TextUtils;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.seltenex.util.SelteNexUtils;
import app.seltenex.room.dialog.BuddyItemViewModel;

import com.youku.vip.info.VipUserService;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class VipGiftCallback extends BaseCallback {
    public final Context context;
    /**
     * Must be a BuddyItemViewModel, since the failure path casts it.
     */
    public final GiftTarget giftTarget;

    public VipGiftCallback(Context context, GiftTarget giftTarget) {
        this.context = context;
        this.giftTarget = giftTarget;
    }

    @Override
    public void onResult(boolean success, JSONObject rsp) {
        // Success needs both the transport flag and a success result code; anything else takes the
        // failure path.
        if (success && RoomUtils.isSuccessCode(SelteNexRequests.getResultCode(rsp))) {
            ToastHelper.showToastOnMain(context, "权益赠送成功");
            // The success log and level report happen only when the current user info and its
            // grade data exist; the toast is shown either way.
            if (VipUserService.InstanceHolder.instance.getCurrentUserInfo() != null && VipUserService.InstanceHolder.instance.getCurrentUserInfo().gradeData != null) {
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "权益赠送成功");
                RoomUtils.reportSponsorLevel("cyvano_room_givevip", VipUserService.InstanceHolder.instance.getCurrentUserInfo().gradeData.vipLevel);
            }
        } else {
            // Stays null when the response is null, lacks "detailedReason", or reading it throws;
            // the log then shows "null".
            String detailedReason = null;
            try {
                if (rsp != null && rsp.has("detailedReason")) {
                    detailedReason = rsp.getString("detailedReason");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BuddyItemViewModel model = (BuddyItemViewModel) giftTarget;
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "ERROR", "权益赠送失败，errorMsg："+detailedReason);
            if (!TextUtils.isEmpty(detailedReason)) {
                // The failure toast uses the target's owner context, not this callback's context,
                // and is skipped when there is no reason.
                ToastHelper.showToastOnMain(model.owner.getContext(), detailedReason);
            }
        }
    }
}
