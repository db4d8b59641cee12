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
    /** The room id, its small cover, and its stream urls and definition when the list gave them. */
    public int roomId;
    public String faceUrlSmall;
    public String url_list;
    public int definition;
}
