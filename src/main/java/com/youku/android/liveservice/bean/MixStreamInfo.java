package com.youku.android.liveservice.bean;

/** The mixed (multi-view) stream of a live room: how its views are combined. */
public class MixStreamInfo {
    /** 1: the anchor views mixed into one picture ("huantai"); 0: separate viewpoints. */
    public int mixType;
    /** The multi-look state of the room (2 and 3 as set by the multi-look panel). */
    public int type;

    /** The streams (viewpoints) of the room. */
    public java.util.List<Stream> stream;

    /** One stream of a multi-view room. */
    public static class Stream {
        public String liveId;
    }
}
