package com.youku.android.paysdk.payManager.trad.entity;

import java.io.Serializable;

/**
 * A promotion chosen for a product of an order: the activity and the id under which the user
 * received it.
 */
public class Promotion implements Serializable {
    private String activityId;
    private String receivingId;

    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public String getReceivingId() { return receivingId; }
    public void setReceivingId(String receivingId) { this.receivingId = receivingId; }
}
