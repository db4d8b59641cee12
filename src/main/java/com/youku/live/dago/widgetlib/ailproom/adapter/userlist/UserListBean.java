package com.youku.live.dago.widgetlib.ailproom.adapter.userlist;

import java.io.Serializable;

/**
 * One viewer in the room's header user list, parsed from the channel message's body.data array.
 */
public class UserListBean implements Serializable {
    public long id;
    public String ytid;
    public String nickName;
    public String faceUrl;
    public int level;
}
