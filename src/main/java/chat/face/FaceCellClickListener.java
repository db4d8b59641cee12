/*
 * A clickable span drawn in the given color that, when tapped, hands the chat cell's clickData to
 * the callback; with a null callback a tap does nothing.
 */
package chat.face;

import android.view.View;

import app.live.chat.widget.ClickCallback;
import chat.face.span.ColoredClickableSpan;

import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.FaceCellItem;

public final class FaceCellClickListener extends ColoredClickableSpan {
   public final ItemClickCallback callback;
   public final FaceCellItem cellItem;

   public FaceCellClickListener(int color, ItemClickCallback callback, FaceCellItem cellItem) {
      super(color);
      this.callback = callback;
      this.cellItem = cellItem;
   }

   public void onClick(View widget) {
      // The callback must also implement ClickCallback, otherwise this cast throws
      // ClassCastException.
      if (this.callback != null) {
         ((ClickCallback)this.callback).onClickData(this.cellItem.clickData);
      }

   }
}
