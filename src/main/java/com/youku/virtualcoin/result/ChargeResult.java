package com.youku.virtualcoin.result;

/** The outcome of a coin recharge: besides code and message, the amount charged. */
public class ChargeResult extends Result {
    public int mAmount;
}
