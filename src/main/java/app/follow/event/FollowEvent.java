package app.follow.event;

/**
 * A follow state change of an uploader, sent to the cards that show a follow button.
 */
public class FollowEvent {

    /** Whom the change is about and the new state. */
    public static class FollowEventData {
        public String targetId;
        public boolean isFollow;
    }

    public FollowEventData data;
    /** Whether the receiver shows the followed/unfollowed toast. */
    public boolean showToast;
}
