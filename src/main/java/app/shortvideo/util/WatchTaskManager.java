package app.shortvideo.util;

import com.youku.android.shortvideo.activity.sdk.watchvideo.GenericTaskModel;

import app.media.smallvideo.task.sdk.core.watch.TaskProgressStore;
import app.media.smallvideo.task.sdk.core.watch.WatchTaskCommitter;
import app.media.smallvideo.task.sdk.core.watch.WatchTimeCounter;

/**
 * The small-video page's watch-video task: the task configured for the page, the watch time of
 * the running round and the per-user record of finished rounds.
 */
public class WatchTaskManager {
    private static volatile WatchTaskManager instance;

    /** The task of the page, or null while none is configured. */
    public GenericTaskModel genericTask;
    public final WatchTimeCounter timeCounter = new WatchTimeCounter();
    public final TaskProgressStore primaryStore = new TaskProgressStore("watch_task_progress");
    public final TaskProgressStore secondaryStore = new TaskProgressStore("watch_task_progress_backup");
    /** Where the watched seconds the server reports are recorded (the primary store). */
    public final TaskProgressStore progressRecorder = primaryStore;
    public final WatchTaskCommitter committer = new WatchTaskCommitter(timeCounter, primaryStore);

    public static WatchTaskManager getInstance() {
        if (instance == null) {
            synchronized (WatchTaskManager.class) {
                if (instance == null) {
                    instance = new WatchTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * True once the user finished every round of the task today, so only the finished mark is
     * shown.
     */
    public boolean isTaskActive() {
        GenericTaskModel task = genericTask;
        return task != null && task.unitLimitCount > 0 && committer.finishedRounds >= task.unitLimitCount;
    }
}
