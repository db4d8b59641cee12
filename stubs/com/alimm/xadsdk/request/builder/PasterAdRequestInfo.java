// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.request.builder;

public class PasterAdRequestInfo {
    private int adType;
    public PasterAdRequestInfo setAdType(int p0) {
        this.adType = p0;
        return this;
    }
    private String sessionId;
    public PasterAdRequestInfo setSessionId(String p0) {
        this.sessionId = p0;
        return this;
    }
    private boolean fullScreen;
    public PasterAdRequestInfo setFullScreen(boolean p0) {
        this.fullScreen = p0;
        return this;
    }
    private int index;
    public PasterAdRequestInfo setIndex(int p0) {
        this.index = p0;
        return this;
    }
    private int liveAdFlag;
    public void setLiveAdFlag(int p0) {
        this.liveAdFlag = p0;
    }
    private String liveId;
    public void setLiveId(String p0) {
        this.liveId = p0;
    }
    private int liveState;
    public void setLiveState(int p0) {
        this.liveState = p0;
    }
    private boolean mainThreadCallback;
    public void setMainThreadCallback(boolean p0) {
        this.mainThreadCallback = p0;
    }
    private int mediaType;
    public void setMediaType(int p0) {
        this.mediaType = p0;
    }
    private boolean needAddCookie;
    public PasterAdRequestInfo setNeedAddCookie(boolean p0) {
        this.needAddCookie = p0;
        return this;
    }
    private int offlineVideo;
    public void setOfflineVideo(int p0) {
        this.offlineVideo = p0;
    }
    private String quality;
    public PasterAdRequestInfo setQuality(String p0) {
        this.quality = p0;
        return this;
    }
    private int reqFrom;
    public void setReqFrom(int p0) {
        this.reqFrom = p0;
    }
    private boolean supportHttps;
    public PasterAdRequestInfo setSupportHttps(boolean p0) {
        this.supportHttps = p0;
        return this;
    }
    private Object timeout;
    public void setTimeout(Object p0) {
        this.timeout = p0;
    }
    private boolean vert;
    public PasterAdRequestInfo setVert(boolean p0) {
        this.vert = p0;
        return this;
    }
    public void setVert(int p0) {
        this.vert = p0 != 0;
    }
    private String vid;
    public PasterAdRequestInfo setVid(String p0) {
        this.vid = p0;
        return this;
    }
}
