/*
 * Delivers a birthday dialog response into the LiveData given at construction. Failures are
 * delivered the same way and are also reported under the error tag.
 */
package c.q0.x6.dialog.net;

import vip.action.VipActionHelper;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;

import com.youku.vip.repository.entity.VipDialogEntity;

import androidx.lifecycle.MutableLiveData;

public class BirthdayResultCallback implements VipApiClient.ApiListener<VipDialogEntity> {
    public final MutableLiveData<ApiResponse<VipDialogEntity>>  result;

    public BirthdayResultCallback(ApiClient apiClient, MutableLiveData<ApiResponse<VipDialogEntity>> result) {
        this.result = result;
    }
    @Override
    public void onSuccess(ApiResponse<VipDialogEntity> response) {
        // setValue, not postValue, so the library must invoke this listener on the main thread.
        this.result.setValue(response);
    }

    @Override
    public void onFailure(ApiResponse<VipDialogEntity> response) {
        this.result.setValue(response);
        VipActionHelper.reportMtopError("vip-home-exception", response);
    }
}
