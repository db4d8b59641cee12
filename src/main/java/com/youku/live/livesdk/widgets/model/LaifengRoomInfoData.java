package com.youku.live.livesdk.widgets.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Room info of a laifeng live room: the anchor, the room and its instant-message login, plus the
 * extra parameters sent with it.
 */
public class LaifengRoomInfoData implements Serializable {
    public AnchorData anchor;
    public RoomData room;
    public ImData im;
    public Map<String, String> _extra;

    public static class AnchorData implements Serializable {
        public long id;
        public long ytid;
        public String nickName;
        public String faceUrl;
    }

    public static class RoomData implements Serializable {
        public long id;
        public long screenId;
        /** The room is in a PK. */
        public boolean pk;
        public boolean horizontalScreen;
    }

    /** Login of the room's message channel. */
    public static class ImData implements Serializable {
        public String token;
    }
}
