/*
 * Turns the first ApiResponse emitted by a subclass's createCall() into a Resource published on
 * resultLiveData. The observer removes its source on the first emission, so each start() handles
 * at most one response. A success is when the inner MTOP response exists and reports API success.
 * It yields the data with null code and message and also queues a ResultDispatchTask on the
 * executor; anything else yields an error Resource with the response's code and message.
 */
package vip.http.api.resource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.youku.vip.lib.http.Status;
import com.youku.vip.lib.http.request.IVipRequestModel;

import vip.http.api.ApiResponse;
import vip.http.api.Resource;
import vip.http.executor.TaskScheduler;

public abstract class ResultFetcher<ResultType, RequestType> {

    public final TaskScheduler executor;
    public MediatorLiveData<Resource<ResultType>> resultLiveData;
    public final IVipRequestModel requestModel;

    public ResultFetcher(TaskScheduler executor, IVipRequestModel requestData) {
        this.resultLiveData = new MediatorLiveData<>();
        this.requestModel = requestData;
        this.executor = executor;
        // Because start() runs inside this constructor, createCall() runs before any subclass
        // constructor body and cannot depend on fields set there.
        start();
    }

    /**
     * Does not call createCall(): a subclass whose createCall() reads its own fields sets them
     * first and then calls start().
     */
    public ResultFetcher(TaskScheduler executor) {
        this.resultLiveData = new MediatorLiveData<>();
        // Resources produced by a fetcher built this way carry a null request model.
        this.requestModel = null;
        this.executor = executor;
    }

    /**
     * Makes the call and feeds its first response into resultLiveData.
     */
    public void start() {
        final LiveData<ApiResponse<RequestType>> call = createCall();

        final MediatorLiveData<Resource<ResultType>> target = this.resultLiveData;
        target.addSource(call, new Observer<ApiResponse<RequestType>>() {
            @Override
            public void onChanged(ApiResponse<RequestType> response) {
                // The source is removed before the null check, so a null first emission ends
                // observation without ever setting a Resource.
                resultLiveData.removeSource(call);
                if (response == null) {
                    return;
                }
                // A missing inner MtopResponse counts as an error even if data was parsed.
                boolean isApiSuccess = response.response != null && response.response.isApiSuccess();
                if (isApiSuccess) {

                    RequestType data = response.data;
                    ResultFetcher.this.executor.execute(new ResultDispatchTask(ResultFetcher.this, response));
                    // The data is passed through by an unchecked cast with no conversion, and
                    // setValue is valid here because MediatorLiveData delivers onChanged on the
                    // main thread.
                    resultLiveData.setValue(new Resource<>(Status.SUCCESS, requestModel, (ResultType) data, null, null));
                } else {
                    resultLiveData.setValue(new Resource<>(Status.ERROR, requestModel, null, response.code, response.errorMessage));
                }
            }
        });
    }

    /**
     * Must return a LiveData that emits the response; start() observes only its first value.
     */
    public abstract LiveData<ApiResponse<RequestType>> createCall();
}
