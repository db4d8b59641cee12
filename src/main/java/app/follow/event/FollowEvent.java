package app.follow.event;

/**
 * A follow state change of an uploader, sent to the cards that show a follow button.
 */
public class FollowEvent {

    /** Whom the change is about and the new state. */
    public static class FollowEventData {
        public String targetId;
        public boolean isFollow;
        /** The target's follow status as the card had it. */
        public int status;
        /** The card's extra data about the target. */
        public String extra;
        /** Whether the target was followed before the change. */
        public boolean followed;
        /** Whether the request behind the change succeeded. */
        public boolean success;
        /** Why it failed, for the user; null on success. */
        public String message;
    }

    /** The followed target's id. */
    public String id;
    /** True for a follow, false for an unfollow. */
    public boolean followAction;
    public FollowEventData data;
    /** Whether the receiver shows the followed/unfollowed toast. */
    public boolean showToast;
    /** Whether the follow button animated the change. */
    public boolean animated;
    /** Whether the receiver shows the follow guide instead of the followed toast. */
    public boolean needTip;
    /** Set by a sender that already shows the change, so cards that sync follow states skip it. */
    public boolean skipSync;
    /** Whether the change took effect (its request succeeded); a failed one is passed on too, not valid. */
    public boolean valid;
    /** Whether a tap on a follow button started the change (not a sync of the state). */
    public boolean isTriggerFromClick;

    public void setId(String id) {
        this.id = id;
    }

    public void setFollowAction(boolean followAction) {
        this.followAction = followAction;
    }
}
