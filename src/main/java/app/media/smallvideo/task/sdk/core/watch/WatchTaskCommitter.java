package app.media.smallvideo.task.sdk.core.watch;

import com.youku.android.shortvideo.activity.sdk.task.FinishTaskResult;

import app.media.smallvideo.task.sdk.core.callback.TaskCallback;

/**
 * Commits rounds of a watch-video task and keeps how many the user finished today (the state).
 */
public class WatchTaskCommitter {
    public final WatchTimeCounter counter;
    public final TaskProgressStore store;
    /** Rounds finished today by the user whose state was applied last. */
    public int finishedRounds;

    public WatchTaskCommitter(WatchTimeCounter counter, TaskProgressStore store) {
        this.counter = counter;
        this.store = store;
    }

    public int readState(String userId) {
        return store.readState(userId);
    }

    public void applyState(String userId, int state) {
        finishedRounds = state;
    }

    /** How many rounds the user finished today: 1 after the first, 2 after the second, ... */
    public int getFinishStage(String userId) {
        return store.readState(userId);
    }

    /**
     * Hears a commit: a success counts one more finished round for the user before the callback
     * hears it.
     */
    public static class CommitCallback implements TaskCallback {
        public final String userId;
        public final TaskCallback callback;
        public final WatchTaskCommitter committer;

        public CommitCallback(String userId, TaskCallback callback, WatchTaskCommitter committer) {
            this.userId = userId;
            this.callback = callback;
            this.committer = committer;
        }

        @Override
        public void onFinishSuccess(FinishTaskResult result) {
            int stage = committer.readState(userId) + 1;
            committer.store.updateState(userId, stage);
            committer.applyState(userId, stage);
            if (callback != null) {
                callback.onFinishSuccess(result);
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            if (callback != null) {
                callback.onFailure(code, msg);
            }
        }
    }
}
