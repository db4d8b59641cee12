package com.youku.ykletuslook.chat.network.vo;

public class StatusGetResponseDO extends com.youku.ykletuslook.chat.network.base.BaseResponseDO {
    public Object timeStamp;
    private boolean data;
    public boolean getData() {
        return data;
    }
    public void setData(boolean p0) {
        this.data = p0;
    }
}
