package com.youku.manufacture.channel.configs;

import app.channel.ChannelUtil;

import java.util.List;

/** Xiaomi (MIUI): the keys in the product partition's build.prop, then the system one. */
public class XiaomiConfig {
    public static final XiaomiConfig instance = new XiaomiConfig();

    /** Appends this config's loaders to the chain, after those already there. */
    public void registerLoaderTo(List<ChannelUtil.Loader<String[]>> loaders) {
        loaders.add(new ChannelUtil.FileLoader("/product/build.prop"));
        loaders.add(new ChannelUtil.FileLoader("/system/build.prop"));
    }
}
