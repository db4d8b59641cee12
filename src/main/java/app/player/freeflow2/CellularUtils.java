/*
 * Decides, on cellular connections, whether playback must stop for a network prompt, and restarts
 * playback once it may go on. needCellularInterrupt has two paths: an AXP path that reads a
 * cache-range flag from a play_video event, and a path that checks the network type, local UPS and
 * the progress of a download. dispatchStartEvent sends either a replay event for interactive video
 * or a start or continue request, through the free-flow controller or straight to the player.
 */
package app.player.freeflow2;

import app.core.player.data.VideoUrlInfo;
import app.player.freeflow3.BaseFreeFlowController;
import app.player.freeflow3.Player4gStrategy;
import app.player.helpers.AxpSwitch;
import app.player.helpers.InteractiveVideoUtils;
import app.player2.OPVideoInfoSink;
import app.player2.Player;
import app.player2.FlowPlayer;
import playback.session.VideoInfoAccessor;
import app.task.util.AppUtils2;
import shared.app.log.core.AppLog;

import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player2.PlayerImpl;

public class CellularUtils {
    /**
     * Read once when the class loads; only the value "1" turns smooth switching on, and "1" is
     * also the value passed as the fallback argument.
     */
    public static final boolean smoothSwitchDomain =
            "1".equals(OrangeConfigImpl.a.a("FreeFlowSdkConfigTechnical",
                    "smoothSwitchDomain", "1"));


    /**
     * A Player4gStrategy controller gets posted events; any other controller goes through the
     * player itself.
     */
    public static void dispatchStartEvent(Player currentPlayer, BaseFreeFlowController freeFlowController) {
        if (freeFlowController instanceof Player4gStrategy) {
            if (InteractiveVideoUtils.isInteractive(currentPlayer.getCurrentVideoInfo()) && InteractiveReplayConfig.interactiveReplayEnable) {
                freeFlowController.postEvent(new Event("kubus://player/notification/iv_replay_material_video"));
            } else {
                // With smooth domain switching on, a fresh start request is posted rather than a
                // continue-play request.
                if (CellularUtils.smoothSwitchDomain) {
                    freeFlowController.postEvent(new Event("kubus://player/request/start"));
                } else {
                    freeFlowController.postEvent(new Event("kubus://player/request/continueplay"));
                }
            }
        } else {
            // The player must be a PlayerImpl on this path, or the cast throws.
            PlayerImpl playerImpl = (PlayerImpl) currentPlayer;
            if (InteractiveVideoUtils.isInteractive(currentPlayer.getCurrentVideoInfo()) && InteractiveReplayConfig.interactiveReplayEnable) {
                Event event = new Event("kubus://player/notification/iv_replay_material_video");
                playerImpl.stateBridge.dispatchEvent(event);
            } else {
                // Passes -1 to replayForUps.
                playerImpl.replayForUps(-1);
            }
        }
    }

    /**
     * Any exception in the check counts as needing an interrupt, so a failed check still stops
     * cellular playback.
     */
    public static boolean isCellularInterruptSafe(OPVideoInfoSink videoInfoSink, BaseFreeFlowController freeFlowController) {
        try {
            return needCellularInterrupt(videoInfoSink, freeFlowController);
        } catch (Throwable e) {
            return true;
        }
    }

    public static boolean needCellularInterrupt(OPVideoInfoSink videoInfoSink, BaseFreeFlowController freeFlowController) {
        // On the AXP path only the cache-range flag decides: the result is true unless it is "1",
        // and a missing event or video info gives false.
        if (AxpSwitch.isEnabled()
                && videoInfoSink instanceof FlowPlayer) {
            Event event = freeFlowController.createEvent("kubus://player/request/play_video");
            if (event == null) return false;
            OPVideoInfo videoInfo = (OPVideoInfo) event.data;
            if (videoInfo == null) return false;
            String isInCacheRange = videoInfo.getString("isInCacheRange", "0");
            return !"1".equals(isInCacheRange);
        }
        com.youku.playerservice.data.SdkVideoInfo sdkVideoInfo = videoInfoSink.getVideoInfo();
        if (sdkVideoInfo == null) return false;
        VideoInfoAccessor accessor = new VideoInfoAccessor(sdkVideoInfo);
        boolean connectCellular = AppUtils2.isMobileNetwork();
        AppLog.d("CellularUtils", "is3GInterrupt connectCellular：" + connectCellular);
        // Any network that AppUtils2 does not report as mobile never interrupts.
        if (!connectCellular) return false;
        boolean iscached = accessor.sdkVideoInfo.isUsingLocalUps();
        boolean isdownloading = accessor.sdkVideoInfo.isDownloading();
        AppLog.d("CellularUtils", "is3GInterrupt iscached：" + iscached);
        AppLog.d("CellularUtils", "is3GInterrupt isdownloading：" + isdownloading);
        if (isdownloading) {
            boolean startPositionDownload = false;
            try {
                VideoUrlInfo urlInfo = videoInfoSink.getLegacyInfo();
                if (urlInfo != null
                        && videoInfoSink.getVideoInfo().startPosition < (urlInfo.getDownloadedDuration() - 1000)) {
                    startPositionDownload = true;
                }
            } catch (Throwable e) {
            }
            if (startPositionDownload) {
                AppLog.d("CellularUtils", "is3GInterrupt: play download");
                return false;
            }
        }
        TLog.logi("YoukuFreeFlow", "CellularUtils", "connectCellular:"
                + connectCellular
                + " cached:"
                + iscached
                + " downloading:"
                + isdownloading);

        // Only local UPS data that is not still downloading avoids the interrupt; every other
        // cellular case returns true.
        if (iscached && !isdownloading) {
            return false;
        }
        return true;
    }
}
