package app.core.base.common.event.follow;

/**
 * Posted on the event bus when the user stops following an account; id is that account's id.
 */
public class UnfollowEvent {
    public long id;

    public UnfollowEvent(long id) {
        this.id = id;
    }
}
