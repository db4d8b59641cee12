package com.youku.oneadsdk.request.builder;

/**
 * An ad request about a video being played: which video (vid) and in which play session.
 */
public class PlayerAdRequestInfo extends RequestInfo {
    private String vid;
    private String sessionId;

    public PlayerAdRequestInfo setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public String getVid() {
        return vid;
    }

    public PlayerAdRequestInfo setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }
}
