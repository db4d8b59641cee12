// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.request.builder;

public class PasterAdRequestInfo {
    private int adType;
    public void setAdType(int p0) {
        this.adType = p0;
    }
    private String sessionId;
    public void setSessionId(String p0) {
        this.sessionId = p0;
    }
    private boolean fullScreen;
    public void setFullScreen(boolean p0) {
        this.fullScreen = p0;
    }
    private int index;
    public void setIndex(int p0) {
        this.index = p0;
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
    public void setNeedAddCookie(boolean p0) {
        this.needAddCookie = p0;
    }
    private int offlineVideo;
    public void setOfflineVideo(int p0) {
        this.offlineVideo = p0;
    }
    private String quality;
    public void setQuality(String p0) {
        this.quality = p0;
    }
    private int reqFrom;
    public void setReqFrom(int p0) {
        this.reqFrom = p0;
    }
    private boolean supportHttps;
    public Object setSupportHttps(boolean p0) {
        return null;
    }
    private Object timeout;
    public void setTimeout(Object p0) {
        this.timeout = p0;
    }
    private boolean vert;
    public void setVert(boolean p0) {
        this.vert = p0;
    }
    public void setVert(int p0) {
        this.vert = p0 != 0;
    }
    private String vid;
    public void setVid(String p0) {
        this.vid = p0;
    }
}
