package com.youku.android.paysdk.payManager.trad.entity;

import java.io.Serializable;

/** The created trade order: its id, used to ask for its pay state. */
public class OrderCreateResponse implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
