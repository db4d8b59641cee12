package app.media.tinywindow;

/**
 * State of the live tiny (floating) window that the player's own touch layers consult: while
 * touchBlocked is set the tiny window owns the touches, and the layers under it let them pass.
 */
public class ChatActionListener {
    private static final ChatActionListener INSTANCE = new ChatActionListener();

    /** Whether touches are kept from the player's touch layers now. */
    public volatile boolean touchBlocked;

    public static ChatActionListener getInstance() {
        return INSTANCE;
    }
}
