package com.youku.live.recharge.model;

import java.io.Serializable;

/** One recharge item: its id, the price in yuan, the amount charged and the star coins it gives. */
public class ChargeItem implements Serializable {
    public int id;
    public float rmb;
    public long amount;
    public long coins;
}
