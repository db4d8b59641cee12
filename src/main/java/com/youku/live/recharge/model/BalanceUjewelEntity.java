package com.youku.live.recharge.model;

import java.io.Serializable;

/**
 * The user's U-jewels and coins with the exchange rates: exchangeRate star coins per U-jewel,
 * ucoinExchangeRate U coins per U-jewel.
 */
public class BalanceUjewelEntity implements Serializable {
    public long ujewel;
    public long coin;
    public float exchangeRate;
    public float ucoinExchangeRate;
}
