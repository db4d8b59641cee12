package app.follow.guide.task;

import android.os.Handler;
import android.os.Looper;

import cms.callback.ResponseListener;

import com.youku.arch.io.IResponse;

/**
 * Hears the answer of a task request (a state query or a finish) and tells the callback, on the
 * main thread, whether it succeeded; the callback may toast the result.
 */
public class TaskRequestListener implements ResponseListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final TaskRequester requester;
    public final TaskRequester.TaskRequestCallback callback;

    public TaskRequestListener(TaskRequester requester, TaskRequester.TaskRequestCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onResponse(IResponse response) {
        final boolean success = response != null && response.isSuccess();
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(success);
                }
            });
        }
    }
}
