package app.live.roomsign;

import app.task.TaskExecutor2;

import com.alibaba.android.onescheduler.TaskType;

/**
 * Runs the anchor and user sign fetches as two separate IO tasks. Each one guards itself with its
 * own flag.
 */
public class SignLoadTask implements Runnable {

    public final SignManager manager;

    public SignLoadTask(SignManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TaskExecutor2.execute(new AnchorSignFetchTask(manager), TaskType.IO);
        TaskExecutor2.execute(new UserSignFetchTask(manager), TaskType.IO);
    }
}
