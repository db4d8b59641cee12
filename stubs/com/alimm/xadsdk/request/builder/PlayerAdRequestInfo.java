// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.request.builder;

public class PlayerAdRequestInfo {
    private String vid;
    private String sessionId;
    private int timeout;
    private int retryTimes;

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

    /** Milliseconds the request may take. */
    public PlayerAdRequestInfo setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public PlayerAdRequestInfo setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    private int videoType;
    private int mediaType;
    private boolean fullScreen;
    private boolean vert;
    private boolean needAddCookie;

    public PlayerAdRequestInfo setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    public PlayerAdRequestInfo setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PlayerAdRequestInfo setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public PlayerAdRequestInfo setVert(boolean vert) {
        this.vert = vert;
        return this;
    }

    public PlayerAdRequestInfo setNeedAddCookie(boolean needAddCookie) {
        this.needAddCookie = needAddCookie;
        return this;
    }
}
