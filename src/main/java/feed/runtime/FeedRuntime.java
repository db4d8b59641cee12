package feed.runtime;

/**
 * Process-wide state of the feed players: whether the mobile data in use is free-flow (1), not
 * free-flow (0), or not known yet (-1). NetworkChangeListener keeps it current.
 */
public class FeedRuntime {
    public static volatile int freeFlowState = -1;
}
