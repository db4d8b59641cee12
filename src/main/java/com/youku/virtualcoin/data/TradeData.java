package com.youku.virtualcoin.data;

import java.util.HashMap;
import java.util.Map;

/** What a trade buys with coins: the parameters of the trade request. */
public class TradeData {
    public final Map<String, String> params = new HashMap<>();
}
