package com.youku.yktalk.sdk.base.api.accs.model;

public class AccsResponse {
    private String accsReceiverId;
    public String getAccsReceiverId() {
        return accsReceiverId;
    }
    /** Not part of the pushed JSON: filled from typeData by the dispatcher. */
    private AccsTypeData accsTypeData;
    public AccsTypeData getAccsTypeData() {
        return accsTypeData;
    }
    public void setAccsTypeData(AccsTypeData accsTypeData) {
        this.accsTypeData = accsTypeData;
    }
    private int bizType;
    public int getBizType() {
        return bizType;
    }
    private int msgType;
    public int getMsgType() {
        return msgType;
    }
    private int namespace;
    public int getNamespace() {
        return namespace;
    }
    private Object serverTs;
    public Object getServerTs() {
        return serverTs;
    }
    private Object syncId;
    public Object getSyncId() {
        return syncId;
    }
    private String typeData;
    public String getTypeData() {
        return typeData;
    }

    public void setAccsReceiverId(String accsReceiverId) {
        this.accsReceiverId = accsReceiverId;
    }
    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }
    public void setServerTs(Object serverTs) {
        this.serverTs = serverTs;
    }
    public void setSyncId(Object syncId) {
        this.syncId = syncId;
    }
    public void setTypeData(String typeData) {
        this.typeData = typeData;
    }
}
