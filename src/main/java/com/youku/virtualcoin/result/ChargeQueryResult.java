package com.youku.virtualcoin.result;

/** The state of a charge order asked for after paying; mAmount is the amount charged. */
public class ChargeQueryResult extends Result {
    public int mAmount;
}
