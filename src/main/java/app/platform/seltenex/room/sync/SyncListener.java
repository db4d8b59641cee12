package app.platform.seltenex.room.sync;

/**
 * Told when the room's mic seats change, so the seat list can be synced. type is the change's
 * code (e.g. 202 a seat left, 205 a seat's mute state changed); data, when not null, carries the
 * change's details.
 */
public interface SyncListener {
    void notifyMicChange(int type, boolean onMic, boolean muted, Object data);
}
