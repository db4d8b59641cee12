package app.evnelor.config;

import java.util.HashMap;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Counts pop configuration events by stage code ("2" top-activity trigger, "3" reload, "7" debug
 * clear, ...).
 */
public class PopStatTracker {

    public static class Holder {
        public static final PopStatTracker instance = new PopStatTracker();
    }

    public void track(String stage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("stage", stage);
        ServiceFacade.utCustomEvent("page_evnelor", 19999, "yk_evnelor_config_stat", stage, "", params);
    }
}
