package com.youku.vic.bizmodules.danmaku.data;

/** The properties of a danmaku shown as a face bubble: the face (meta) it belongs to and its reference. */
public class DanmakuBubblePO {
    private int metaId;
    private String refId;

    public int getMetaId() {
        return metaId;
    }

    public void setMetaId(int metaId) {
        this.metaId = metaId;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }
}
