package app.core.platform.api.scheduler;

import android.app.Application;

import app.core.debug.api.config.DebugConfig;

import com.ut.device.UTDevice;

/**
 * Scheduling helpers shared by the monitors.
 */
public class TaskScheduler {

    /**
     * The key that sampling decisions hash: the device id, so one device always lands in the same
     * bucket. Null before the application exists.
     */
    public static String getSamplingKey() {
        Application app = DebugConfig.getApplication();
        return app == null ? null : UTDevice.getUtdid(app);
    }

    /** The device's utdid; null before the application exists. */
    public static String getUtdid() {
        Application app = DebugConfig.getApplication();
        return app == null ? null : UTDevice.getUtdid(app);
    }

    /** How many videos one detail preload batch holds (remote config, 5 by default). */
    public static int getPreloadBatchCount() {
        int count = app.core.platform.api.config.RemoteConfig.getInt("one_config_enable_preload", "preload_batch_count", 5);
        return count > 0 ? count : 5;
    }
}
