package com.youku.manufacture.channel.configs;

import app.channel.ChannelUtil;

import java.util.List;

/** Oppo (ColorOS): the keys in the my_product partition's build.prop, then the system one. */
public class OppoConfig {
    public static final OppoConfig instance = new OppoConfig();

    /** Appends this config's loaders to the chain, after those already there. */
    public void registerLoaderTo(List<ChannelUtil.Loader<String[]>> loaders) {
        loaders.add(new ChannelUtil.FileLoader("/my_product/build.prop"));
        loaders.add(new ChannelUtil.FileLoader("/system/build.prop"));
    }
}
