/*
 * Runnable wrapper that pauses danmaku through the host plugin when run, carrying the triggering
 * bus event alongside.
 */
package app.danmaku.holder;

import com.youku.kubus.Event;

public class ScreenSyncTask implements Runnable {
   public final DanmakuHolderPlugin host;
   public final Event event;

   public ScreenSyncTask(DanmakuHolderPlugin host, Event event) {
      this.host = host;
      this.event = event;
   }

   @Override
   public void run() {
      host.pauseDanmaku();
   }
}
