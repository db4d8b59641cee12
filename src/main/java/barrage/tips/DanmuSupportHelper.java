/*
 * Decides whether danmaku can be shown for the current video and sends each negative result to the
 * danmaku monitor, mostly under code 1052, with a bracketed diagnostic and the video id. Support
 * needs the "barrage" preference, a "bullet" stream type and a non-panorama video. The type comes
 * from the SDK video info for online plays and from the download record for offline plays. The
 * class also fetches the DanmakuManager over the player's event bus, and refreshDanmaku uses it to
 * reapply the contour setting.
 */
package barrage.tips;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.receiver.DanmakuManager;
import app.core.middleware.service.feature.FeatureSwitch;
import app.video.component.api.DanmakuStateService;
import app.video.danmaku.common.monitor.DanmakuMonitor;
import app.video.danmaku.common.monitor.MonitorRegistry;
import app.player.helpers.AbrQualityHelper;
import app.player2.Player;
import app.plugin3.BasePlugin2;
import app.util3.PlayerPreferences;

import app.logging.core.Logger2;
import app.core.service.ServiceLocator;
import app.core.player.data.VideoUrlInfo;

import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.IDownload;

import java.util.Arrays;

import playback.session.VideoInfoAccessor;

public class DanmuSupportHelper {

    public static final String TAG = "h";

    /**
     * Sends a synchronous request over the event bus and gives null for a null context, a non-200
     * response or any logged exception. The finally block releases the event on every path,
     * including the early return.
     */
    public static DanmakuManager getDanmakuManager(PlayerContext playerContext) {
        if (playerContext == null) {
            return null;
        }
        Event event = new Event("kubus://danmaku/notification/get_danmaku_manager_new");
        try {
            Response response = playerContext.getEventBus().request(event);
            if (response.code != 200) {
                return null;
            }
            return (DanmakuManager) response.body;
        } catch (Exception e) {
            Logger2.error(TAG, "exception message : " + e.getMessage());
        } finally {
            playerContext.getEventBus().release(event);
        }
        return null;
    }

    /**
     * The default of 1 means danmaku counts as enabled until another value is stored.
     */
    public static boolean isBarrageEnabled() {
        return PlayerPreferences.getIntWithDefault("barrage", 1) == 1;
    }

    /**
     * Gives a line such as "supportDanmuInvisible() - getDanmu:true isSupport:false
     * isPanorama:false". The last two parts appear only with SDK info, and computing isSupport may
     * send monitor reports of its own.
     */
    public static String describeSupport(PlayVideoInfo playVideoInfo, SdkVideoInfo sdkVideoInfo, DownloadInfo downloadInfo, boolean isPlayInfoPanorama) {
        StringBuilder info = new StringBuilder("supportDanmuInvisible() - ");
        info.append("getDanmu:").append(isBarrageEnabled());
        if (sdkVideoInfo != null) {
            info.append(" isSupport:").append(isBulletSupported(playVideoInfo, sdkVideoInfo, downloadInfo, isPlayInfoPanorama));
            info.append(" isPanorama:").append(sdkVideoInfo.isPanorama);
        }
        return info.toString();
    }

    /**
     * Only offline plays are looked up; other plays, or a missing IDownload service, give null.
     */
    public static DownloadInfo getDownloadInfo(PlayVideoInfo playVideoInfo) {
        DownloadInfo downloadInfo = null;
        if (isOfflineVideo(playVideoInfo)) {
            IDownload download = ServiceLocator.get(IDownload.class);
            if (download != null) {
                downloadInfo = download.getDownloadInfo(playVideoInfo.vid);
            }
        }
        return downloadInfo;
    }

    /**
     * Prefers the media info's file id and uses the play request's vid when that id is empty.
     */
    public static String getVideoId(Player player) {
        String vid = null;
        VideoInfoAccessor infoAccessor;
        if (player == null || (infoAccessor = player.getMediaInfo()) == null) {
            return null;
        }
        vid = infoAccessor.getFileId();
        if (TextUtils.isEmpty(vid)) {
            PlayVideoInfo playVideoInfo = player.getCurrentVideoInfo();
            if (playVideoInfo != null) {
                vid = playVideoInfo.vid;
            }
        }
        return vid;
    }

    /**
     * True when the danmu switch is on for the player source, otherwise when go-show mode applies;
     * context and its player must be non-null.
     */
    public static boolean hasBarrageMode(PlayerContext context) {
        return AbrQualityHelper.isDanmuSwitchOn(AbrQualityHelper.getPlayerSource(context)) || DanmuSupportHelper.isGoShowMode(context.getPlayer().getCurrentVideoInfo());
    }

    public static boolean isOfflineVideo(PlayVideoInfo playVideoInfo) {
        return playVideoInfo != null && playVideoInfo.playType == 1;
    }

