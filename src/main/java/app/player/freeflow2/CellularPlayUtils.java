/*
 * Decides whether playback on a cellular network can get a pair of wifi and cellular domains from
 * the host scheduler. resolveCellularDomains turns the video's cached domain settings and the
 * free-flow mode into a RequestCfg and asks HostScheduler for a DomainCell. isCellularInterrupt
 * runs that resolution for the content and, unless ads are skipped, for the ad as well. Both
 * switches are read once, when the class loads.
 */
package app.player.freeflow2;

import android.text.TextUtils;

import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player2.FreeFlowDomains;
import app.player2.OPVideoInfoSink;
import app.player2.Player;
import lib.player.sdk.stream.DomainConfig;
import app.task.util.AppUtils2;

import com.taobao.tao.log.TLog;
import com.youku.arch.beast.hostschedule.DomainCell;
import com.youku.arch.beast.hostschedule.HostScheduler;
import com.youku.arch.beast.hostschedule.RequestCfg;
import com.youku.playerservice.data.SdkVideoInfo;

public class CellularPlayUtils {
    /**
     * Master switch for resolveCellularDomains: when it is false, no scheduler request is made and
     * every call returns null.
     */
    public static final boolean employHostSdk = AppUtils2.getOrangeBoolean("EMPLOY_HOST_SDK", true);
    public static final boolean employHostSdkOnEachTs = AppUtils2.getOrangeBoolean("EMPLOY_HOST_SDK_ON_EACH_TS", true);


    /**
     * 获取起播双域名
     * @return 双域名，无法获取时为null
     */
    public static FreeFlowDomains.Result resolveCellularDomains(
            OPVideoInfoSink currentVideoInfo,
            String preferStreamType,
            boolean isAd) {
        // Proxy-replace-URL mode always falls back to URL replacement, so no domain pair is
        // returned.
        if (!employHostSdk) return null;
        if (MultiScreenUtils.getFreeFlowResult().isProxyReplaceUrl()) return null;
        if (currentVideoInfo == null
                || TextUtils.isEmpty(preferStreamType)
                || MultiScreenUtils.getFreeFlowResult().isProxyReplaceUrl()) {
            try {
                TLog.logd("YoukuFreeFlow", "CellularPlayUtils",
                        "代理换地址模式或数据异常,仍用换地址逻辑");
            } catch (Throwable e) {}
            return null;
        }
        RequestCfg requestCfg = new RequestCfg();
        requestCfg.useAbsoluteFreeFlowDomain = MultiScreenUtils.getFreeFlowResult().isProxyReplaceHost();
        requestCfg.useProxyNewDomain = MultiScreenUtils.getFreeFlowResult().isProxyDomainRetrofitEnable();
        requestCfg.fileType = preferStreamType;
        boolean isFullScreen = MultiScreenUtils.isFullScreenMode(currentVideoInfo);
        // Ads always use AD mode; other playback uses FEED in full-screen mode and VIDEO
        // otherwise.
        requestCfg.playMode = isAd ? RequestCfg.PlayMode.AD : (isFullScreen ? RequestCfg.PlayMode.FEED : RequestCfg.PlayMode.VIDEO);

        SdkVideoInfo videoInfo = currentVideoInfo.getVideoInfo();
        if (videoInfo == null) {
            return null;
        }
        // If cacheSettings is null, each try block below throws and is swallowed, leaving that
        // domain unset; the scheduler is still queried with whatever was filled.
        DomainConfig domainConfig = videoInfo.cacheSettings;

        try {
            DomainCell adDomain = new DomainCell();
            // Only the ad domains are null-checked; missing hls or mp4 domains throw inside their
            // try blocks and leave that field unset.
            adDomain.wifi = domainConfig.adDomains != null ? domainConfig.adDomains.wifiDomain : null;
            adDomain.cellular = domainConfig.adDomains != null ? domainConfig.adDomains.cellularDomain : null;
            requestCfg.adDomain = adDomain;
        } catch (Throwable e) {}

        try {
            DomainCell hlsDomain = new DomainCell();
            hlsDomain.wifi = domainConfig.hlsDomains.wifiDomain;
            hlsDomain.cellular = domainConfig.hlsDomains.cellularDomain;
            requestCfg.hlsDomain = hlsDomain;
        } catch (Throwable e) {}

        try {
            DomainCell mp4Domain = new DomainCell();
            mp4Domain.wifi = domainConfig.mp4Domains.wifiDomain;
            mp4Domain.cellular = domainConfig.mp4Domains.cellularDomain;
            requestCfg.mp4Domain = mp4Domain;
        } catch (Throwable e) {}

        // A pair is returned only when the scheduler gives a non-empty cellular domain; with
        // hostSdkCheckWifi on, an empty wifi domain also rejects it.
        DomainCell domainCell = HostScheduler.getInstance().getDomain(requestCfg);
        if (domainCell != null
                && !TextUtils.isEmpty(domainCell.cellular)) {
            if (HostSdkConfig.hostSdkCheckWifi
                    && TextUtils.isEmpty(domainCell.wifi)) {
                return null;
            }
            String msg = "起播时获取双域名,cellular:"
                    + domainCell.cellular
                    + ",wifi:"
                    + domainCell.wifi;
            try {
                TLog.logd("YoukuFreeFlow", "CellularPlayUtils", msg);
            } catch (Throwable e) {}
            // The Result takes wifi first and cellular second.
            return new FreeFlowDomains.Result(domainCell.wifi, domainCell.cellular);
        }
        return null;
    }

    /**
     * True only when the content's domains resolve and either the ad is skipped or the ad's
     * domains resolve too; for example, content resolves, skipAd is false and the ad gives null,
     * so the result is false. A player that is not an OPVideoInfoSink fails the cast, and the
     * method returns false.
     */
    public static boolean isCellularInterrupt(Player currentVideoInfo, String streamType) {
        try {
            OPVideoInfoSink videoInfoSink = (OPVideoInfoSink) currentVideoInfo;
            FreeFlowDomains.Result domains = resolveCellularDomains(videoInfoSink, streamType, false);
            if (domains != null) {
                if (videoInfoSink.getCurrentVideoInfo().skipAd) {
                    return true;
                }
                return resolveCellularDomains(videoInfoSink, streamType, true) != null;
            }
        } catch (Throwable throwable) {
            return false;
        }
        return false;
    }

}
