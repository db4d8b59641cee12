package detail;

import app.main.base.common.switches.TaskScheduler;

/**
 * The detail page's numbered test switches, read from the remote feature namespace: "5" leaves the
 * planet tab out, "7" leaves the detail tab out and fills the comment tab with a fixed test video.
 * A switch is off unless it is set to "1".
 */
public class AppConfig {

    public static boolean isFeatureOn(String feature) {
        return "1".equals(TaskScheduler.getStringConfig(feature, "0"));
    }
}
