// Stand-in for the traffic/bandwidth manager SDK (com.alient.coremedia.tbm): its operations and
// their urgency. No manager is linked, so an operation only writes its run to the log.
package com.alient.coremedia.tbm.sp;

import android.util.Log;

public class Operator {

    /** What the bandwidth manager is asked to do. */
    public enum Operation {
        NETWORK_MONITOR
    }

    /** How urgent an operation is. */
    public enum Level {
        MINIMUM, NORMAL, MAXIMUM
    }

    /** Runs the operation at the level. */
    public static void perform(Operation operation, Level level) {
        Log.i("TbmOperator", "operation " + operation + " at " + level + " (no bandwidth manager)");
    }
}
