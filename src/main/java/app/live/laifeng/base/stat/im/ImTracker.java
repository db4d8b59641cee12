package app.live.laifeng.base.stat.im;

import app.logging.core.Logger2;

import java.util.Map;

/**
 * Records that the room's IM connection opened: the room and when.
 */
public class ImTracker {
    public static volatile String lastRoomId;
    public static volatile long lastConnectedTime;

    /** extra: more values of the record, may be null. */
    public static void track(String roomId, Map<String, String> extra) {
        lastRoomId = roomId;
        lastConnectedTime = System.currentTimeMillis();
        Logger2.info("ImTracker", "im connected, room " + roomId + (extra != null ? " " + extra : ""));
    }
}
