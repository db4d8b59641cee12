/*
 * Tapping the trigger icon opens the recommend list and tracks the click. Nothing happens until
 * show has set the panel's listener.
 */
package app.player.sidepanel;

import android.view.View;

public class TriggerClickListener implements View.OnClickListener
{
   public final SidePanel panel;

   public TriggerClickListener(SidePanel self)
   {
      panel = self;
   }

   @Override
   public void onClick(View view)
   {
      if (panel.listener != null)
      {
         panel.listener.showRecommendList();
         panel.listener.trackRecommendClick();
      }
   }

}
