/*
 * Reacts to a grid cell's image load success by sizing the drawable to a 35 dp square and placing
 * it in that cell's image view.
 */
package expression.grid;

import android.graphics.drawable.BitmapDrawable;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.live.ui.ScreenUtils;

public class ExpressionImageHandler implements EventHandler {
   public final ExpressionGridAdapter.ViewHolder holder;

   public ExpressionImageHandler(ExpressionGridAdapter.ViewHolder holder) {
      this.holder = holder;
   }

   /** The image view's own success event, handed over as the same ImageSuccessEvent. */
   public boolean onHappen(c.i0.z.j.f.g_2 event) {
      return onHappen((Event2) new ImageSuccessEvent(event.b, event.c, event.g));
   }

   public boolean onHappen(Event2 event) {
      // The event must be an ImageSuccessEvent; any other Event2 throws ClassCastException here.
      ImageSuccessEvent successEvent = (ImageSuccessEvent)event;
      BitmapDrawable drawable = successEvent.drawable;
      if (drawable != null) {
         drawable.setBounds(0, 0, ScreenUtils.dpToPx(35), ScreenUtils.dpToPx(35));
         this.holder.image.setImageDrawable(drawable);
      }

      // false is returned whether or not a drawable arrived.
      return false;
   }
}
