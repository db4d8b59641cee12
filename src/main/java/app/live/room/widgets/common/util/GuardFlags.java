package app.live.room.widgets.common.util;

/**
 * Flags of the live room's widgets: ready turns true once the room's live id has been pushed.
 */
public class GuardFlags {
    public static class Holder {
        public static volatile boolean ready;
    }
}
