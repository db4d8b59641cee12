package com.youku.android.paysdk.payWays.entity;

/**
 * How a payment through a pay channel ended: whether it was paid ("true"/"false"), the channel's
 * result code and message, the channel and the channel's whole answer.
 */
public class PayMessageEntity {
    /** "true" when the channel reports the payment as made, else "false". */
    public String isPaySuccess;
    public String payCode;
    public String payMsg;
    public int payChannel;
    /** The channel's raw answer. */
    public String payExtr;
}
