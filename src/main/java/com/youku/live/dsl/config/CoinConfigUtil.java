package com.youku.live.dsl.config;

public class CoinConfigUtil {
    /** False when there is no config. */
    public static boolean useUCoin(CoinConfig coinConfig) {
        return coinConfig != null && coinConfig.useUCoin();
    }
}
