package app.login.chat;

import app.log3.IdGenerator;

/**
 * Ids of the requests sent from the chat actions.
 */
public final class ChatActionListener {
    private ChatActionListener() {
    }

    /** A new unique request id. */
    public static long nextRequestId() {
        return IdGenerator.nextId();
    }
}
