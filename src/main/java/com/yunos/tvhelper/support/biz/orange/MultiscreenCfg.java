package com.yunos.tvhelper.support.biz.orange;

import com.taobao.orange.OrangeConfigImpl;

/**
 * The multiscreen (casting) settings of the remote config, namespace "multiscreen"; a value that
 * is missing or not a number gives the default.
 */
public class MultiscreenCfg implements com.yunos.tvhelper.support.api.OrangePublic.IOCfg {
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

    /** Whether H.265 streams may be cast to receivers that decode them. */
    public boolean isEnable_h265() {
        return readInt("enable_h265", 1) == 1;
    }

    /** Whether receivers that fetch the stream by vid themselves are cast to by vid. */
    public boolean isEnable_support_vid() {
        return readInt("enable_support_vid", 1) == 1;
    }

    /** Whether live streams may be cast as H.265 to receivers that decode them. */
    public boolean enable_h265_live() {
        return readInt("enable_h265_live", 1) == 1;
    }

    /** Whether a live cast request carries the receiver's play ability. */
    public boolean enable_play_ability_live() {
        return readInt("enable_play_ability_live", 1) == 1;
    }

    /** Whether live streams may be cast in high bit rate to receivers that play it. */
    public boolean enable_hbr_live() {
        return readInt("enable_hbr_live", 1) == 1;
    }

    /** Whether 4K may be asked for receivers that play it. */
    public boolean isEnable_4k() {
        return readInt("enable_4k", 1) == 1;
    }

    /** Whether the receiver's play-ability bits are sent with a cast request. */
    public boolean isEnable_zreal() {
        return readInt("enable_zreal", 1) == 1;
    }

    /** Whether adaptive bit rate (master playlist) may be asked for receivers that play it. */
    public boolean isEnable_abr() {
        return readInt("enable_abr", 1) == 1;
    }

    /** Whether HDR qualities are left out of the cast quality list. */
    public final boolean filter_hdr = readInt("filter_hdr", 0) == 1;

    /** Whether a cast request names the receiver's device kind (p_device). */
    public final boolean enable_p_device = readInt("enable_p_device", 1) == 1;

    /** Whether a search failing with "not initialized" restarts the search engine. */
    public final boolean search_error_init_stack = readInt("search_error_init_stack", 1) == 1;

    /** Seconds after which the devices only the server listed are looked for locally again. */
    public final int check_find_dev_time = readInt("check_find_dev_time", 10);

    /** Minimum time between two showings of the HBR definition / danmaku guide, and of the 1080P guide, ms. */
    public long get_show_guide_time_ms() {
        return readInt("show_guide_time_ms", 24 * 60 * 60 * 1000);
    }

    public long get_show_guide_1080_time_ms() {
        return readInt("show_guide_1080_time_ms", 24 * 60 * 60 * 1000);
    }

    /** Minimum time between a dismissed control-panel ad and its next showing, ms. */
    public long get_show_ad_time_ms() {
        return readInt("show_ad_time_ms", 10 * 60 * 1000);
    }

    /** Whether the control panel may show its clip ad. */
    public boolean enable_ad2() {
        return readInt("enable_ad2", 1) == 1;
    }

    /** How long a guide bubble stays, ms. */
    public long get_dismiss_definition_guide_time_ms() {
        return readInt("dismiss_definition_guide_time_ms", 5000);
    }

    /** Whether the device list page repeats a device search while it is shown. */
    public final boolean timer_search = readInt("timer_search", 1) == 1;

    /** Whether the device list page repeats the online check of the listed devices. */
    public final boolean check_online_device = readInt("check_online_device", 1) == 1;

    /** The receiver manufacturers whose UPC tells H.265 support, as a JSON array of names. */
    public final String upc_white_list = OrangeConfigImpl.a.a(NAMESPACE, "upc_white_list", "[]");

    /** Address of the casting tips page; "" when the remote config names none. */
    public final String proj_tv_url = OrangeConfigImpl.a.a(NAMESPACE, "proj_tv_url", "");

    /** The page the CIBN entry opens; empty gives the built-in page. */
    public final String cibn_jump_url = OrangeConfigImpl.a.a(NAMESPACE, "cibn_jump_url", "");

    /** How long after a device search its result is reported, in seconds. */
    public final int discovery_upload_time = readInt("discovery_upload_time", 30);

    private static int readInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(OrangeConfigImpl.a.a(NAMESPACE, key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
