package app.login.core.base.events.room;

/**
 * Event-bus event of the room's account: posted with the account payload (empty when the account
 * data is gone), which listeners check with PayloadChecker.
 */
public class AvatarEditCallback {
    public String payload;

    public AvatarEditCallback() {
    }

    public AvatarEditCallback(String payload) {
        this.payload = payload;
    }
}
