package app.core.relation.follow.widget.result;

/**
 * The result of a follow or unfollow by a feed card's follow widget: whether it went through and,
 * in data, the follow state the target now has.
 */
public class FollowEvent {
    public boolean success;
    public String message;
    public Object data;
    /** The account the result is about (the widget's follow id). */
    public String userId;

    public static class FollowEventData {
        public String targetId;
        /** The target is followed now. */
        public boolean followState;
        /** The same as followState. */
        public boolean isSubscribed;
    }
}
