package app.perf;

import app.params.PlayTrackerImpl;

import java.util.Map;

/**
 * Base of the reporters a playback monitor (its environment) owns: they read the playback's
 * state through the environment and fill the common dimensions of their reports from it.
 */
public abstract class PerformanceTrackerBase {

    /** Gets the extras of a report before they are turned into a string, to add its own. */
    public interface ExtrasCallback {
        void accept(String name, Map<String, String> extras);
    }

    public final PlayTrackerImpl environment;

    public PerformanceTrackerBase(PlayTrackerImpl environment) {
        this.environment = environment;
    }

    /** This reporter's table of the playback's values. */
    public app.media.monitor.table.TableRecord getTable(com.youku.vpm.framework.TableId tableId) {
        return environment.getTable(tableId);
    }

    /** Sends this reporter's report; a reporter with nothing of its own to send sends nothing. */
    public void reportPerformance() {
    }

    /** Puts the dimensions every report of the playback carries. */
    protected void fillCommon(Map<String, String> params) {
        vip.action.VipActionHelper.putPlayerParams(environment, params);
    }
}
