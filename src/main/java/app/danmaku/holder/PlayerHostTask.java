/*
 * Runnable that has the host plugin build its danmaku holder view through initDanmakuHolderView.
 */
package app.danmaku.holder;

public class PlayerHostTask implements Runnable {
   public final DanmakuHolderPlugin host;

   public PlayerHostTask(DanmakuHolderPlugin host) {
      this.host = host;
   }

   @Override
   public void run() {
      host.initDanmakuHolderView();
   }
}
