package com.youku.live.recharge.model;

import java.io.Serializable;

/** The state of a U-jewel exchange: status 20 is done, with coinAmount coins credited. */
public class UjewelExchangeResult implements Serializable {
    public int status;
    public String requestNo;
    public long coinAmount;
}
