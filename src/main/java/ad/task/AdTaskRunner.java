/*
 * Runs a task through TaskScheduler as a NORMAL type; a Throwable from scheduling is printed and
 * not rethrown, so callers never see it.
 */
package ad.task;

import app.ad.config.marker.AdConfigMarker;
import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.TaskType;

public class AdTaskRunner implements AdConfigMarker {

    public void execute(Runnable runnable) {
        try {
            TaskScheduler.runTask(runnable, TaskType.NORMAL);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

}
