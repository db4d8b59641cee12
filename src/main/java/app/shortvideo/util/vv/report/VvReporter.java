package app.shortvideo.util.vv.report;

import java.util.Map;

/**
 * Receives the short-video player's play (vv) events: 1 start, 2 end, 3 the cached end
 * arguments (params).
 */
public interface VvReporter {

    void onVvEvent(int type, Map params);
}
