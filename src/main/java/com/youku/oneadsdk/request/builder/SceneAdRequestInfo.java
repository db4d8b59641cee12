package com.youku.oneadsdk.request.builder;

/**
 * An ad request of a scene shown over the video (e.g. a corner subscript): the video and session,
 * the player's state and the scene slot (its index and resource type), and whether the user
 * closed the scene's earlier ad.
 */
public class SceneAdRequestInfo extends RequestInfo {
    public String vid;
    public String sessionId;
    public int videoType;
    public boolean fullScreen;
    public boolean vert;
    public boolean needAddCookie;
    public boolean closed;
    public int index;
    public int resourceType;

    public SceneAdRequestInfo setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public SceneAdRequestInfo setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public SceneAdRequestInfo setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    public SceneAdRequestInfo setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public SceneAdRequestInfo setVert(boolean vert) {
        this.vert = vert;
        return this;
    }

    public SceneAdRequestInfo setNeedAddCookie(boolean needAddCookie) {
        this.needAddCookie = needAddCookie;
        return this;
    }

    public SceneAdRequestInfo setClosed(boolean closed) {
        this.closed = closed;
        return this;
    }

    public SceneAdRequestInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public SceneAdRequestInfo setResourceType(int resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    /** Seconds of the video played so far, and the position (seconds) the ad is asked for. */
    public int playTime;
    public int position;

    public SceneAdRequestInfo setPlayTime(int playTime) {
        this.playTime = playTime;
        return this;
    }

    public SceneAdRequestInfo setPosition(int position) {
        this.position = position;
        return this;
    }

    /** The position (seconds) the request is sent at; the scene tags and product categories of the ad place. */
    public int reqPosition;
    public String tag;
    public String category;

    public SceneAdRequestInfo setReqPosition(int reqPosition) {
        this.reqPosition = reqPosition;
        return this;
    }

    public SceneAdRequestInfo setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public SceneAdRequestInfo setCategory(String category) {
        this.category = category;
        return this;
    }

    /** The resource type as the ad place gives it (a number in text); anything else counts as 0. */
    public SceneAdRequestInfo setResourceType(String resourceType) {
        int type = 0;
        if (resourceType != null && resourceType.matches("\\d{1,9}")) {
            type = Integer.parseInt(resourceType);
        }
        return setResourceType(type);
    }
}
