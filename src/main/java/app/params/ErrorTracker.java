package app.params;

import vip.action.VipActionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The error report of one play ("playError"): its code and message with the play's error params,
 * why the play stopped and what happened last before it (a seek, a network change ...).
 */
public class ErrorTracker {
    public final PlayTrackerImpl playTracker;
    /** Why the play was stopped ("stopFrom"); null while it was not. */
    public String reason;
    /** The last action before a stall: "seek", "net" ...; null when none. */
    public String lastAction;

    public ErrorTracker(PlayTrackerImpl playTracker) {
        this.playTracker = playTracker;
    }

    public void report(int errorCode, String msg) {
        Map<String, String> strings = new LinkedHashMap<>(playTracker.errorParams);
        VipActionHelper.putPlayerParams(playTracker, strings);
        strings.put("errorCode", String.valueOf(errorCode));
        strings.put("errorMsg", msg);
        strings.put("stopFrom", reason);
        strings.put("lastAction", lastAction);
        playTracker.onEvent("playError", strings, new HashMap<String, Double>());
    }
}
