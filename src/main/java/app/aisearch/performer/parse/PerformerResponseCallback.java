/*
 * Receives the network response for the person detail request. When debug logging is on, it
 * serialises and logs the request and the response. A successful response with a non-empty body is
 * passed to a RawDataParseTask on the task scheduler. An empty body reports state 2, and a null or
 * failed response reports state 3, through the callback.
 */
package app.aisearch.performer.parse;

import android.text.TextUtils;

import app.aisearch.performer.parse.PerformerParser.ParseCallback;
import app.log3.Logger2;
import app.player.util.PlayerHelper;

import com.alibaba.fastjson.JSON;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

import app.main.service.api.task.TaskScheduler;
import cms.callback.ResponseListener;

import java.util.Objects;

/**
 * http request callback
 */
public class PerformerResponseCallback implements ResponseListener {

    public final PerformerParser parser;

    public final IRequest request;

    public final ParseCallback callback;

    public PerformerResponseCallback(PerformerParser parser, IRequest request, ParseCallback callback) {
        this.parser = parser;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(IResponse response) {
        IRequest paramIRequest = request;
        // Serialising the request and response is costly and only runs when debug logging is
        // enabled.
        if (Logger2.debugEnabled) {
            try {
                PlayerHelper.logMultiScreenTag("------------request------------");
                PlayerHelper.logMultiScreenTag("人物详情："+JSON.toJSONString(paramIRequest));

                PlayerHelper.logMultiScreenTag("------------response------------");
                if (response != null && response.isSuccess()) {
                    PlayerHelper.logMultiScreenTag("人物详情："+JSON.toJSONString(response));
                } else {
                    // Null or failed responses are logged on the other multi-screen log channel.
                    PlayerHelper.logMultiScreenConsume("人物详情："+JSON.toJSONString(response));
                }
            } catch (Throwable localThrowable) {
                // 忽略日志输出中的异常
            }
        }

        if (response != null && response.isSuccess()) {
            String rawData = response.getRawData();
            // A null parser fails here, on the callback thread, instead of inside the background
            // task.
            Objects.requireNonNull(parser);
            // TextUtils.isEmpty is true for both null and "".
            if (TextUtils.isEmpty(rawData)) {
                ((PerformerErrorHandler) callback).showError(2, "结果为空");
            } else {
                // 解析服务器返回数据
                TaskScheduler.execute(new RawDataParseTask(parser, rawData, callback));
            }
        } else {
            ((PerformerErrorHandler) callback).showError(3, "服务接口返回失败");
        }
    }

}
