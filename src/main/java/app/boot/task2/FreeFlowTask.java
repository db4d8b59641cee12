/*
 * Boot task whose run calls setup on the free-flow API's shared instance, passing the application
 * from BootEnvironment.
 */
package app.boot.task2;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import com.youku.phone.freeflow.YoukuFreeFlowApi;

public final class FreeFlowTask extends BootTask {

    public FreeFlowTask() {
        super("YoukuFreeFlowTask");
    }

    @Override
    public void run() {
        YoukuFreeFlowApi.getInstance().setup(BootEnvironment.application);
    }
}
