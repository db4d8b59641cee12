package com.youku.playhistory.data;

public class Source {
    public static final String DEFAULT_VIDEO = "default_video";
    public static final String LIVE_VIDEO = "live_video";
    private Object id;
    public Object getId() {
        return id;
    }
    public static Object getSource(int p0) {
        return null;
    }
}
