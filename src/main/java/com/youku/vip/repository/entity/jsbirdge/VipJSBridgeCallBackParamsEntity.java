package com.youku.vip.repository.entity.jsbirdge;

/**
 * What the member bridge answers the page after a native order and payment: the state ("0" paid,
 * "1" payment failed, "2" order not created, "3" paid but the order query failed), the order id,
 * a message and any data of the failure.
 */
public class VipJSBridgeCallBackParamsEntity {
    private String state;
    private String order_id;
    private String message;
    private Object data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
