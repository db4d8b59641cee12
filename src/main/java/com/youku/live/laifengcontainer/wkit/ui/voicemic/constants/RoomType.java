package com.youku.live.laifengcontainer.wkit.ui.voicemic.constants;

/** The kind of Laifeng room a page shows (host data DATA_KEY_LAIFENG_ROOM_TYPE). */
public enum RoomType {
    VIDEO
}
