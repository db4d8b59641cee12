package lib.app.smallvideo.feed.flow;

/**
 * Whether plays off Wi-Fi were found to run on a free-flow (carrier data) plan; once found, the
 * feed no longer asks.
 */
public class FreeFlowState {
    public static final FreeFlowState INSTANCE = new FreeFlowState();

    public volatile boolean freeFlowAllowed;
}
