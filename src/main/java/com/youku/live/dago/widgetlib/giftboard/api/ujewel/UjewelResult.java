package com.youku.live.dago.widgetlib.giftboard.api.ujewel;

import java.io.Serializable;

/**
 * The user's balances for the gift board: coins, jewels, the two exchange rates and whether the
 * next recharge is the first one.
 */
public class UjewelResult implements Serializable {
    public long coin;
    public long ujewel;
    public float exchangeRate;
    public float ucoinExchangeRate;
    public boolean isFirstCharge;
}
