package com.youku.ykletuslook.chat.network.vo;

public class MicGetCountResponseDO extends com.youku.ykletuslook.chat.network.base.BaseResponseDO {
    public String resultCode;
    public Object timeStamp;
    private int data;
    public int getData() {
        return data;
    }
    public void setData(int p0) {
        this.data = p0;
    }
}
