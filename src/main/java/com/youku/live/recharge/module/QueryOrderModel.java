package com.youku.live.recharge.module;

import java.io.Serializable;

/**
 * The state of a recharge order (mtop.youku.laifeng.cashier.charge.getOrderInfo): status 0 and 1
 * pending, 2 paid, anything else failed; message is shown to the user.
 */
public class QueryOrderModel implements Serializable {
    public int status;
    public String message;
}
