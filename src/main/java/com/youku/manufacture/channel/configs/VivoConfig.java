package com.youku.manufacture.channel.configs;

import app.channel.ChannelUtil;

import java.util.List;

/** Vivo: the keys in the vendor partition's build.prop, then the system one. */
public class VivoConfig {
    public static final VivoConfig instance = new VivoConfig();

    /** Appends this config's loaders to the chain, after those already there. */
    public void registerLoaderTo(List<ChannelUtil.Loader<String[]>> loaders) {
        loaders.add(new ChannelUtil.FileLoader("/vendor/build.prop"));
        loaders.add(new ChannelUtil.FileLoader("/system/build.prop"));
    }
}
