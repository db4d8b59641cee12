/*
 * Handles the real start of video playback for the danmaku host plugin. It returns early when the
 * player has no video info, or when danmaku init is delayed because a short video is only
 * pre-played. Otherwise it creates the danmaku manager when the host asks for one and matches its
 * scroll speed to the playback speed. When a manager exists and the video supports danmaku, switch
 * states 0 and 1 both resume danmaku, and state 0 also passes the sticky screen-mode event to the
 * manager. Past the early returns, the host's ad state is set to REALVIDEO and its error count is
 * reset.
 */
package app.danmaku.holder;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.player.ad.AdState;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import app.danmaku.compose.DanmakuUtils;
import app.log3.Logger2;
import app.login.trace.TraceReporter;
import barrage.tips.DanmuSupportHelper;

public class VideoStartTask implements Runnable {
   public final DanmakuHolderPlugin host;
   /**
    * Passed unchanged to initDanmakuManager.
    */
   public final long timestamp;

   public VideoStartTask(DanmakuHolderPlugin host, long timestamp) {
      this.host = host;
      this.timestamp = timestamp;
   }

   @Override
   public void run() {
      // host.player is dereferenced here, so it must be non-null when the task runs; the later
      // null check does not protect this line.
      if (host.player.getVideoInfo() == null) {
         DanmakuUtils.logError("YKDanmaku.LifeCycle", "onRealVideoStart() - no video info, do nothing");
         return;
      }
      SdkVideoInfo videoInfo = host.player.getVideoInfo();
      PlayVideoInfo playVideoInfo = host.player.getCurrentVideoInfo();
      boolean delayInitDanmaku = isDelayInitDanmaku(videoInfo);
      // Returning here also leaves adState and errorCount unchanged.
      if (delayInitDanmaku) {
         DanmakuUtils.logError("YKDanmaku.LifeCycle", "onRealVideoStart() - delay init, do nothing");
         return;
      }
      // The scroll speed is set right after creation, so danmaku start moving at the current
      // playback rate.
      if (host.needDanmakuManager) {
         TraceReporter.instance.report(DanmakuUtils.buildTimedMessage("onRealVideoStart init", videoInfo));
         host.initDanmakuManager(videoInfo, timestamp);
         if (host.player != null) {
            double currentSpeed = host.player.getCurrentSpeed();
            host.danmakuManagerProxy.setScrollSpeed(currentSpeed);
         }
      }
      if (host.danmakuManagerProxy != null && host.danmakuManagerProxy.hasManager()) {
         if (DanmuSupportHelper.isSupportedByVideo(playVideoInfo, videoInfo, host.downloadInfo, host.offlineFlag)) {
            // Switch states other than 0 and 1 resume nothing, though the ad state and error count
            // are still updated.
            if (host.switchState == 0) {
               if (Logger2.debugEnabled) {
                  Logger2.logVerbose("DanmakuHolderPlugin", "resumeDanmaku, mOuterSwitch=0");
               }
               host.danmakuManagerProxy.resumeDanmaku();
               // sync the current screen mode to the danmaku manager
               if (host.getPlayerContext() != null && host.getPlayerContext().getEventBus() != null) {
                  // A sticky event supplies the last posted screen mode, even one posted before
                  // this task ran. Its data is cast to Integer, so any other payload type would
                  // throw ClassCastException.
                  Event event = host.getPlayerContext().getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
                  if (event != null && event.data != null && null != host.danmakuManagerProxy.mDanmakuManager) {
                     host.danmakuManagerProxy.mDanmakuManager.onPlayerStateChanged((Integer) event.data);
                  }
               }
               try {
                  DanmakuUtils.logError("YKDanmaku.LifeCycle", "onRealVideoStart resumeDanmaku mOuterSwitch=0, vid=" + (videoInfo != null ? videoInfo.getVid() : ""));
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else if (host.switchState == 1) {
               if (Logger2.debugEnabled) {
                  Logger2.logVerbose("DanmakuHolderPlugin", "resumeDanmaku, mOuterSwitch=1");
               }
               host.danmakuManagerProxy.resumeDanmaku();
               try {
                  DanmakuUtils.logError("YKDanmaku.LifeCycle", "onRealVideoStart resumeDanmaku mOuterSwitch = 1, vid=" + (videoInfo != null ? videoInfo.getVid() : ""));
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      }
      // These two updates run whenever the early returns were not taken, whether or not danmaku
      // were resumed.
      host.adState = AdState.REALVIDEO;
      host.errorCount = 0;
   }

   /**
    * Whether danmaku init is delayed because the current short video is only pre-played.
    */
   private boolean isDelayInitDanmaku(SdkVideoInfo videoInfo) {
      // The config value "1" turns the delay off entirely; with the default "0", the checks below
      // decide.
      if ("1".equals(OrangeConfigImpl.a.a("planet_config", "isDisableDelayInitDanmaku", "0"))) {
         return false;
      }
      // Only small-video sources can be delayed; any other source returns false.
      if (!DanmakuUtils.isSmallVideoSource(host.mPlayerContext)) {
         return false;
      }
      boolean isPrePlay = false;
      // A null current video info leaves isPrePlay false, so init is not delayed.
      PlayVideoInfo currentVideoInfo = host.player.getCurrentVideoInfo();
      if (currentVideoInfo != null) {
         boolean isFakePlayVideoInfo = "1".equals(currentVideoInfo.h.get("short_video_is_fake_play"));
         String isPrePlayReportVpm = currentVideoInfo.h.get("short_video_is_preplay_report_vpm");
         DanmakuUtils.logError("YKDanmaku.LifeCycle", "isDelayInitDanmaku() - isFakePlayVideoInfo:" + isFakePlayVideoInfo + " isPrePlay:" + (isPrePlayReportVpm != null ? isPrePlayReportVpm : "0"));
         // Delay applies only when the pre-play report flag in the info's h map is "1" and the
         // fake-play flag is not "1". Example: pre-play "1" with no fake-play entry returns true.
         if ("1".equals(isPrePlayReportVpm) && !isFakePlayVideoInfo) {
            isPrePlay = true;
            if (Logger2.debugEnabled) {
               Logger2.logErrorWithTag("DanmakuHolderPlugin", "initDanmakuManager->isPrePlay,videoId=" + (videoInfo != null ? videoInfo.getVid() : "videoUrlInfo is null") + ",hashCode=" + host.hashCode());
            }
         } else {
            if (Logger2.debugEnabled) {
               Logger2.logErrorWithTag("DanmakuHolderPlugin", "onRealVideoStart->is not PrePlay,isFakePlayVideoInfo=" + isFakePlayVideoInfo + ",videoId=" + (videoInfo != null ? videoInfo.getVid() : "videoUrlInfo is null") + ",hashCode=" + host.hashCode());
            }
         }
      }
      return isPrePlay;
   }
}
