package com.youku.yktalk.sdk.base.api.accs.model;

public class AccsResponse {
    private String accsReceiverId;
    public String getAccsReceiverId() {
        return accsReceiverId;
    }
    private Object accsTypeData;
    public Object getAccsTypeData() {
        return accsTypeData;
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
}
