package com.youku.yktalk.sdk.base.api.mtop.model;

/**
 * A chat room as the IM gateway answers a create or join: its id and its extra JSON (room name,
 * type, creator and owner ids), bound by fastjson.
 */
public class ChatRoomInfo {
    public String roomId;
    public String ext;
    /** The room's name (the room info answer carries it beside the ext). */
    public String roomName;

    @Override
    public String toString() {
        return "ChatRoomInfo{roomId=" + roomId + ", ext=" + ext + "}";
    }
}
