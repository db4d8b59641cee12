/*
 * Feeds JSONObject responses for the repository's model query into its LiveData, and reports
 * failures after delivering them.
 */
package c.q0.x6.dialog.net;

import vip.action.VipActionHelper;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;

import com.alibaba.fastjson.JSONObject;

import androidx.lifecycle.MutableLiveData;

public class JsonModelCallback implements VipApiClient.ApiListener<JSONObject> {
    public final MutableLiveData<ApiResponse<JSONObject>> result;

    public JsonModelCallback(ApiClient apiClient, MutableLiveData<ApiResponse<JSONObject>> result) {
        this.result = result;
    }

    @Override
    public void onSuccess(ApiResponse<JSONObject> response) {
        // Both paths use setValue, so this must run on the main thread; the response object is
        // passed through as received.
        this.result.setValue(response);
    }

    @Override
    public void onFailure(ApiResponse<JSONObject> response) {
        this.result.setValue(response);
        VipActionHelper.reportMtopError("vip-home-exception", response);
    }
}
