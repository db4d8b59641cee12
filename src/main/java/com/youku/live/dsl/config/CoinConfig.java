package com.youku.live.dsl.config;

import java.io.Serializable;

/**
 * Which coin a live room trades in: u-coins or the room's own coins.
 */
public class CoinConfig implements Serializable {
    private final boolean useUCoin;

    public CoinConfig(boolean useUCoin) {
        this.useUCoin = useUCoin;
    }

    public boolean useUCoin() {
        return useUCoin;
    }
}
