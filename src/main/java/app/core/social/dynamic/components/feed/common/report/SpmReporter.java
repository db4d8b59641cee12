package app.core.social.dynamic.components.feed.common.report;

import java.util.Map;

/**
 * Builds the tracking params (spm, arg1, scm, track info) of a control of a feed card, the spm d
 * part given; the card's container gives it to its areas.
 */
public interface SpmReporter {
    Map<String, String> buildTrackMap(String spmD);
}
