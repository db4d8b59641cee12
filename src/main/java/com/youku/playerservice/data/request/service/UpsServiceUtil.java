/*
 * Builds two bitmasks, returned as decimal strings, that describe what this client can play.
 * getAbilityBits combines the requested definition, the mute flag, the offline-cache flag, GPU
 * checks and several remote config switches, and gives each capability the bit at its enum
 * position. getPlaybackFlags marks that PWHDR is not playable and that a screen-correction file is
 * missing. The two methods share no state and can be called in any order.
 */
package com.youku.playerservice.data.request.service;

import android.content.Context;

import app.evnelor.util.GpuSupport;
import app.evnelor.util.HdrSupport;
import app.sdk.common.support.Logger;
import app.util3.OrangeConfigProxy;
import app.config.ConfigCenter;
import app.player2.VideoParams;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;

import java.io.File;

public class UpsServiceUtil {

    /**
     * Each constant's bit is 1 shifted left by its ordinal: HDR_50FPS_720P is 1, HDR_50FPS_1080P
     * is 2, and BIT_10 is 1<<27. Inserting or reordering constants moves every later bit. The
     * RESERVED entries hold their positions. Ordinals must stay below 31 to keep the int positive.
     */
    public enum Ability {
        HDR_50FPS_720P,
        HDR_50FPS_1080P,
        HDR_50FPS_4K,
        HDR_TRY_STREAM,

        PWHDR_50FPS,
        PWHDR_720P,
        PWHDR_1080P,

        AD_MANTIANXING,

        HDR_SUPPORT,
        HDR_4K_SUPPORT,
        STREAM_AD_REAL_VIDEO_SEPARATE,
        ON_SITE_HDR_SUPPORT,

        DRM_SUPPORT,
        RESERVED_0,
        CACHE_SHOW_ALL_DEF,
        FOUR_K_SUPPORT,

        HDR10,
        HBR,
        HBR_HD3,
        HBR_2K,
        HBR_4K,
        HBR_HFR,
        HBR_PW,
        AV1,
        MULTI_SUBTITLES,
        HBR_120,
        RESERVED_1,
        BIT_10,
        ;

        public int getBit() {
            return 1 << this.ordinal();
        }
    }

