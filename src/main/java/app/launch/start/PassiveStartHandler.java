package app.launch.start;

import com.youku.phone.boot.AppStartType;
import com.youku.phone.boot.LaunchStatus;

import app.stats.StatsReporter;

/**
 * Handles a start that the user did not make from the launcher (deep link, arouse, push): reports
 * its start type and the uri that started the app, once per process.
 */
public enum PassiveStartHandler {
    INSTANCE;

    private boolean handled;

    public synchronized void handle() {
        if (handled) {
            return;
        }
        handled = true;
        LaunchStatus launchStatus = LaunchStatus.instance;
        AppStartType startType = launchStatus.startType();
        String uri = launchStatus.getArouseUri();
        StatsReporter.sendEvent("YOUKU_PASSIVE_START", 19999, startType.name, uri == null ? "" : uri, "", null);
    }
}
