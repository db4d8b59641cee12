package core.modules.stats;

import java.util.Map;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Sends user-tracking click events.
 */
public class StatsReporter {

    public static void reportEvent(String page, String arg1, Map<String, String> args) {
        ServiceFacade.utControlClick(page, arg1, args);
    }
}
