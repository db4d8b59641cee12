package com.youku.yktalk.sdk.base.entity;

import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomUserInfo;

import java.util.List;

/**
 * What a chat room request is about: the room and its business kind, the user's role, the users
 * to kick, a message cursor with its page size, and extra JSON.
 */
public class ChatRoomParam {
    public String roomId;
    public int bizType;
    public int namespace;
    public int userType;
    public int channelType;
    public String ext;
    public String cursor;
    public int cursorType;
    public int fetchCount;
    public int retryTime;
    public List<ChatRoomUserInfo> kickedUsers;

    /** The fields as text, for request logs. */
    @Override
    public String toString() {
        return "ChatRoomParam{roomId=" + roomId + ", bizType=" + bizType + ", namespace=" + namespace
                + ", userType=" + userType + ", channelType=" + channelType + ", ext=" + ext + ", cursor=" + cursor
                + ", cursorType=" + cursorType + ", fetchCount=" + fetchCount + ", retryTime=" + retryTime
                + ", kickedUsers=" + kickedUsers + "}";
    }
}
