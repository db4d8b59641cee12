package com.youku.manufacture.channel.configs;

import app.channel.ChannelUtil;

import java.util.List;

/** Meizu (Flyme): the keys in the system build.prop. */
public class MeizuConfig {
    public static final MeizuConfig instance = new MeizuConfig();

    /** True on Meizu's Flyme OS (its build display id names Flyme). */
    public static boolean isMeizuOS() {
        String display = android.os.Build.DISPLAY;
        return display != null && display.toLowerCase().contains("flyme");
    }

    /** Appends this config's loaders to the chain, after those already there. */
    public void registerLoaderTo(List<ChannelUtil.Loader<String[]>> loaders) {
        loaders.add(new ChannelUtil.FileLoader("/system/build.prop"));
    }
}
