package com.youku.android.paysdk.payWays.entity;

/** An Alipay payment: the signed order string that the order service gives for the Alipay SDK. */
public class AliPayEntity {
    public String channel_params;

    public String getChannel_params() {
        return channel_params;
    }

    public void setChannel_params(String channel_params) {
        this.channel_params = channel_params;
    }
}
