/*
 * Task executor that hands each request to TaskScheduler as a NORMAL task with the request's
 * payload; the controller passed to the constructor is not kept.
 */
package app.multiscreen.hotvideo;

import com.youku.middlewareservice.provider.task.TaskType;

import app.core.arch.flow.task.TaskExecutor;
import app.core.arch.flow.task.TaskRequest;
import app.main.service.api.task.TaskScheduler;

public class HotVideoTaskCallback implements TaskExecutor<Void> {
    public HotVideoTaskCallback(HotVideoController hotVideoController) {
    }

    @Override
    public void execute(TaskRequest<Void> taskRequest) {
        TaskScheduler.schedule(taskRequest, TaskType.NORMAL, taskRequest.payload);
    }
}
