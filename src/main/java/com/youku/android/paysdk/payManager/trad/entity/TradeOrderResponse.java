package com.youku.android.paysdk.payManager.trad.entity;

import java.io.Serializable;
import java.util.List;

/** The details of the trade orders asked for, one per order. */
public class TradeOrderResponse implements Serializable {
    private List<TradeOrderDetailResponse> result;

    public List<TradeOrderDetailResponse> getResult() {
        return result;
    }

    public void setResult(List<TradeOrderDetailResponse> result) {
        this.result = result;
    }
}