    public static boolean isSpecialVideoType(SdkVideoInfo sdkVideoinfo) {
        return sdkVideoinfo != null && sdkVideoinfo.getVideoType() == 9;
    }

    /**
     * The params map is read only when the go-show switch is on, and then playVideoInfo must be
     * non-null.
     */
    public static boolean isGoShowMode(PlayVideoInfo playVideoInfo) {
        return FeatureSwitch.isGoShowEnabled()
                && "1".equals(playVideoInfo.params.get("YKBarrageGoShowMode"));
    }

    /**
     * For offline plays, a missing download record is looked up by the SDK vid, and support needs
     * a "bullet" type and a non-panorama play. For online plays the SDK info is asked for
     * "bullet", so sdkVideoInfo must be non-null there.
     */
    public static boolean isBulletSupported(PlayVideoInfo playVideoInfo, SdkVideoInfo sdkVideoInfo, DownloadInfo downloadInfo, boolean isPlayInfoPanorama) {
        boolean isSupport = false;
        if (isOfflineVideo(playVideoInfo)) {
            if (downloadInfo == null) {
                IDownload download = ServiceLocator.get(IDownload.class);
                if (download != null && sdkVideoInfo != null) {
                    downloadInfo = download.getDownloadInfo(sdkVideoInfo.getVid());
                }
            }
            isSupport = hasBulletType(downloadInfo) && !isPlayInfoPanorama;
        } else {
            isSupport = sdkVideoInfo.hasType("bullet");
            // On a miss the report shows whether the UPS result or its video part was absent and
            // otherwise lists the types. This separates a missing result from one without
            // "bullet".
            if (!isSupport) {
                boolean temp = sdkVideoInfo.upsResult == null;
                String info_null = "videoInfoNull:" + temp;
                // The check stops at a missing result, so getVideo() is never called on null, and
                // the type text stays empty.
                boolean video_null = temp || sdkVideoInfo.upsResult.getVideo() == null;
                String video_null_info = ", videoNull:" + video_null;
                String tp = video_null ? "" : Arrays.toString(sdkVideoInfo.upsResult.getVideo().type);
                String type = ", type:" + tp;
                MonitorRegistry.get(DanmakuMonitor.class)
                        .reportError("1052", "isSupport[" + info_null + video_null_info + type + "]", sdkVideoInfo.getVid());
            }
        }
        return isSupport;
    }

    /**
     * Returns true at the first "bullet" entry. Otherwise it reports code 1051 with the record's
     * types, or "[def]" when the record or its types are null, plus the record's vid.
     */
    public static boolean hasBulletType(DownloadInfo offlineInfo) {
        String[] type = new String[]{"def"};
        if (offlineInfo != null && offlineInfo.types != null) {
            String[] types = offlineInfo.types;
            int length = types.length;

            for(int i = 0; i < length; ++i) {
                String t = types[i];
                if (t != null && t.equals("bullet")) {
                    return true;
                }
            }
            type = offlineInfo.types;
        }
        String vid = offlineInfo != null?offlineInfo.videoId:null;
        MonitorRegistry.get(DanmakuMonitor.class).reportError("1051", Arrays.toString(type), vid);
        return false;
    }

    /**
     * Sets refreshFlag to 1 on the session config. When a danmaku view exists, it reapplies
     * contour on or off from the settings singleton and signals the update with an empty event.
     */
    public static void refreshDanmaku(PlayerContext playerContext) {
        DanmakuManager danmakuManager = getDanmakuManager(playerContext);
        if (danmakuManager != null) {
            DanmakuSession config = danmakuManager.danmakuSdkConfig;
            if (config != null) {
                config.refreshFlag = 1;
            }
            if (danmakuManager.danmakuCoreApi.getDanmakuView() != null) {
                if (!DanmakuSettings.Holder.INSTANCE.contourEnabled) {
                    danmakuManager.applyContourOff();
                }else{
                    danmakuManager.applyContourOn();
                }
                DanmakuEvent event = new DanmakuEvent();
                danmakuManager.onContourSwitchUpdate(event);
            }
        }

        // The state service is notified even when no manager was found.
        if (ServiceLocator.get(DanmakuStateService.class) != null) {
            ServiceLocator.get(DanmakuStateService.class).notifyChanged(true);
        }
    }

    /**
     * On failure the check runs again for the report text, so its own monitor report is sent a
     * second time next to this one.
     */
    public static boolean checkSupportDanmu(PlayerContext playerContext, VideoUrlInfo info) {
        boolean supported = isSupportedByPlayer(info);
        if (!supported) {
            report(playerContext, "supportDanmuInvisible:" + isSupportedByPlayer(info));
        }
        return supported;
    }

