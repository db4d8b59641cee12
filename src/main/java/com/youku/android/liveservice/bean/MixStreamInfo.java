package com.youku.android.liveservice.bean;

/** The mixed (multi-view) stream of a live room: how its views are combined. */
public class MixStreamInfo {
    /** 1: the anchor views mixed into one picture ("huantai"); 0: separate viewpoints. */
    public int mixType;
    /** The multi-look state of the room (2 and 3 as set by the multi-look panel). */
    public int type;

    /** The URL of the mixed stream, which carries all the views in one picture. */
    public String mixStreamUrl;
    /** How the mixed stream is played ("llhls" for low-latency HLS). */
    public String mixPlayType;
    /** The live room the mixed stream belongs to. */
    public String liveId;
    /** The screen density the player scales the mixed picture's views by. */
    public float nativeScale;
    /** Whether the anchor's view closes by itself (from the multi-look data). */
    public boolean autoAnchorClose;

    /** The streams (viewpoints) of the room. */
    public java.util.List<Stream> stream;

    /** One stream of a multi-view room. */
    public static class Stream {
        public String liveId;
        /** The stream's (room's) name, shown over it when it is picked. */
        public String name;
        /** The stream's cover image URL, and the local files of its cover and the default cover. */
        public String imgMUrl;
        public String imagePath;
        public String defaultImagePath;
        /** The corner tag of the stream: its text, the rendered tag image file, its background colour and size. */
        public String tag;
        public String tagPath;
        public String tagBg;
        public int tagWidth;
        public int tagHeight;
        /** 1 when the corner tag is shown. */
        public int showTag;
        /** The scene (viewpoint) id the player switches to for this stream. */
        public String sceneId;
        /** 1 when the stream is shown in the mixed picture, 0 when hidden. */
        public int showType;
        /** 1 for the stream the viewer picked. */
        public int selected;
        /** 1 for the stream the room starts with. */
        public int defaultScene;
        /** 1 while the stream is live. */
        public int liveState;
        /** Where the stream sits in the mixed picture. */
        public int position;
        /** Where the stream sits in the mixed picture and its size there (from the room's mix info). */
        public int indexX;
        public int indexY;
        public int width;
        public int height;
        /** Whether the stream must be paid for, and whether the viewer has paid. */
        public boolean paid;
        public boolean userPaid;
    }

    /** The info as the JSON the player's mix requests carry (under "mix_info"). */
    public String toJsonString() {
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }
}
