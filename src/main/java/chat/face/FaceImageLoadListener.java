/*
 * Receives the loaded icon of a chat cell and installs it as the emoji span's icon drawable; a
 * null result or one without a bitmap marks the item's icon as failed instead.
 */
package chat.face;

import android.graphics.drawable.BitmapDrawable;

import chat.face.span.EmojiSpan;

import com.youku.live.dago.widgetlib.ailpbaselib.image.ImageLoadListener;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.FaceCellItem;

public final class FaceImageLoadListener implements ImageLoadListener {
   public final FaceCellItem item;
   public final EmojiSpan target;

   public FaceImageLoadListener(FaceCellItem item, EmojiSpan target) {
      this.item = item;
      this.target = target;
   }

   public void onSuccess(BitmapDrawable drawable) {
      if (drawable != null && drawable.getBitmap() != null) {
         int size = EmojiSpan.SIZE;
         // Bounds start at half of SIZE and end at SIZE, so with a SIZE of 40 they run from 20,20
         // to 40,40.
         int offset = size / 2;
         drawable.setBounds(offset, offset, size, size);
         this.target.iconDrawable = drawable;
      } else {
         FaceImageUtils.markLoadFailed(this.item.icon);
      }

   }

   public void onFail() {
   }
}
