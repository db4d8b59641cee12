package com.youku.live.recharge.module;

import java.io.Serializable;

/** The user's star-coin balance (mtop.youku.live.cashier.balance.get) and whether a first recharge is still open. */
public class GetCashierModel implements Serializable {
    public long coin;
    public boolean isFirstCharge;
}
