/*
 * Applies watch-task updates to the shared WatchTaskManager state, only for the running task and a
 * logged-in user, scaling the counts by the task's seconds per round. Example: 30 seconds per
 * round, unitLimitCount 4 and unitFinishCount 2 give the time counter 30 and 120, and record 60
 * seconds of progress.
 */
package app.shortvideo.util;

import android.text.TextUtils;

import com.youku.android.shortvideo.activity.sdk.watchvideo.GenericTaskModel;

import app.core.common.api.account.LoginHelper;
import app.watch.task.sdk.callback.WatchTaskCallback;

public class WatchTaskListener implements WatchTaskCallback {

    public final WatchTaskManager taskState;

    public WatchTaskListener(WatchTaskManager taskState) {
        this.taskState = taskState;
    }

    /**
     * update task status
     */
    @Override
    public void onWatchTaskUpdated(final GenericTaskModel genericTaskModel) {
        //模型无效
        if (genericTaskModel == null || TextUtils.isEmpty(genericTaskModel.taskId)) {
            return;
        }
        //当前没有任务在执行
        if (this.taskState.timeCounter == null || this.taskState.genericTask == null) {
            // Both the counter and the task must exist, since the update is compared against the
            // task's id and then applied to both.
            return;
        }
        //与当前任务ID不相同
        if (!genericTaskModel.taskId.equals(this.taskState.genericTask.taskId)) {
            return;
        }
        //未登录或用户ID为空
        if (!LoginHelper.isLoggedIn() || TextUtils.isEmpty(LoginHelper.getUserId())) {
            return;
        }
        //更新观看时长
        this.taskState.timeCounter.accumulate(this.taskState.genericTask.secondPerRound, this.taskState.genericTask.secondPerRound* genericTaskModel.unitLimitCount);
        //同时更新任务进度
        this.taskState.progressRecorder.recordProgress(LoginHelper.getUserId(), this.taskState.genericTask.secondPerRound* genericTaskModel.unitFinishCount);
    }
}
