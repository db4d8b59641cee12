package app.media.monitor.params.seek;

import app.media.monitor.table.TableRecord;
import app.params.PlayTrackerImpl;
import vip.action.VipActionHelper;

import com.youku.vpm.framework.TableId;

import java.util.HashMap;
import java.util.Map;

/**
 * One seek of a play as it is reported: where from and to, the play state when it began, what it
 * cost and how it ended.
 */
public class SeekEvent {
    /** Whether the seek point is registered with the monitor yet. */
    public static volatile Boolean registered;

    public final PlayTrackerImpl owner;
    public String playState;
    public String fromPosition;
    public String toPosition;
    /** "1" for a completed seek. */
    public String result;
    /** The play state when the seek ended. */
    public String state;
    public long cost;
    public long duration;

    public SeekEvent(PlayTrackerImpl owner) {
        this.owner = owner;
    }

    /**
     * Sends the seek under point with the table's values and the play's common dimensions, then
     * tells the play's listeners.
     */
    public void report(TableId tableId, String seekType, String point, PlayTrackerImpl context) {
        Map<String, String> dimensions = new HashMap<>();
        Map<String, Double> measures = new HashMap<>();
        TableRecord table = context.getTable(tableId);
        if (table != null) {
            dimensions.putAll(table.strings);
            measures.putAll(table.doubles);
        }
        context.fillExtras(point, dimensions, null);
        dimensions.put("seekType", seekType);
        dimensions.put("playState", playState);
        dimensions.put("fromPosition", fromPosition);
        dimensions.put("toPosition", toPosition);
        dimensions.put("result", result);
        dimensions.put("state", state);
        measures.put("cost", (double) cost);
        measures.put("duration", (double) duration);
        if (VipActionHelper.commit(point, registered, dimensions, measures)) {
            registered = Boolean.TRUE;
        }
        context.onEvent(point, dimensions, measures);
    }
}
