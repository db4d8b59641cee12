package com.youku.android.paysdk.payManager.entity;

import java.io.Serializable;

/** A pay SDK error as it is reported over the push channel: the pay channel, error code and order. */
public class PaySDKErrorToAccsEntity implements Serializable {
    private String payChannel;
    private String errorCode;
    private String orderId;

    public String getPayChannel() { return payChannel; }
    public void setPayChannel(String payChannel) { this.payChannel = payChannel; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
}
