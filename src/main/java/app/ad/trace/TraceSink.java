/*
 * Receives one trace event: page, integer id, three string arguments and an extra map.
 */
package app.ad.trace;

import java.util.Map;

public interface TraceSink {

    void trace(String page, int expoId, String args1, String args2, String args3, Map<String, String> extra);
}
