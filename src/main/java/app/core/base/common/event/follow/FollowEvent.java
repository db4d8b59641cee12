package app.core.base.common.event.follow;

/**
 * Posted on the event bus when the user follows an account; id is the followed account's id.
 */
public class FollowEvent {
    public long id;

    public FollowEvent(long id) {
        this.id = id;
    }
}
