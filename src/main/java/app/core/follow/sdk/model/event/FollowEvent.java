package app.core.follow.sdk.model.event;

/**
 * A follow state change told by a follow widget: data holds the FollowResult (whom and the state
 * now); ignored marks an event that changed nothing (the request did not go through).
 */
public class FollowEvent {
    public Object data;
    public boolean ignored;

    public static class FollowResult {
        public String targetId;
        /** The target is followed now. */
        public boolean followState;
    }
}
