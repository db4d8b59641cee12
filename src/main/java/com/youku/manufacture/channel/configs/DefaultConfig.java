package com.youku.manufacture.channel.configs;

import app.channel.ChannelUtil;

import java.util.List;

/** Loaders for makers without their own config: the keys in the system build.prop. */
public class DefaultConfig {
    public static final DefaultConfig instance = new DefaultConfig();

    /** Appends this config's loaders to the chain, after those already there. */
    public void registerLoaderTo(List<ChannelUtil.Loader<String[]>> loaders) {
        loaders.add(new ChannelUtil.FileLoader("/system/build.prop"));
    }
}
