package com.youku.android.paysdk.payManager.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The order service's answer to a pay request, bound by fastjson.
 */
public class DoPayData implements Serializable {
    private String trade_id;
    private String pay_channel;
    private String pay_params;

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public String getPay_params() {
        return pay_params;
    }

    public void setPay_params(String pay_params) {
        this.pay_params = pay_params;
    }

    /** A pay can go on only with a trade id and a channel. */
    public boolean isValidPay() {
        return !TextUtils.isEmpty(trade_id) && !TextUtils.isEmpty(pay_channel);
    }
}
