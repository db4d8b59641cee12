package com.youku.hihonor.provider_impl;

import core.modules.middleware.api.honor.provider.HonorWhiteBoxApi;

/**
 * The Honor edition's answer about the device's first-run setup (OOBE): the launch redirect marks
 * a start that came from the setup wizard, and the app then starts nothing else.
 */
public class HiHonorWhiteBoxProviderImpl implements HonorWhiteBoxApi {

    /** Set when the app was launched from the device's first-run setup. */
    public static volatile boolean isOOBEBoot;

    @Override
    public boolean isOOBEBoot() {
        return isOOBEBoot;
    }
}
