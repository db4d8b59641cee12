package app.video.service.api.switches;

import app.base.service.common.feature.TaskScheduler;

import com.taobao.android.task.Coordinator;

/**
 * Feature switches by name (e.g. "FLUTTER", on unless switched off remotely) and background work.
 */
public class ServiceUtils {

    public static boolean isFeatureEnabled(String feature) {
        return TaskScheduler.isEnabled(feature);
    }

    public static void runOnBackground(Runnable task) {
        Coordinator.execute(task);
    }
}
