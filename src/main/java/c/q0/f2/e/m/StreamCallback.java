package c.q0.f2.e.m;

import com.alibaba.unikraken.api.inter.JSCallback;
import com.youku.kraken.extension.vip.VipStreamModule;

import vip.action.VipActionHelper;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;

/**
 * Answer of a request the member pages' stream module sent: the loading view goes away and the
 * page's callback gets the answer's data ("" when the request failed or brought no data).
 */
public class StreamCallback implements VipApiClient.ApiListener<String> {
    public final VipStreamModule module;
    public final JSCallback callback;

    public StreamCallback(VipStreamModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        String data = apiResponse == null ? null : apiResponse.data;
        if (data == null && apiResponse != null) {
            data = apiResponse.dataJson;
        }
        finish(data == null ? "" : data);
    }

    @Override
    public void onFailure(ApiResponse<String> apiResponse) {
        if (apiResponse != null) {
            VipActionHelper.logError("VipStreamModule", "[" + apiResponse.api + "] failed: " + apiResponse.code + " " + apiResponse.errorMessage);
        }
        finish("");
    }

    private void finish(String result) {
        try {
            module.dismissLoading();
        } catch (Exception e) {
            VipActionHelper.logError("VipStreamModule", "[dismissLoading] " + e.getMessage());
        }
        VipStreamModule.invokeCallback(module, callback, result);
    }
}
