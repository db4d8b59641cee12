/*
 * Handles the network response for a multi-screen tab request. When debug logging is on it first
 * dumps the request and the response as JSON. On success it hands the raw body to a
 * ParseResponseTask posted to the TaskScheduler. On failure it leaves multi-screen mode. The
 * isSilent flag only suppresses the flow-tracker stage reports; parsing and exiting happen the
 * same way either way.
 */
package multiscreen.exp.data;

import android.text.TextUtils;

import app.log3.Logger2;
import app.multiscreen.business.MultiScreenFlowTracker;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.util.PlayerHelper;

import app.main.service.api.task.TaskScheduler;

import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;

public class ExpResponseCallback implements ResponseListener {

    public final boolean isSilent;
    public final MultiScreenExpDataManager manager;
    public final MultiScreenExpRequestBean requestBean;
    public final IRequest request;

    public ExpResponseCallback(
            MultiScreenExpDataManager manager
            , IRequest request
            , boolean isSilent
            , MultiScreenExpRequestBean requestBean) {
        this.manager = manager;
        this.request = request;
        this.isSilent = isSilent;
        this.requestBean = requestBean;
    }

    @Override
    public void onResponse(IResponse response) {

        /**
         * log http interface
         */
        IRequest request = this.request;
        // The logging sits inside a catch-all, so a failure while serializing the request or
        // response never stops the response handling below.
        if (Logger2.debugEnabled) {
            try {
                PlayerHelper.logMultiScreenTag("------------request------------");
                PlayerHelper.logMultiScreenTag(JSON.toJSONString(request));
                PlayerHelper.logMultiScreenTag("------------response------------");

                // A null or unsuccessful response goes to the consume log, and a successful one
                // goes to the tag log.
                if (response == null || !response.isSuccess()) {
                    // as error log
                    PlayerHelper.logMultiScreenConsume(JSON.toJSONString(response));
                } else {
                    // as info log;
                    PlayerHelper.logMultiScreenTag(JSON.toJSONString(response));
                }
            } catch (Throwable throwable) {
            }
        }

        if (response != null && response.isSuccess()) {
            if (!isSilent) {
                MultiScreenFlowTracker.reportStage("MultiScreenRequest.end");
                MultiScreenFlowTracker.reportStage("MultiScreenTabView.start");
            }
            String rawData = response.getRawData();
            // A successful response with an empty body is dropped without parsing and without
            // exiting, so the current tabs stay as they are.
            if (!TextUtils.isEmpty(rawData)) {
                TaskScheduler.post(new ParseResponseTask(manager, rawData, requestBean));
            }

        } else {

            if (!isSilent) {
                MultiScreenFlowTracker.reportStage("MultiScreenRequest.end.failed");
            }
            // The exit runs whether or not the request is silent.
            MultiScreenUtils.exitMultiScreen();
        }
    }
}
