package com.youku.virtualcoin.result;

/** The outcome of spending coins on a product (a trade). */
public class TradeResult extends Result {
}
