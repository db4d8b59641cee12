package app.live.lib.event.account;

/**
 * Event-bus event posted when the user logs in, with the user's id and name.
 */
public class LoginEvent {
    public String userId;
    public String userName;

    public LoginEvent() {
    }

    public LoginEvent(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
