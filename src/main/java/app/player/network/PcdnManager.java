/*
 * Decides whether PCDN is enabled for on-demand or live playback, using the network type and
 * remote config. It binds the accelerator service at construction when the system player is not in
 * use. On Wi-Fi, a per-type config switch decides. Otherwise the result needs both a config switch
 * of "1" and a negative free-flow check, and that decision is logged remotely.
 */
package app.player.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.player.core2.SystemPlayerSelector;

import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.playerservice.axp.p2p.PcdnType;
import com.youku.service.acc.AcceleraterManager;

import app.main.config.acc.AcceleraterConfig;

public class PcdnManager {

    public static PcdnManager instance;
    public AcceleraterManager accelerater;
    
    public PcdnManager(Context context) {
        // resolveUseSystemPlayer is read only once, here; accelerater stays null when this branch
        // is skipped.
        if (!SystemPlayerSelector.getInstance().resolveUseSystemPlayer()
                && AcceleraterConfig.config.keys.contains("")) {
            accelerater = AcceleraterManager.getInstance(context);
            accelerater.bindService();
        }
    }

    /**
     * 是否开启pcdn
     * 
     * @param type 点播/直播
     */
    public boolean isPcdnEnabled(Context context, PcdnType type) {
        boolean result = false;
        boolean isWifi = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // Any failure while reading connectivity leaves isWifi false, so the non-Wi-Fi path is
            // taken.
            isWifi = (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Both Wi-Fi switches default to "1"; a type other than VOD or LIVE compares "0" and falls
        // to the else branch.
        if (isWifi && "1".equals(type==PcdnType.VOD? ConfigCenter.getInstance().getConfig("app_initialize", "p2p_vod_enable_wifi", "1") : type==PcdnType.LIVE ?  ConfigCenter.getInstance().getConfig("app_initialize", "p2p_live_enable_wifi", "1"): "0")) {
            result = true;
        } else {
            boolean isCarrierNet = FreeFlowChecker.isFreeFlow2("");
            String p2pConfig = "0";
            if (type==PcdnType.VOD) {
                if (MiscUtils.isConfigMatched("downloader_config", "", "0", "1")) {
                    p2pConfig = ConfigCenter.getInstance().getConfig("app_initialize", "", "0");
                } else {
                    p2pConfig = ConfigCenter.getInstance().getConfig("app_initialize", "", "0");
                }
            } else if (type==PcdnType.LIVE) {
                p2pConfig = ConfigCenter.getInstance().getConfig("app_initialize", "p2p_live_enable_4G", "0");
            }
            boolean isP2pConfig = "1".equals(p2pConfig);
            // E.g. LIVE off Wi-Fi with p2p_live_enable_4G set to "1" and free flow false gives
            // true, while free flow true gives false.
            if (!isCarrierNet && isP2pConfig) {
                result = true;
            }
            StringBuilder sb = MiscUtils.buildLogLine("", isCarrierNet, "", isP2pConfig, "");
            sb.append(result);
            RemoteLogger.log("CacheManager-Player", sb.toString());
        }

        return result;
    }
}
