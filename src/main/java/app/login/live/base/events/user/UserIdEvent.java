package app.login.live.base.events.user;

/** EventBus event: the signed-in Laifeng user is now the one with this id. */
public class UserIdEvent {
    public final String userId;

    public UserIdEvent(String userId) {
        this.userId = userId;
    }
}
