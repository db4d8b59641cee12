package com.yunos.tvhelper.support.biz.orange;

import com.taobao.orange.OrangeConfigImpl;

/**
 * The multiscreen (casting) settings of the remote config, namespace "multiscreen"; a value that
 * is missing or not a number gives the default.
 */
public class MultiscreenCfg {
    private static final String NAMESPACE = "multiscreen";

    /** How hard the phone must be shaken for a shake (sensor speed units). */
    public int get_shake_speed() {
        return readInt("shake_speed", 100);
    }

    /** Minimum time between two shakes, in ms. */
    public int get_shake_interval() {
        return readInt("shake_interval", 1024);
    }

    /** Whether cloud casting (to receivers bound through the cloud) is on. */
    public boolean isSupport_ott_cloudcast() {
        return readInt("support_ott_cloudcast", 0) == 1;
    }

    /** Whether cloud casting is also offered on mobile data. */
    public boolean isSupport_ott_cloudcast_4g() {
        return readInt("support_ott_cloudcast_4g", 0) == 1;
    }

    /** Whether NFC tags can bind a cloud-cast receiver. */
    public boolean isSupport_ott_cloudcast_nfc() {
        return readInt("support_ott_cloudcast_nfc", 0) == 1;
    }

    /** How long to wait for a cloud bind to be applied, in ms. */
    public int get_apply_time_out_ms() {
        return readInt("apply_time_out_ms", 10000);
    }

    /** Whether going to the background / foreground starts a device search. */
    public boolean enableAppStatSearch() {
        return readInt("enable_app_stat_search", 1) == 1;
    }

    /** Whether a search failing with "not initialized" restarts the search engine. */
    public final boolean search_error_init_stack = readInt("search_error_init_stack", 1) == 1;

    private static int readInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(OrangeConfigImpl.a.a(NAMESPACE, key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
