package app.media.smallvideo.task.sdk.core.callback;

import com.youku.android.shortvideo.activity.sdk.task.FinishTaskResult;

/**
 * Outcome of committing a task round (finishTask).
 */
public interface TaskCallback {
    void onFinishSuccess(FinishTaskResult result);

    void onFailure(String code, String msg);
}
