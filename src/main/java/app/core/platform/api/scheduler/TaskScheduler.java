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
}
