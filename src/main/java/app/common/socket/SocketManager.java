package app.common.socket;

import android.util.Log;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the live room's message socket (the long connection to the live IM server): it
 * makes the send ids of the messages; no connection is opened here, so a message sent is logged
 * and dropped.
 */
public final class SocketManager {
    private static final String TAG = "SocketManager";
    private static final SocketManager INSTANCE = new SocketManager();

    private final AtomicLong sequence = new AtomicLong();

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    /** A send id unique in this process for a message of the type, e.g. "UserPraise_1700000000000_3". */
    public String generateSid(String type) {
        return type + "_" + System.currentTimeMillis() + "_" + sequence.incrementAndGet();
    }

    /** Sends the message of the type with its send id; without a live connection it is dropped. */
    public void sendMessage(String sid, String type, JSONObject body) {
        Log.d(TAG, "no live connection, dropped " + type + " " + sid);
    }

    /** Same as {@link #generateSid}. */
    public String createSid(String type) {
        return generateSid(type);
    }

    /** Same as {@link #sendMessage}. */
    public void send(String sid, String type, JSONObject body) {
        sendMessage(sid, type, body);
    }
}
