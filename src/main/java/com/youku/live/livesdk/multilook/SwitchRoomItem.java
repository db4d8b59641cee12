/*
 * Describes another live room that can be opened from the strip. Only liveId and liveStatus are
 * read by the adapter, to build the room address and to pick overlays.
 */
package com.youku.live.livesdk.multilook;

import live.multilook.MultiLookEntry;

import java.io.Serializable;

public class SwitchRoomItem extends MultiLookEntry implements Serializable {
    public String avatarUrl;
    public String img11Url;
    public String img169Url;
    public long liveId;
    public int liveStatus;
    public String nickName;
    public long roomId;
    public int type;
    public int ykSource;

    public SwitchRoomItem(int viewType) {
        super(viewType);
    }
}
