package com.youku.manufacture.channel.configs;

import app.channel.ChannelUtil;

import java.util.List;

/** Lenovo: the keys in the build.prop under the system root (the java.home property, /system). */
public class LenovoConfig {
    public static final LenovoConfig instance = new LenovoConfig();

    /** Appends this config's loaders to the chain, after those already there. */
    public void registerLoaderTo(List<ChannelUtil.Loader<String[]>> loaders) {
        loaders.add(new ChannelUtil.SystemPropertyFileLoader("java.home", "/build.prop"));
    }
}
