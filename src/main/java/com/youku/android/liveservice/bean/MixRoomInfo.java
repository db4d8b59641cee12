package com.youku.android.liveservice.bean;

import java.io.Serializable;

/** One room of a mixed live picture, bound by fastjson: its id, state (1 live), name, picture and place. */
public class MixRoomInfo implements Serializable {
    public String liveId;
    public int liveState;
    public String name;
    public String img;
    public Stream.MixInfo mixInfo;
}
