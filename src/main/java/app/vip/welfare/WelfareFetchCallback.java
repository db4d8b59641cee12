/*
 * Listener for welfare API responses that posts each response, success or failure, into the
 * LiveData returned by WelfareFetchCall.
 */
package app.vip.welfare;

import app.core.context.holder.AppContextHolder;
import androidx.lifecycle.MutableLiveData;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;

import com.youku.vip.entity.WelfareEntity;

/**
 * 福利页面数据回调
 */
public class WelfareFetchCallback implements VipApiClient.ApiListener<WelfareEntity> {
    public final MutableLiveData liveData;

    /**
     * The data source argument is not stored.
     */
    public WelfareFetchCallback(WelfareDataSource welfareDataSource, MutableLiveData scoreState) {
        liveData = scoreState;
    }

    /**
     * 接口返回成功
     */
    @Override
    public void onSuccess(ApiResponse<WelfareEntity> response) {
        if (AppContextHolder.debug) {
            Object obj = "getFeedsWelfareNetWorkResource() called with: onSuccess response = [" + response + "]";
        }
        // postValue can be called from any thread and delivers the value on the main thread.
        liveData.postValue(response);
    }
    /** 接口返回失败
     */
    @Override
    public void onFailure(ApiResponse<WelfareEntity> response) {
        if (AppContextHolder.debug) {
            String str = "getFeedsWelfareNetWorkResource() called with: onSuccess response = [" + response + "]";
        }
        // Failures are posted the same way, so observers tell outcomes apart by the response
        // itself.
        liveData.postValue(response);
    }
}
