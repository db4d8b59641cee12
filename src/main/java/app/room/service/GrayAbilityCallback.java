/*
 * Reads the benefit-gift gray ability from a query response into RoomInfoManager and logs the
 * outcome.
 */
package app.room.service;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.seltenex.util.SelteNexUtils;

import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GrayAbilityCallback extends BaseCallback {
    @Override
    public void onResult(boolean success, JSONObject rsp) {
        try {
            // Both the transport flag and a success result code are needed; otherwise the response
            // is logged as an error and the stored ability is not changed.
            if (success && RoomUtils.isSuccessCode(SelteNexRequests.getResultCode(rsp))) {
                JSONObject dataObj = rsp.getJSONObject("data");
                // A missing "data" or "benefit" key throws JSONException, caught below, so the
                // stored ability keeps its previous value.
                boolean isGray = dataObj.getBoolean("benefit");
                RoomInfoManager.getInstance().setHasBenefitAbility(isGray);
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCEED", "请求权益赠送灰度能力成功，isGray：" + isGray);
            } else {
                RoomUtils.logErrorResponse(rsp, "请求权益赠送灰度能力失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
