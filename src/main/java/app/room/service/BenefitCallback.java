/*
 * Turns a benefit-present query response into a GetBenefitPresentBean and hands it to the
 * listener, or logs an error alarm with the result code. Success needs both the transport flag and
 * a success result code; the bean is built by re-parsing the response's "data" object.
 */
package app.room.service;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.seltenex.util.SelteNexUtils;

import com.alibaba.fastjson.JSON;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.room.bean.GetBenefitPresentBean;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BenefitCallback extends BaseCallback {
    public final BenefitListener benefitListener;

    /**
     * The listener must be a ChatRoomFragment.BenefitPresentHandler, because onResult casts it to
     * that type on success.
     */
    public BenefitCallback(BenefitListener benefitListener) {
        this.benefitListener = benefitListener;
    }

    @Override
    public void onResult(boolean success, JSONObject rsp) {

        try {
            if (success && RoomUtils.isSuccessCode(SelteNexRequests.getResultCode(rsp))) {
                // A missing "data" object throws JSONException, which is caught below, so the
                // listener is not called.
                GetBenefitPresentBean bean = JSON.toJavaObject(JSON.parseObject(rsp.getJSONObject("data").toString()), GetBenefitPresentBean.class);
                ((ChatRoomFragment.BenefitPresentHandler) benefitListener).onBenefitPresentLoaded(bean);
            } else {
                String resultCode = SelteNexRequests.getResultCode(rsp);
                // Failure is logged with the result code, and the listener gets no call.
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, resultCode, "权益获取用户信息失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
