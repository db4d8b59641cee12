/*
 * Runs flow tasks by forwarding each TaskRequest and its payload to TaskScheduler.schedule as
 * TaskType.NORMAL, leaving timing and threading to the scheduler.
 */
package app.fullplayer.recommend;

import app.core.arch.flow.task.TaskExecutor;
import app.core.arch.flow.task.TaskRequest;
import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.TaskType;

public class FlowTaskCallback implements TaskExecutor<Void> {
    public FlowTaskCallback(DetailFullImmrFlowPlugin detailFullImmrFlowPlugin) {
    }

    @Override
    public void execute(TaskRequest<Void> taskRequest) {
        TaskScheduler.schedule(taskRequest, TaskType.NORMAL, taskRequest.payload);
    }
}
