/*
 * At class load, builds the full config URL with MiscUtils from a base URL ending in t=.
 */
package app.seltenex.room;

import app.common.helpers.MiscUtils;

public class AppConfig {
    private final static String CONFIG_URL = "https://config.example/cfg/e2314aface3d40f4aa0c73ee50c1b846.json?t=";
    public final static String CONFIG_FULL_URL = MiscUtils.build(MiscUtils.newBuilder(CONFIG_URL));
}
