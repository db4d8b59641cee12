/*
 * Holds the scheduler and API client that the dialog fetch tasks share, and offers query, which
 * turns any request model into a JSON result. Each query builds a new ModelQueryTask that starts
 * at once and exposes its result LiveData. That task's createCall reads the client back from this
 * repository.
 */
package c.q0.x6.dialog;

import c.q0.x6.dialog.net.ApiClient;
import c.q0.x6.dialog.net.JsonModelCallback;
import vip.http.api.ApiResponse;
import vip.http.api.Resource;
import vip.http.api.VipApiClient;
import vip.http.api.resource.ResultFetcher;
import vip.http.executor.SchedulerHolder;
import vip.http.executor.TaskScheduler;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.lib.http.request.IVipRequestModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import mtopsdk.mtop.domain.MethodEnum;

public class DialogRepository {

    public static class Holder {
        /**
         * Process-wide repository built on the shared scheduler and on a wrapper around the shared
         * VipApiClient; INSTANCE below refers to the same object.
         */
        public static DialogRepository instance = new DialogRepository(SchedulerHolder.getScheduler(),
                new ApiClient(VipApiClient.ClientHolder.instance),
                null);
        public static DialogRepository INSTANCE = instance;
    }

    public final TaskScheduler config;
    public final ApiClient apiClient;

    public DialogRepository(TaskScheduler config, ApiClient apiClient, DialogQueryTask queryTask) {
        this.config = config;
        this.apiClient = apiClient;
    }

    public LiveData<Resource<JSONObject>> query(IVipRequestModel modelModel) {
        // Nothing is cached: each call creates and starts a separate task, so two calls send two
        // requests.
        return new ModelQueryTask(this, config, modelModel).resultLiveData;
    }

    public static class ModelQueryTask extends ResultFetcher<JSONObject, JSONObject> {
        public final IVipRequestModel model;
        public final DialogRepository repository;

        public ModelQueryTask(DialogRepository repository, TaskScheduler config, IVipRequestModel model) {
            super(config);
            this.repository = repository;
            this.model = model;
            start();
        }

        @Override
        public LiveData<ApiResponse<JSONObject>> createCall() {
            ApiClient client = repository.apiClient;
            MutableLiveData<ApiResponse<JSONObject>> result = new MutableLiveData<>();
            // Unlike the other fetch tasks, this one calls requestWithUmid rather than
            // requestPlain.
            client.api.requestWithUmid(model, MethodEnum.POST, JSONObject.class, new JsonModelCallback(client, result));
            return result;
        }
    }
}
