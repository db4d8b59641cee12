package com.youku.laifeng.baselib.support.model;

import java.io.Serializable;

/**
 * One room of the recommended room list a live room is entered from; the list goes with the room
 * intent as its tab data.
 */
public class RecommendRoomInfo implements Serializable {
    public String id;
    public String name;
    public String faceUrl;
    public String url;
}
