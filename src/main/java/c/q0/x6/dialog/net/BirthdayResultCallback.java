package c.q0.x6.dialog.net;

import vip.action.VipActionHelper;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;

import com.youku.vip.repository.entity.VipDialogEntity;

import e.o.p_2;

/**
 * Same handling as DialogResultCallback: both outcomes reach the holder, and failures are also
 * reported.
 */
public class BirthdayResultCallback implements VipApiClient.ApiListener<VipDialogEntity> {
    public final p_2<ApiResponse<VipDialogEntity>>  result;

    public BirthdayResultCallback(ApiClient apiClient, p_2<ApiResponse<VipDialogEntity>> result) {
        this.result = result;
    }
    @Override
    public void onSuccess(ApiResponse<VipDialogEntity> response) {
        this.result.k(response);
    }

    @Override
    public void onFailure(ApiResponse<VipDialogEntity> response) {
        // The response is posted first, then the failure is reported.
        this.result.k(response);
        VipActionHelper.reportMtopError("vip-home-exception", response);
    }
}
