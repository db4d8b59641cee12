/*
 * Sends any request model as a POST and yields the reply as a raw JSONObject, so callers can read
 * its fields without a typed entity. The constructor stores the repository and model before
 * calling start(). createCall builds the LiveData that JsonQueryCallback fills.
 */
package c.q0.x6.dialog;

import c.q0.x6.dialog.net.ApiClient;
import c.q0.x6.dialog.net.JsonQueryCallback;
import vip.http.api.ApiResponse;
import vip.http.api.resource.ResultFetcher;
import vip.http.executor.TaskScheduler;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.lib.http.request.IVipRequestModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import mtopsdk.mtop.domain.MethodEnum;

public class JsonQueryTask extends ResultFetcher<JSONObject,JSONObject>{

    public final IVipRequestModel queryModel;
    public final DialogRepository repository;

    public JsonQueryTask(DialogRepository repository, TaskScheduler config, IVipRequestModel queryModel) {
        super(config);
        this.repository = repository;
        this.queryModel = queryModel;
        start();
    }

    @Override
    public LiveData<ApiResponse<JSONObject>> createCall() {
        ApiClient apiClient = repository.apiClient;
        MutableLiveData<ApiResponse<JSONObject>> result = new MutableLiveData<>();
        // This task uses requestPlain, whereas the repository's own JSON query uses
        // requestWithUmid.
        apiClient.api.requestPlain(queryModel, MethodEnum.POST, JSONObject.class, new JsonQueryCallback(apiClient, result));
        return result;
    }

}
