/*
 * Boot task that reports whether the current configuration is in night mode as a statistics event.
 * For launches whose start type is neither user nor unknown, it then hands off to
 * PassiveStartHandler.
 */
package app.boot.task2;

import android.content.Context;
import android.content.res.Configuration;

import com.youku.phone.boot.AppStartType;
import com.youku.phone.boot.LaunchStatus;

import app.boot.task.BootTask;
import app.launch.start.PassiveStartHandler;
import app.core.debug.api.config.DebugConfig;
import app.stats.StatsReporter;

public class DarkModeTask extends BootTask {
    public DarkModeTask() {
        super(DarkModeTask.class.getSimpleName());
    }

    @Override
    public void run() {
        Context context = DebugConfig.getContext();
        int flags = context.getResources().getConfiguration().uiMode;
        // Masking keeps only the night bits of uiMode: a uiMode of 0x21 masks to 0x20,
        // UI_MODE_NIGHT_YES, so isDarkMode becomes true, while an undefined night value matches
        // neither branch and stays false.
        flags = flags & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkMode = false;
        if (flags == Configuration.UI_MODE_NIGHT_NO) {
            isDarkMode = false;
        } else if (flags == Configuration.UI_MODE_NIGHT_YES) {
            isDarkMode = true;
        }
        StatsReporter.sendEvent("YOUKU_DARKMODE", 19999, "darkmode", String.valueOf(isDarkMode), "", null);


        LaunchStatus launchStatus = LaunchStatus.instance;
        if (launchStatus.startType() != AppStartType.APP_START_TYPE_USER
                && launchStatus.startType() != AppStartType.APP_START_TYPE_UN_KNOW) {
            PassiveStartHandler.INSTANCE.handle();
        }
    }
}
