/*
 * Hands each task request straight to the task scheduler as a normal task, passing the request's
 * payload along; the launcher given to the constructor is not kept.
 */
package app.immersion.pullguide;

import app.core.arch.flow.task.TaskExecutor;
import app.core.arch.flow.task.TaskRequest;
import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.TaskType;

public class FullImmrFlowTask implements TaskExecutor<Void> {

    public FullImmrFlowTask(ImmersionFlowLauncher launcher) {
    }

    @Override
    public void execute(TaskRequest<Void> request) {
        TaskScheduler.schedule(request, TaskType.NORMAL, request.payload);
    }
}
