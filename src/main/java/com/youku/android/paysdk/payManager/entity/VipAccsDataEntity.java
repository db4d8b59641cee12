package com.youku.android.paysdk.payManager.entity;

import java.io.Serializable;

/** What the VIP push service is sent: the business and data type, and the data itself. */
public class VipAccsDataEntity implements Serializable {
    private String bizType;
    private String dataType;
    private Object data;

    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }

    /** The data of an "order" push: the order's pay state. */
    public static class OrderDataBean implements Serializable {
        public String payState;
    }
}
