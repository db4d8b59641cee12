/*
 * Handles the reply to a finish-task network request for one WatchTaskData. A successful API
 * result marks the task done for today. A failed result is only logged, with the response data and
 * the task's key.
 */
package app.player.helpers;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.player2.data.WatchTaskData;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import app.common.helpers.MiscUtils;

public final class FinishTaskCallback implements MtopCallback {
    public final WatchTaskData watchTask;
    public FinishTaskCallback(WatchTaskData watchTask) {
        this.watchTask = watchTask;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object o) {
        MtopResponse response = mtopResult.response;
        // A null response is ignored without logging, so the task stays unmarked for today.
        if (response != null) {
            if (response.isApiSuccess()) {
                // Done for today: parseTasks skips it until tomorrow.
                watchTask.markToday();
                AdapterForTLog.loge("watch_task", MiscUtils.newBuilder("finishTask request success id:")
                        .append(watchTask.getSpKey())
                        .toString());
            } else {
                AdapterForTLog.loge("watch_task", MiscUtils.newBuilder("finishTask request errorRes= ")
                        .append(response.getDataJsonObject())
                        .append(" id:")
                        .append(watchTask.getSpKey())
                        .toString());
            }
        }

    }
}
