package app.player.watermark;

import app.util3.Logger2;
import app.core.player.data.VideoUrlInfo;
import app.core.exit.ExitHelper;
import app.core.service.api.config.DebugConfig;
import app.core.net.util.NetworkUtils;

import com.youku.oneplayer.ModeManager;
import com.youku.player2.plugin.watermark.WaterMarkPlugin;

/**
 * 更新水印的任务
 */
public class WatermarkUpdateTask implements Runnable {
    /**
     * Decides whether the default watermark is shown and sets flags u, v and w on the plugin.
     */
    public final WaterMarkPlugin watermarkPlugin;
    public final VideoUrlInfo videoInfoHolder;

    public WatermarkUpdateTask(WaterMarkPlugin watermarkPlugin, VideoUrlInfo analysedParams) {
        this.watermarkPlugin = watermarkPlugin;
        this.videoInfoHolder = analysedParams;
    }

    @Override
    public void run() {
        // With no video info the plugin flags keep their previous values.
        if (videoInfoHolder == null || videoInfoHolder.videoInfo == null) {
            return;
        }
        // L4 runs only while p is null and S() is present.
        if (watermarkPlugin.p == null && videoInfoHolder.videoInfo != null && videoInfoHolder.videoInfo.S() != null) {
            watermarkPlugin.L4(videoInfoHolder.videoInfo.S().W(), videoInfoHolder.videoInfo.f);
        }
        boolean isDownloadPlayShowWaterMark = (videoInfoHolder.videoInfo.i0() && !videoInfoHolder.isCached());
        boolean isPinnedVideo = (videoInfoHolder.videoInfo.k0() && !videoInfoHolder.waterMarkDisabled);
        if (DebugConfig.isDebug()) {
            Logger2.debug("WaterMarkPlugin", "isDownloadPlayShowWaterMark=" + isDownloadPlayShowWaterMark);
        }

        // u is true when any of these holds: download play without a cache, k0 with the watermark
        // enabled, uncached non-k0, or f with any of t, s, r or p set.
        if (isDownloadPlayShowWaterMark || isPinnedVideo || ((!videoInfoHolder.isCached() && !videoInfoHolder.videoInfo.k0())
                || (videoInfoHolder.videoInfo.f && (watermarkPlugin.t != null || watermarkPlugin.s != null || watermarkPlugin.r != null || watermarkPlugin.p != null)))) {
            watermarkPlugin.u = true;
        } else {
            watermarkPlugin.u = false;
        }
        ExitHelper.Companion companion = ExitHelper.Companion;
        // Nothing here resets v, so once set, on a non-mobile network or at 311, the Q4 branch is
        // skipped on later runs.
        boolean isWifi = !NetworkUtils.isMobileNetwork();
        if (isWifi) {
            watermarkPlugin.v = true;
        }
        // Play modes 1 and 2 set w. It is never cleared here either.
        if (watermarkPlugin.c_4.getPlayerConfig().playMode == 1
                || watermarkPlugin.c_4.getPlayerConfig().playMode == 2) {
            if (DebugConfig.isDebug()) {
                Logger2.debug("WaterMarkPlugin", "feed mode mHideDefaultWaterMarkForFeed!");
            }
            watermarkPlugin.w = true;
        }
        //如果没有自定义的水印，则显示默认的水印
        if ((watermarkPlugin.t != null || watermarkPlugin.s != null || watermarkPlugin.r != null || watermarkPlugin.p != null || watermarkPlugin.w == true) && watermarkPlugin.v == false) {
            watermarkPlugin.Q4(watermarkPlugin.c_4.getMediaInfo().getWaterMarkConfig(), false);
        } else {
            if (watermarkPlugin.u) {
                // Both branches call show() first. z or w then decides what appears.
                watermarkPlugin.m.show();
                if (DebugConfig.isDebug()) {
                    Logger2.debug("WaterMarkPlugin", "showDefaultWaterMark");
                }
                boolean notFullScreen = !ModeManager.isFullScreen(watermarkPlugin.mPlayerContext);
                watermarkPlugin.v = true;
                watermarkPlugin.m.z(videoInfoHolder.getWaterMarkType(), notFullScreen);
            } else {
                watermarkPlugin.m.show();
                if (DebugConfig.isDebug()) {
                    Logger2.debug("WaterMarkPlugin", "hideWaterMark");
                }
                watermarkPlugin.m.w();
            }
        }

        // Runs last, so a false E overrides whatever the branches above showed.
        if (!watermarkPlugin.E) {
            if (DebugConfig.isDebug()) {
                Logger2.debug("WaterMarkPlugin", "live video should hide watermark");
            }
            watermarkPlugin.m.w();
        }
    }
}
