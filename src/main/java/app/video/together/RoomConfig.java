package app.video.together;

import app.room.service.RoomUtils;

/**
 * What the current room offers, read from the room type that RoomInfoManager holds.
 */
public class RoomConfig {

    public static class Holder {
        public static RoomConfig instance = new RoomConfig();
    }

    /** A star room is a type-4 room; its star accounts have account type 4. */
    public boolean isStarRoom() {
        return RoomUtils.isRoomTypeFour();
    }

    /** Only interactive rooms (types 4 and 5) have mic seats. */
    public boolean isMicFeatureEnabled() {
        return RoomUtils.isInteractiveRoom();
    }
}
