/*
 * Runnable wrapper that calls the host plugin's onPlayerStart when run, carrying the triggering
 * bus event alongside.
 */
package app.danmaku.holder;

import com.youku.kubus.Event;

public class DanmakuSyncTask implements Runnable {
   public final DanmakuHolderPlugin host;
   public final Event event;

   public DanmakuSyncTask(DanmakuHolderPlugin host, Event event) {
      this.host = host;
      this.event = event;
   }

   @Override
   public void run() {
      host.onPlayerStart();
   }
}
