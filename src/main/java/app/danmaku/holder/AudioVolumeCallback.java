/*
 * Drives an audio-reactive dance effect on the danmaku layer. Only every fourth audio update is
 * sampled. When the volume rises at least 100 above the previous sample, a level and a random
 * offset are derived and stored in the shared DanceStateHolder singleton; a smaller change resets
 * both to zero. Either way the values go to the core API's updateDance. The counter and the last
 * sampled volume live on the host plugin, so this callback reads and writes its fields.
 */
package app.danmaku.holder;

import com.youku.uplayer.AudioCallback;

import app.login.dance.DanceStateHolder;
import app.danmaku.log.DanmakuLog;

public class AudioVolumeCallback extends AudioCallback {
   public final DanmakuHolderPlugin host;

   public AudioVolumeCallback(DanmakuHolderPlugin host, int bufferSize) {
      super(bufferSize);
      this.host = host;
   }

   @Override
   public void onUpdate(byte[] datas, int volume2, int volume, float deficit) {
      DanmakuLog.log("DanmakuHolderPlugin","AudioCallback onUpdate: " + volume + ", " + deficit);
      // danceStartTime counts every callback, and only counts divisible by 4 are processed; the
      // skipped three still advance the counter at the end of the method.
      if (this.host.danceStartTime % 4 != 0) {

      } else {
         int diff = volume - this.host.danceDelay;
         int level = 0;
         int randomOffset = 0;
         if (diff >= 100) {
            // Example: previous sample 150 and current 420 give diff 270, which passes the check,
            // so level = 420 / 100 = 4.
            level = volume / 100;
            DanceStateHolder.getInstance().level = level;
            randomOffset = DanceStateHolder.getInstance().randomOffset;
            // The offset is drawn once per loud stretch and reused until a quiet sample zeroes it.
            // It lies in (-level, level]; with level 4 and a random value of 0.25 it is 4 -
            // 4*0.25*2 = 2. A result that truncates to 0 is drawn again on the next sample.
            if (randomOffset == 0) {
               randomOffset = (int) (level - ((double) level) * Math.random() * 2.0);
               DanceStateHolder.getInstance().randomOffset = randomOffset;
            }
         } else {
            DanceStateHolder.getInstance().randomOffset = 0;
            DanceStateHolder.getInstance().level = 0;
         }

         if (this.host.danmakuManagerProxy != null && this.host.danmakuManagerProxy.mDanmakuManager != null && this.host.danmakuManagerProxy.mDanmakuManager.danmakuCoreApi != null) {
            this.host.danmakuManagerProxy.mDanmakuManager.danmakuCoreApi.updateDance(true, randomOffset, level);
         }

         DanmakuLog.log("DanmakuHolderPlugin","Audio.onUpdate: " + diff + " . " + level + " . " + randomOffset);
         // Only processed samples update danceDelay, so diff always compares against the volume
         // from four callbacks earlier.
         this.host.danceDelay = volume;
      }
      this.host.danceStartTime += 1L;
   }
}
