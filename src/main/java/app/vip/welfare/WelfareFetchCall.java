/*
 * Network fetch for welfare data built on ResultFetcher. The constructor stores the repository and
 * request model and then calls start. createCall sends the request as a POST through the
 * repository's data source and returns LiveData that WelfareFetchCallback fills when the response
 * arrives.
 */
package app.vip.welfare;

import app.core.context.holder.AppContextHolder;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import vip.http.api.ApiResponse;
import vip.http.api.resource.ResultFetcher;
import vip.http.executor.TaskScheduler;
import app.core.vip.util.json.JsonUtil;

import com.youku.vip.entity.WelfareEntity;
import com.youku.vip.http.model.WelfareRequestModel;

import mtopsdk.mtop.domain.MethodEnum;

public class WelfareFetchCall extends ResultFetcher<WelfareEntity, WelfareEntity> {
    public final WelfareRepositoryHolder repository;
    public final WelfareRequestModel requestModel2;

    public WelfareFetchCall(WelfareRepositoryHolder repository2, TaskScheduler scheduler, WelfareRequestModel requestModel) {
        // The scheduler goes to the base fetcher; this class keeps only the repository and
        // request.
        super(scheduler);
        repository = repository2;
        requestModel2 = requestModel;
        // Both fields are assigned first, so createCall sees them even if start reaches it right
        // away.
        start();
    }

    /**
     * 重写父类网络调用方法
     */
    @Override
    public LiveData<ApiResponse<WelfareEntity>> createCall() {
        WelfareDataSource dataSource = repository.dataSource;
        WelfareRequestModel requestParams = requestModel2;
        if (AppContextHolder.debug) {
            // The request model is dumped only in debug builds.
            JsonUtil.dump(requestParams);
        }
        // Returned empty; the value appears later, when the callback posts the response.
        MutableLiveData<ApiResponse<WelfareEntity>> result = new MutableLiveData<>();
        // The callback gets this LiveData so that success and failure both land in it.
        dataSource.service.requestWithUmid(requestParams, MethodEnum.POST, WelfareEntity.class, new WelfareFetchCallback(dataSource, result));
        return result;
    }
}
