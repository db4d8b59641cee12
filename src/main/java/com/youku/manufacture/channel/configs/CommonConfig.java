package com.youku.manufacture.channel.configs;

import app.channel.ChannelUtil;

import java.util.List;

/** Loaders tried on every device first: the channel keys as system properties. */
public class CommonConfig {
    public static final CommonConfig instance = new CommonConfig();

    /** Appends this config's loaders to the chain, after those already there. */
    public void registerLoaderTo(List<ChannelUtil.Loader<String[]>> loaders) {
        loaders.add(new ChannelUtil.SystemPropertiesLoader(android.os.Build.BRAND));
    }
}
