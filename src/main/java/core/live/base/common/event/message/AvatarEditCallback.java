package core.live.base.common.event.message;

/**
 * A broadcast message of the live room, as posted on the event bus: message is its JSON text
 * (the state sits in body.st).
 */
public class AvatarEditCallback {
    public String message;

    public AvatarEditCallback() {
    }

    public AvatarEditCallback(String message) {
        this.message = message;
    }
}
