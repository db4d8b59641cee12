package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.JSONObject;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomUserInfo;

import java.util.List;

/**
 * A chat room request to the IM gateway: its API, the room it is about (copied from a
 * ChatRoomParam) and, for a kick-out, the users to kick.
 */
public class MtopRoomBaseRequest {
    private String apiName;
    private String version = "1.0";
    private String roomId;
    private int namespace;
    private int bizType;
    private int userType;
    private int channelType;
    private String ext;
    private String cursor;
    private int cursorType;
    private int fetchCount;
    private List<ChatRoomUserInfo> kickUsers;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setCursorType(int cursorType) {
        this.cursorType = cursorType;
    }

    public void setFetchCount(int fetchCount) {
        this.fetchCount = fetchCount;
    }

    public List<ChatRoomUserInfo> getKickUsers() {
        return kickUsers;
    }

    public void setKickUsers(List<ChatRoomUserInfo> kickUsers) {
        this.kickUsers = kickUsers;
    }

    /** The request's parameters as the gateway takes them; unset texts and lists are left out. */
    public JSONObject toData() {
        JSONObject data = new JSONObject();
        if (roomId != null) {
            data.put("roomId", roomId);
        }
        data.put("namespace", namespace);
        data.put("bizType", bizType);
        data.put("userType", userType);
        data.put("channelType", channelType);
        if (ext != null) {
            data.put("ext", ext);
        }
        if (cursor != null) {
            data.put("cursor", cursor);
            data.put("cursorType", cursorType);
            data.put("fetchCount", fetchCount);
        }
        if (kickUsers != null) {
            data.put("kickUsers", kickUsers);
        }
        return data;
    }
}
