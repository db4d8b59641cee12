/*
 * Passes each dialog query response, success or failure, into the task's LiveData, so observers
 * see error responses too. On failure it then also reports the response as an mtop error.
 */
package c.q0.x6.dialog.net;

import vip.action.VipActionHelper;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;

import com.youku.vip.repository.entity.VipDialogEntity;

import androidx.lifecycle.MutableLiveData;

public class DialogResultCallback implements VipApiClient.ApiListener<VipDialogEntity> {
    public final MutableLiveData<ApiResponse<VipDialogEntity>> result;

    public DialogResultCallback(ApiClient apiClient, MutableLiveData<ApiResponse<VipDialogEntity>> result) {
        this.result = result;
    }

    @Override
    public void onSuccess(ApiResponse<VipDialogEntity> response) {
        this.result.setValue(response);
    }

    @Override
    public void onFailure(ApiResponse<VipDialogEntity> response) {
        this.result.setValue(response);
        // The report comes after setValue, so active observers are notified before it is sent.
        VipActionHelper.reportMtopError("vip-home-exception", response);
    }
}
