/*
 * Fetches a birthday dialog entity through the shared repository's API client. The constructor
 * stores its inputs and calls start(). createCall then sends the birthday model as a POST and
 * returns a LiveData that BirthdayResultCallback fills with the response.
 */
package c.q0.x6.dialog;

import c.q0.x6.dialog.net.ApiClient;
import c.q0.x6.dialog.net.BirthdayResultCallback;
import vip.http.api.ApiResponse;
import vip.http.api.resource.ResultFetcher;
import vip.http.executor.TaskScheduler;

import com.youku.vip.repository.entity.VipDialogEntity;
import com.youku.vip.repository.model.VipGetBirthdayModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import mtopsdk.mtop.domain.MethodEnum;

public class BirthdayQueryTask extends ResultFetcher<VipDialogEntity, VipDialogEntity> {
    public final VipGetBirthdayModel birthdayModel;
    public final DialogRepository repository;

    public BirthdayQueryTask(DialogRepository repository, TaskScheduler config, VipGetBirthdayModel birthdayModel) {
        super(config);
        this.repository = repository;
        this.birthdayModel = birthdayModel;
        // Called last so that repository and birthdayModel are already set before anything start()
        // leads to, such as createCall, reads them.
        start();
    }

    @Override
    public LiveData<ApiResponse<VipDialogEntity>> createCall() {
        ApiClient apiClient = repository.apiClient;
        MutableLiveData<ApiResponse<VipDialogEntity>> result = new MutableLiveData<>();
        apiClient.api.requestPlain(birthdayModel, MethodEnum.POST, VipDialogEntity.class, new BirthdayResultCallback(apiClient, result));
        return result;
    }
}
