/*
 * Turns a left swipe on the panel's content view into the same listener calls a trigger tap makes,
 * keeping the gesture's raw start and end points in the shared SidePanel fields.
 */
package app.player.sidepanel;

import android.view.MotionEvent;
import android.view.View;

public class PanelTouchListener implements View.OnTouchListener
{
   public final SidePanel panel;

   public PanelTouchListener(SidePanel self)
   {
      panel = self;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event)
   {
      switch (event.getAction())
      {
         case MotionEvent.ACTION_DOWN:
            panel.downY = event.getRawY();
            panel.downX = event.getRawX();
            // Every action returns false, so the view's own touch handling still runs.
            return false;
         case MotionEvent.ACTION_UP:
            panel.upY = event.getRawY();
            panel.upX = event.getRawX();
            // 向左滑动且水平距离大于竖直距离
            if (panel.upX < panel.downX && panel.downX - panel.upX > Math.abs(panel.upY - panel.downY))
            {
               // E.g. down (500, 400), up (300, 450): 200 left beats 50 vertical, so the list
               // opens. Without a listener the swipe is ignored.
               if (panel.listener != null)
               {
                  panel.listener.showRecommendList();
                  panel.listener.trackRecommendClick();
               }
            }
            // Reset on up and cancel so the next gesture starts from zero.
            panel.downY = 0;
            panel.upY = 0;
            panel.downX = 0;
            panel.upX = 0;
            return false;
         case MotionEvent.ACTION_CANCEL:
            panel.downY = 0;
            panel.upY = 0;
            panel.downX = 0;
            panel.upX = 0;
            return false;
      }
      return false;
   }

}
