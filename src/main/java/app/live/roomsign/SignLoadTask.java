/*
 * Starts both sign checks, anchor then user, as separate IO tasks. Each task checks its own flag,
 * so repeated loads do not run overlapping fetches.
 */
package app.live.roomsign;

import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.TaskType;

public class SignLoadTask implements Runnable {

    public final SignManager manager;

    public SignLoadTask(SignManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TaskScheduler.execute(new AnchorSignFetchTask(manager), TaskType.IO);
        TaskScheduler.execute(new UserSignFetchTask(manager), TaskType.IO);
    }
}
