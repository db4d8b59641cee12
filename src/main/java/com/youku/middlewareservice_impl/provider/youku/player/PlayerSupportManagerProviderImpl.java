package com.youku.middlewareservice_impl.provider.youku.player;

import app.player.detail.utils.DetailPlayerUtils;
import youku.player.util.PlayerSupportProvider;

/** The app's player-support service: the device abilities, kept between starts. */
public class PlayerSupportManagerProviderImpl implements PlayerSupportProvider {
    @Override
    public String getSupportFvvStatus() {
        return DetailPlayerUtils.getSupportFvv();
    }

    @Override
    public String getSupportHbrStatus() {
        return DetailPlayerUtils.getSupportHbr();
    }
}
