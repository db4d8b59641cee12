package com.youku.android.paysdk.payManager.trad.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A request to create an order: its products, the channel, the activity and the attributes as a
 * JSON string.
 */
public class OrderCreateRequest implements Serializable {
    private String orderType;
    private String activityCode;
    private String channel;
    private String payChannel;
    private String tags;
    private String biz;
    private String attributes;
    private List<Product> products;

    public String getOrderType() { return orderType; }
    public void setOrderType(String orderType) { this.orderType = orderType; }
    public String getActivityCode() { return activityCode; }
    public void setActivityCode(String activityCode) { this.activityCode = activityCode; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getPayChannel() { return payChannel; }
    public void setPayChannel(String payChannel) { this.payChannel = payChannel; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getBiz() { return biz; }
    public void setBiz(String biz) { this.biz = biz; }
    public String getAttributes() { return attributes; }
    public void setAttributes(String attributes) { this.attributes = attributes; }
    public List<Product> getProducts() { return products; }
    public void setProducts(List<Product> products) { this.products = products; }
}
