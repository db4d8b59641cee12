package com.youku.upassword.bean;

/**
 * What a shared password resolves to (the "model" of the query reply): where to go, what to show,
 * and the tracking values.
 */
public class UPasswordBean {
    /** "activity", "video", "navigation" or "invisible": how the result is presented. */
    public String sourceType;
    public String title;
    public String targetUrl;
    public String videoId;
    public String cookie;
    /** JSON text; its task_id and imgRatio are copied into the fields below. */
    public String extendInfo;
    public String task_id;
    public String imgRatio;
}
