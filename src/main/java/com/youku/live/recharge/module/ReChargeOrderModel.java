package com.youku.live.recharge.module;

import java.io.Serializable;

/**
 * A created recharge order (mtop.youku.laifeng.cashier.charge.createOrder): its id and the
 * parameters the payment SDK of the chosen channel is started with.
 */
public class ReChargeOrderModel implements Serializable {
    public String orderId;
    public String channelParams;
}
