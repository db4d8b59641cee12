package app.core.social.dynamic.common.feed.tracker.base;

import java.util.Map;

/**
 * Builds the auto-tracker params of a control of a feed card (spm d part); the card's container
 * gives it to its parts (the pack bar).
 */
public interface Tracker {
    Map<String, String> getAutoTracker(String spmD);
}
