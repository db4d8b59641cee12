/*
 * Runnable that gives the comment panel its scrim background. It creates the ScrimDrawable from
 * the panel's width on the first run only and reuses it afterwards.
 */
package c.q0.n4.p0.comment;

import player.comment.panel.scrim.ScrimDrawable;

public class SetBackgroundTask implements Runnable {
   public final CommentPanelView owner;

   public SetBackgroundTask(CommentPanelView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      if(this.owner.scrim == null) {
         // A width of 1081 gives the arguments 540 and 1081. A later width change does not rebuild
         // the scrim.
         this.owner.scrim = new ScrimDrawable(this.owner.panelLayout.getWidth() / 2, this.owner.panelLayout.getWidth());
      }

      this.owner.panelLayout.setBackground(this.owner.scrim);
   }
}
