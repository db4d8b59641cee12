package app.boot.task2;

import android.content.SharedPreferences;

import app.login.main.AdTextConstants;

import app.boot.task.BootTask;
import app.context.AppContext;

/**
 * After the app was upgraded, the weekly upgrade prompt starts over: the time it was last shown is
 * cleared once per new version.
 */
public final class UpdateCheckTask extends BootTask {

    public UpdateCheckTask() {
        super("UpdateCheckTask");
    }

    @Override
    public void run() {
        String version = AppContext.getVersionName();
        SharedPreferences prefs = AdTextConstants.prefs();
        if (version != null && !version.equals(prefs.getString("update_checked_version", null))) {
            AdTextConstants.prefsEditor().remove("update_server_time_key")
                    .putString("update_checked_version", version).apply();
        }
    }
}
