package app.main.message.im.model;

import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

/**
 * Runs the message center's chat-store work off the main thread, in the message center's task
 * group.
 */
public class AiProxyHolder {

    public static void post(Runnable task) {
        if (task == null) {
            return;
        }
        TaskScheduler.submit("MessageCenterTaskGroup", task.getClass().getSimpleName(), TaskType.NORMAL, Priority.NORMAL, task);
    }
}
