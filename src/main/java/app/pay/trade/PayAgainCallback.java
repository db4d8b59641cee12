package app.pay.trade;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.android.paysdk.payManager.entity.CheckoutPayEntity;
import com.youku.android.paysdk.ui.PayDetainmentDialog;

import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;

/**
 * Hears the pay-again check of the detainment dialog: its data (JSON) becomes a CheckoutPayEntity
 * for the dialog; on failure the dialog keeps its own texts.
 */
public class PayAgainCallback implements VipApiClient.ApiListener<String> {
    public final PayDetainmentDialog.AgainCheckListener listener;

    public PayAgainCallback(PayDetainmentDialog.AgainCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        String json = apiResponse == null ? null : apiResponse.data != null ? apiResponse.data : apiResponse.dataJson;
        if (listener == null || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            CheckoutPayEntity entity = JSON.parseObject(json, CheckoutPayEntity.class);
            if (entity != null) {
                listener.onResult(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiResponse<String> apiResponse) {
    }
}
