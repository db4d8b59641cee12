/*
 * Receives the network response for an AI image search, logs the request and response when debug
 * logging is on, and routes the outcome. A successful response with non-empty raw text is handed
 * to TaskScheduler as a RawDataParser. An empty body reports error code 2, and a missing or failed
 * response reports code 3, through the callback cast to AiSearchResultCallback.
 */
package app.aisearch.result;

import android.text.TextUtils;

import app.main.service.api.task.TaskScheduler;
import app.log3.Logger2;
import app.player.util.PlayerHelper;

import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

import java.util.Objects;

/**
 * 数据解析回调
 */

public class ResponseCallback implements ResponseListener {


    public final MaterialResult dataSource;
    public final IRequest request;
    public final MaterialResult.ParseCallback callback;

    public ResponseCallback(MaterialResult dataSource, IRequest request, MaterialResult.ParseCallback callback) {
        this.dataSource = dataSource;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(IResponse response) {
        if (Logger2.debugEnabled) {
            IRequest request = this.request;
            // Logging failures, such as serialization errors, are swallowed so they never stop the
            // response handling below.
            try {
                PlayerHelper.logMultiScreenTag("------------request------------");
                PlayerHelper.logMultiScreenTag("AI图搜：" + JSON.toJSONString(request));
                PlayerHelper.logMultiScreenTag("------------response------------");
                if (response != null && response.isSuccess()) {
                    PlayerHelper.logMultiScreenTag("AI图搜结果：" + JSON.toJSONString(response));
                } else {
                    PlayerHelper.logMultiScreenConsume("AI图搜结果：" + JSON.toJSONString(response));
                }
            } catch (Throwable ignore) {
            }
        }
        if (response != null && response.isSuccess()) {
            MaterialResult dataSource = this.dataSource;
            String rawData = response.getRawData();
            MaterialResult.ParseCallback callback = this.callback;
            // A null data source throws here, before any parsing is scheduled.
            Objects.requireNonNull(dataSource);
            if (TextUtils.isEmpty(rawData)) {
                ((AiSearchResultCallback) callback).showError(2, "结果为空");
            } else {
                TaskScheduler.execute(new RawDataParser(dataSource, rawData, callback));
            }
        } else {
            ((AiSearchResultCallback) callback).showError(3, "服务接口返回失败");
        }

    }
}
