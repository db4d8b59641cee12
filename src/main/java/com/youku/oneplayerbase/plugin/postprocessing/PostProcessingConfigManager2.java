/*
 * Decides from remote config in the pp_hdr namespace whether video post-processing is on, and
 * keeps four HLS SDR profile names in a shared static list. The switch key is read, through
 * PostProcessingSwitch.isEnabled, only when the master flag is exactly "1".
 */
package com.youku.oneplayerbase.plugin.postprocessing;

import app.config.ConfigCenter;
import app.util3.Logger2;

import com.taobao.tlog.adapter.AdapterForTLog;

import java.util.ArrayList;

public class PostProcessingConfigManager2 {
    private static final String NAMESPACE = "pp_hdr";
    private static final String POST_PROCESSING_ENABLE_KEY = "app_post_processing_enable";
    private static final String POST_PROCESSIN_SWITCH_KEY = "app_post_processing_switch";
    private static final String TAG = "PostProcessing.PPM2";
    /**
     * Public, static and filled once, so every caller shares and can change the same list.
     */
    public static ArrayList<String> hlsSdrProfiles = new ArrayList();

    static {
        hlsSdrProfiles.add("hls4hd2_sdr");
        hlsSdrProfiles.add("hls5hd2_sdr");
        hlsSdrProfiles.add("hls4hd3_sdr");
        hlsSdrProfiles.add("hls5hd3_sdr");
    }

    public static boolean isPostProcessingEnable() {
        boolean enable = false;
        Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", NAMESPACE, POST_PROCESSING_ENABLE_KEY, "0");
        // With no ConfigCenter instance the default "0" applies, so the method returns false.
        String postProcessingEnable = ConfigCenter.getInstance() != null ? ConfigCenter.getInstance().getConfig(NAMESPACE, POST_PROCESSING_ENABLE_KEY, "0") : "0";
        if ("1".equals(postProcessingEnable)) {
            Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", NAMESPACE, POST_PROCESSIN_SWITCH_KEY, "");
            enable = PostProcessingSwitch.isEnabled(ConfigCenter.getInstance() != null ? ConfigCenter.getInstance().getConfig(NAMESPACE, POST_PROCESSIN_SWITCH_KEY, "") : "");
        }
        AdapterForTLog.loge(TAG, "isPostProcessingEnable namespace = pp_hdr enable = " + enable);
        return enable;
    }
}