    /**
     * Starts from 0 and ORs in one bit per condition. AD_MANTIANXING, HDR_SUPPORT and
     * STREAM_AD_REAL_VIDEO_SEPARATE are always set, giving at least 128+256+1024=1408. videoParams
     * must not be null.
     */
    public static String getAbilityBits(SdkVideoInfo sdkVideoInfo, VideoParams videoParams) {
        int bits = 0;

        String definition = videoParams.definition;
        if (definition != null) {
            if (definition.equals("4K_50")) {
                bits = bits | Ability.HDR_50FPS_4K.getBit();
            }

            if (definition.equals("1080P_50")) {
                bits = bits | Ability.HDR_50FPS_1080P.getBit();
            }

            if (definition.equals("720P_50")) {
                bits = bits | Ability.HDR_50FPS_720P.getBit();
            }
        }

        if (sdkVideoInfo != null && sdkVideoInfo.isOfflineCache) {
            bits = bits | Ability.HDR_TRY_STREAM.getBit();
        }

        // Muted playback always adds PWHDR_720P and PWHDR_1080P. It adds PWHDR_50FPS only for
        // "4K_50" or "1080P_50". For example, muted "4K_50" contributes 4|16|32|64=116. Unmuted
        // playback instead only checks on-site HDR support.
        if (videoParams.muted) {
            if (definition != null && (definition.equals("4K_50") || definition.equals("1080P_50"))) {
                bits = bits | Ability.PWHDR_50FPS.getBit();
            }
            bits = bits | Ability.PWHDR_720P.getBit()
                    | Ability.PWHDR_1080P.getBit();
        } else {
            if (sdkVideoInfo != null && HdrSupport.isOnSiteHdrSupported(sdkVideoInfo)) {
                bits = bits | Ability.ON_SITE_HDR_SUPPORT.getBit();
            }
        }


        bits = bits
                | Ability.AD_MANTIANXING.getBit()
                | Ability.HDR_SUPPORT.getBit()
                | Ability.STREAM_AD_REAL_VIDEO_SEPARATE.getBit();

        // DRM mix
        OrangeConfigProxy instance = OrangeConfigProxy.Holder.instance;
        // DRM is enabled by default because the config fallback is "1".
        String configDrmEnable = instance.getConfig("youku_player_config", "drm_mix_support", "1");
        if ("1".equals(configDrmEnable)) {
            bits = bits | Ability.DRM_SUPPORT.getBit();
        }


        // Requires sourceType 1, no cache-definition restriction, and the config switch, which
        // defaults to on. This check dereferences playInfo without a null check.
        if(sdkVideoInfo!= null
                && sdkVideoInfo.playInfo.sourceType==1
                && !GpuSupport.isCacheDefinitionRestricted()
                && "1".equals(instance.getConfig("youku_player_config","cache_show_all_definition","1"))){
            bits = bits | Ability.CACHE_SHOW_ALL_DEF.getBit();
        }


        // && binds tighter than ||, so the config force flag alone sets 4K. Otherwise both device
        // support and the 4k_support switch are needed.
        if( "1".equals(instance.getConfig("youku_player_config","force_show_4k","0"))
                || MediaMap.supports4K() && "1".equals(instance.getConfig("player_config",  "4k_support", "0"))){
            bits = bits | Ability.FOUR_K_SUPPORT.getBit();
        }

        // HDR10
        Logger.logf("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "pp_hdr10", "hdr10_ability", "0");
        // When ConfigCenter has no instance, the default "0" is used, so HDR10 stays off unless it
        // is configured.
        if("1".equals(ConfigCenter.getInstance() == null ? "0"
                : ConfigCenter.getInstance().getConfig("pp_hdr10","hdr10_ability", "0"))){
            bits = bits | Ability.HDR10.getBit();
        }

        //HBR
        if(GpuSupport.isHbrSupported()) {
            bits = bits | Ability.HBR.getBit() | Ability.HBR_HD3.getBit();

            //2K 4K
            String maxQuality = instance.getConfig("z_real_config", "max_quality", "");
            if ("2K".equalsIgnoreCase(maxQuality)) {
                bits = bits | Ability.HBR_2K.getBit();
            } else if ("4K".equalsIgnoreCase(maxQuality)) {
                bits = bits | Ability.HBR_2K.getBit() | Ability.HBR_4K.getBit();
            }

            //120fps 60fps
            String maxFps = instance.getConfig("z_real_config", "max_fps", "");
            if ("120".equals(maxFps)) {
                bits = bits | Ability.HBR_HFR.getBit() | Ability.HBR_120.getBit();
            } else if ("60".equals(maxFps)) {
                bits = bits | Ability.HBR_HFR.getBit();
            }

            //HBR Pwhdr
            String pwhdrAbility = instance.getConfig("z_real_config", "z_real_with_pwhdr", "0");
            if (videoParams.muted && "1".equals(pwhdrAbility)) {
                bits  = bits | Ability.HBR_PW.getBit();
            }
        }

        //AV1
        Logger.logf("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "player_switch", "enable_av1", "1");
        // AV1 defaults to on, including when ConfigCenter has no instance.
        if("1".equals(ConfigCenter.getInstance() == null ? "1"
                : ConfigCenter.getInstance().getConfig("player_switch","enable_av1", "1"))){
            bits = bits | Ability.AV1.getBit();
        }

        Logger.logf("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "subtitle_multi_lang",
                "enable_multi_lang", "0");
        boolean isEnableMultilingualSubtitle = "1".equals(ConfigCenter.getInstance() != null
                ? ConfigCenter.getInstance().getConfig("subtitle_multi_lang", "enable_multi_lang", "0") : "0");
        Logger.log("AliSubtitleConfig", "enableMultiLangSubtitle: " + isEnableMultilingualSubtitle);
        Logger.log("AliSubtitle", "enableMultiLangSubtitle: " + isEnableMultilingualSubtitle);
        if(isEnableMultilingualSubtitle){
            Logger.log("AliSubtitle", "enable multi lang subtitle");
            bits = bits | Ability.MULTI_SUBTITLES.getBit();
        }

        // 10bit
        int bitDepth = 8;
        // bitDepth starts at 8. A non-numeric config value makes parseInt throw, which is
        // swallowed, so it stays 8. Only a value of 10 or more sets BIT_10.
        try {
            Logger.logf("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "player_bitdepth_ability",
                    "max_bitdepth", "8");
            String maxBitDepth = ConfigCenter.getInstance() != null
                    ? ConfigCenter.getInstance().getConfig("player_bitdepth_ability", "max_bitdepth", "8") : "8";
            bitDepth = Integer.parseInt(maxBitDepth);
        } catch (Exception e) {
        }
        if (bitDepth >= 10) {
            bits = bits | Ability.BIT_10.getBit();
        }

        return String.valueOf(bits);
    }

    /**
     * Bit 1 means the playback is not muted, so PWHDR cannot be played. Bit 4 means the
     * screen-correction file is absent. For example, unmuted with no file gives "5", and muted
     * with the file present gives "0".
     */
    public static String getPlaybackFlags(Context context, VideoParams videoParams) {
        int flags = 0;
        boolean canPlayPWHDR = videoParams.muted;
        AdapterForTLog.loge("AlixUserAction",  "支持PWHDR？ " + canPlayPWHDR);
        if (!canPlayPWHDR) {
            flags = flags | 1;
        }

        boolean hasRealMatch = false;
        try {
            // A null context, a missing external cache dir, or any exception all leave
            // hasRealMatch false, so bit 4 is set.
            if (context != null && context.getExternalCacheDir() != null) {
                String preFilePath  = context.getExternalCacheDir().getAbsolutePath() + "/player_file_special/1001.json";
                AdapterForTLog.loge("AlixUserAction",  "屏幕矫正文件地址: " + preFilePath);
                File realMatch = new File(preFilePath);
                hasRealMatch = realMatch.exists();
            }
        } catch (Exception e) {
        }
        AdapterForTLog.loge("AlixUserAction",  "屏幕矫正文件是否存在？ " + hasRealMatch);
        if (!hasRealMatch) {
            flags = flags | 4;
        }

        return String.valueOf(flags);
    }
}
