// Stand-in for the traffic/bandwidth manager SDK (com.alient.coremedia.tbm): the QoS actions
// that the player reports to it.
package com.alient.coremedia.tbm.utils;

public class StatsUtil {

    /** What happened to the play that the bandwidth manager weighs. */
    public enum QosAction {
        JANK_NETCACHE
    }
}
