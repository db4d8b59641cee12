/*
 * Runnable that settles how a WaterMarkPlugin shows its watermark for a video. It returns early
 * without video info. Otherwise it builds watermarks from the UPS result if none exist yet and
 * computes watermarkVisible from download, cache, pinned-stream and live state. It then sets the
 * defaultShown and hideDefaultForFeed flags. Last, it either rebuilds watermarks from the player's
 * segments or shows or hides the default watermark, and a false liveWaterMarkShown finally hides
 * the view.
 */
package app.player.watermark;

import app.util3.Logger2;
import app.core.player.data.VideoUrlInfo;
import app.core.service.api.config.DebugConfig;
import app.core.net.util.NetworkUtils;

import com.youku.oneplayer.ModeManager;
import com.youku.player2.plugin.watermark.WaterMarkPlugin;

/**
 * 更新水印的任务
 */
public class WatermarkUpdateTask implements Runnable {
    /**
     * Decides whether the default watermark is shown and sets the plugin's visibility flags.
     */
    public final WaterMarkPlugin watermarkPlugin;
    public final VideoUrlInfo videoInfoHolder;

    public WatermarkUpdateTask(WaterMarkPlugin watermarkPlugin, VideoUrlInfo analysedParams) {
        this.watermarkPlugin = watermarkPlugin;
        this.videoInfoHolder = analysedParams;
    }

    @Override
    public void run() {
        if (videoInfoHolder == null || videoInfoHolder.videoInfo == null) {
            return;
        }
        // Watermarks are built from the active UPS result only when the plugin has no current one.
        if (watermarkPlugin.currentWaterMark == null && videoInfoHolder.videoInfo != null && videoInfoHolder.videoInfo.getActiveUpsResult() != null) {
            watermarkPlugin.constructWaterMarks(videoInfoHolder.videoInfo.getActiveUpsResult().getWatermarks(), videoInfoHolder.videoInfo.isLive);
        }
        boolean isDownloadPlayShowWaterMark = (videoInfoHolder.videoInfo.isDownloading() && !videoInfoHolder.isCached());
        boolean isPinnedVideo = (videoInfoHolder.videoInfo.isPinnedStreamMatched() && !videoInfoHolder.isLocal);
        if (DebugConfig.isDebug()) {
            Logger2.debug("WaterMarkPlugin", "isDownloadPlayShowWaterMark=" + isDownloadPlayShowWaterMark);
        }

        // Example: an uncached, unpinned video gives true. A cached, not downloading, unpinned,
        // non-live video gives false.
        if (isDownloadPlayShowWaterMark || isPinnedVideo || ((!videoInfoHolder.isCached() && !videoInfoHolder.videoInfo.isPinnedStreamMatched())
                || (videoInfoHolder.videoInfo.isLive && watermarkPlugin.hasSegmentWaterMark()))) {
            watermarkPlugin.watermarkVisible = true;
        } else {
            watermarkPlugin.watermarkVisible = false;
        }
        // Any non-mobile network sets defaultShown, which skips the segment rebuild below. This
        // task never resets it to false.
        boolean isWifi = !NetworkUtils.isMobileNetwork();
        if (isWifi) {
            watermarkPlugin.defaultShown = true;
        }
        // Play mode 1 or 2 sets hideDefaultForFeed. It is never cleared here.
        if (watermarkPlugin.mPlayerContext.getPlayerConfig().playMode == 1
                || watermarkPlugin.mPlayerContext.getPlayerConfig().playMode == 2) {
            if (DebugConfig.isDebug()) {
                Logger2.debug("WaterMarkPlugin", "feed mode mHideDefaultWaterMarkForFeed!");
            }
            watermarkPlugin.hideDefaultForFeed = true;
        }
        //如果没有自定义的水印，则显示默认的水印
        if ((watermarkPlugin.hasSegmentWaterMark() || watermarkPlugin.hideDefaultForFeed) && !watermarkPlugin.defaultShown) {
            // Reached when segment watermarks exist or the feed flag is set, and the default has
            // not yet been shown.
            watermarkPlugin.constructWaterMarks(watermarkPlugin.player.getVideoInfo().getSegments(), false);
        } else {
            if (watermarkPlugin.watermarkVisible) {
                watermarkPlugin.waterMarkView.show();
                if (DebugConfig.isDebug()) {
                    Logger2.debug("WaterMarkPlugin", "showDefaultWaterMark");
                }
                // The non-full-screen state is passed to showDefaultWatermark along with the
                // default URL.
                boolean notFullScreen = !ModeManager.isFullScreen(watermarkPlugin.mPlayerContext);
                watermarkPlugin.defaultShown = true;
                watermarkPlugin.waterMarkView.showDefaultWatermark(videoInfoHolder.getDefaultWatermarkUrl(), notFullScreen);
            } else {
                watermarkPlugin.waterMarkView.show();
                if (DebugConfig.isDebug()) {
                    Logger2.debug("WaterMarkPlugin", "hideWaterMark");
                }
                watermarkPlugin.waterMarkView.hide();
            }
        }

        // Runs after every branch above, so a false liveWaterMarkShown overrides any show.
        if (!watermarkPlugin.liveWaterMarkShown) {
            if (DebugConfig.isDebug()) {
                Logger2.debug("WaterMarkPlugin", "live video should hide watermark");
            }
            watermarkPlugin.waterMarkView.hide();
        }
    }
}
