/*
 * Stores a loaded image into a drawable target and asks the TextView that shows it to redraw; a
 * null result or one without a bitmap marks the key as failed.
 */
package chat.face;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import chat.face.span.DrawableTarget;

import com.youku.live.dago.widgetlib.ailpbaselib.image.ImageLoadListener;

import java.lang.ref.WeakReference;

public final class WeakTextImageListener implements ImageLoadListener {
   public final String key;
   public final DrawableTarget target;
   /**
    * Held weakly so a pending load does not keep the TextView alive; once cleared, the drawable is
    * still stored but no redraw is requested.
    */
   public final WeakReference viewRef;

   public WeakTextImageListener(String key, DrawableTarget target, WeakReference viewRef) {
      this.key = key;
      this.target = target;
      this.viewRef = viewRef;
   }

   public void onSuccess(BitmapDrawable drawable) {
      if (drawable != null && drawable.getBitmap() != null) {
         this.target.drawable = drawable;
         TextView tv = (TextView)this.viewRef.get();
         if (tv != null) {
            // Invalidating makes the view draw again so the target's new drawable appears.
            tv.invalidate();
         }
      } else {
         FaceImageUtils.markLoadFailed(this.key);
      }

   }

   public void onFail() {
   }
}
