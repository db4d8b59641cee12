package app.live.multilook2;

import java.util.Map;

/**
 * The room info widget of a multi-look room, refreshed with the room's new data.
 */
public interface RoomWidgetHost {
    void refreshRoom(long roomId, Map params);
}
