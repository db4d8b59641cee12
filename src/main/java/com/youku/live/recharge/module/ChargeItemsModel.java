package com.youku.live.recharge.module;

import com.youku.live.recharge.model.ChargeItem;

import java.io.Serializable;
import java.util.List;

/** The recharge items offered (mtop.youku.laifeng.cashier.charge.getItems). */
public class ChargeItemsModel implements Serializable {
    public List<ChargeItem> items;
}
