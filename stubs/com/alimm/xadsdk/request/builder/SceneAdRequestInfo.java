// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.request.builder;

/**
 * A scene ad request: the video and session, the player's state, and the scene slot (its position,
 * tags, product categories and resource type).
 */
public class SceneAdRequestInfo {
    public String vid;
    public String sessionId;
    public int videoType;
    public boolean fullScreen;
    public boolean vert;
    public boolean needAddCookie;
    public int playTime;
    public boolean closed;
    public int reqPosition;
    public int index;
    public int position;
    public String tag;
    public String category;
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

    public SceneAdRequestInfo setPlayTime(int playTime) {
        this.playTime = playTime;
        return this;
    }

    public SceneAdRequestInfo setClosed(boolean closed) {
        this.closed = closed;
        return this;
    }

    public SceneAdRequestInfo setReqPosition(int reqPosition) {
        this.reqPosition = reqPosition;
        return this;
    }

    public SceneAdRequestInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public SceneAdRequestInfo setPosition(int position) {
        this.position = position;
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

    public SceneAdRequestInfo setResourceType(int resourceType) {
        this.resourceType = resourceType;
        return this;
    }
}
