/*
 * Bridges the OPR subtitle engine to the plugin: position queries read the plugin's current video
 * info, and subtitle messages become either an error report or a switch-success event on the
 * player bus.
 */
package app.subtitle;

import lib.player.ups.model.SubtitleInfo2;
import com.youku.android.subtitle.OPRSubtitleCallback;
import com.youku.kubus.Event;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player.plugins.subtitleOPR.SubtitleOPRPlugin;

import java.util.HashMap;

public class SubtitleOprCallback implements OPRSubtitleCallback {
   public final SubtitleOPRPlugin plugin;

   public SubtitleOprCallback(SubtitleOPRPlugin plugin) {
      this.plugin = plugin;
   }

   @Override
   public int GetCurrentPosition() {
      OPVideoInfo videoInfo = this.plugin.videoInfo;
      // Reports 0 while the plugin has no video info.
      if (videoInfo != null) {
         return videoInfo.currentPosition;
      }
      return 0;
   }

   @Override
   public void OnSubtitleMsg(int code, Object busInfo) {
      // Any nonzero code is reported as an error with the code and bus info; only 0 counts as
      // success.
      if (code != 0) {
         plugin.reportSubtitleError(code, "其他错误", busInfo);
      } else {
         HashMap<String, Object> map = new HashMap<>();
         OPVideoInfo videoInfo = plugin.videoInfo;
         map.put("extSubtitleType", 1);
         // extSubtitleType is always 1; url is added only when video info and its subtitle extra
         // both exist.
         if (videoInfo != null) {
            SubtitleInfo2 subtitleInfo = (SubtitleInfo2) videoInfo.extras.get("subtitle");
            if (subtitleInfo != null) {
               map.put("url", subtitleInfo.url);
            }
         }
         Event event = new Event("kubus://player/notification/on_switch_success");
         event.data = map;
         plugin.mPlayerContext.getEventBus().post(event);
      }
   }

}