    /**
     * Video-level form of checkSupportDanmu; the check is also run again for the report text.
     */
    public static boolean checkSupportDanmuInfo(PlayerContext playerContext, PlayVideoInfo playVideoInfo, SdkVideoInfo sdkVideoInfo, DownloadInfo downloadInfo, boolean isPlayInfoPanorama) {
        boolean supported = isSupportedByVideo(playVideoInfo, sdkVideoInfo, downloadInfo, isPlayInfoPanorama);
        if (!supported) {
            report(playerContext, "supportDanmuInvisible:" + isSupportedByVideo(playVideoInfo, sdkVideoInfo, downloadInfo, isPlayInfoPanorama));
        }
        return supported;
    }

    /**
     * Local sources with an IDownload service take the first branch and use the download record's
     * types. Everything else, including a null info, uses the URL info's own danmu flag.
     */
    @Deprecated
    public static boolean isSupportedByPlayer(VideoUrlInfo info) {
        if (info != null && info.videoInfo.isLocalSource()) {
            IDownload download = ServiceLocator.get(IDownload.class);
            if (download != null) {
                DownloadInfo downloadInfo = download.getDownloadInfo(info.videoInfo.getVid());
                boolean supported = isBarrageEnabled()
                        && (info.videoInfo.isLocalSource() ? hasBulletType(downloadInfo) : info.isSupportDanmu())
                        && !info.videoInfo.isPanorama;
                if (!supported) {
                    StringBuilder builder = new StringBuilder("supportDanmuInvisible[");
                    builder.append(MiscUtils.newBuilder(
                            "getDanmu():" + isBarrageEnabled()));
                    builder.append(", videoInfo:" + (true));
                    builder.append(", isSupport:" + (
                            info.videoInfo.isLocalSource() ? hasBulletType(downloadInfo) : info.isSupportDanmu()));
                    builder.append(", isPanorama:" + (
                            !info.videoInfo.isPanorama));
                    builder.append("]");
                    String vid = info.getVid();
                    MonitorRegistry.get(DanmakuMonitor.class).reportError("1052", builder.toString(), vid);
                }
                return supported;
            }
        }

        // info is checked before use, so a null info gives false and a report with a null vid.
        boolean support = isBarrageEnabled() &&
                info != null && info.isSupportDanmu() && !info.videoInfo.isPanorama;
        if (!support) {
            StringBuilder builder = new StringBuilder("supportDanmuInvisible[");
            builder.append(MiscUtils.newBuilder(
                    "getDanmu():" + isBarrageEnabled()));
            builder.append(", videoInfo:" + (info != null));
            builder.append(", isSupportDanmu:" + (
                    info != null && info.isSupportDanmu()));
            builder.append(", isPanorama:" + (
                    info != null && !info.videoInfo.isPanorama));
            builder.append("]");
            String vid = info != null ? info.getVid() : null;
            MonitorRegistry.get(DanmakuMonitor.class).reportError("1052", builder.toString(), vid);
        }
        return support;
    }

    /**
     * sdkVideoInfo is checked for null before isBulletSupported, whose online branch dereferences
     * it.
     */
    public static boolean isSupportedByVideo(PlayVideoInfo playVideoInfo, SdkVideoInfo sdkVideoInfo, DownloadInfo downloadInfo, boolean isPlayInfoPanorama) {
        boolean support = isBarrageEnabled() &&
                sdkVideoInfo != null && isBulletSupported(playVideoInfo, sdkVideoInfo, downloadInfo, isPlayInfoPanorama)
                && !sdkVideoInfo.isPanorama;
        // Building the message calls isBulletSupported again, which may send its own 1051 or 1052
        // report first.
        if (!support) {
            StringBuilder builder = new StringBuilder("supportDanmuInvisible[");
            builder.append(MiscUtils.newBuilder(
                    "getDanmu():" + isBarrageEnabled()));
            builder.append(", videoInfo:" + (sdkVideoInfo != null));
            builder.append(", isSupport:" + (
                    sdkVideoInfo != null && isBulletSupported(playVideoInfo, sdkVideoInfo, downloadInfo, isPlayInfoPanorama)));
            builder.append(", isPanorama:" + (
                    sdkVideoInfo != null && !sdkVideoInfo.isPanorama));
            builder.append("]");
            String vid = sdkVideoInfo != null ? sdkVideoInfo.getVid() : null;
            MonitorRegistry.get(DanmakuMonitor.class).reportError("1052", builder.toString(), vid);
        }

        return support;
    }

    /**
     * Wraps the text as "supportDanmu[...]" and takes the vid from the player only when a context
     * exists.
     */
    private static void report(final PlayerContext playerContext, String info) {
        final String desc = "supportDanmu[" + info + "]";
        final String vid = playerContext != null ? BasePlugin2.safeGetVid(playerContext.getPlayer()) : null;
        MonitorRegistry.get(DanmakuMonitor.class).reportError("1052", desc, vid);
    }

}
