/*
 * Fetches a dialog entity for a query model in the same steps as the birthday task, but with
 * DialogResultCallback. The constructor saves the repository and model and then starts the fetch.
 * createCall issues a POST whose response lands in a fresh LiveData.
 */
package c.q0.x6.dialog;

import c.q0.x6.dialog.net.ApiClient;
import c.q0.x6.dialog.net.DialogResultCallback;
import vip.http.api.ApiResponse;
import vip.http.api.resource.ResultFetcher;
import vip.http.executor.TaskScheduler;

import com.youku.vip.repository.entity.VipDialogEntity;
import com.youku.vip.repository.model.VipDialogQueryModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import mtopsdk.mtop.domain.MethodEnum;

public class DialogQueryTask extends ResultFetcher<VipDialogEntity,VipDialogEntity>{

    public final VipDialogQueryModel queryModel;
    public final DialogRepository repository;

    public DialogQueryTask(DialogRepository repository, TaskScheduler config, VipDialogQueryModel queryModel) {
        super(config);
        this.repository = repository;
        this.queryModel = queryModel;
        start();
    }

    @Override
    public LiveData<ApiResponse<VipDialogEntity>> createCall() {
        ApiClient apiClient = repository.apiClient;
        MutableLiveData<ApiResponse<VipDialogEntity>> result = new MutableLiveData<>();
        // Each call makes a new LiveData, so each request reports only into its own result.
        apiClient.api.requestPlain(queryModel, MethodEnum.POST, VipDialogEntity.class, new DialogResultCallback(apiClient, result));
        return result;
    }

}
