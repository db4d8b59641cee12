/*
 * Handles a successful image load by resizing a view to the loaded drawable and showing it as the
 * view's background. The height becomes size and the width keeps the drawable's aspect ratio, and
 * both are then scaled by the app's font scale.
 */
package app.detail.playend;

import android.view.View;
import android.view.ViewGroup;

import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;
import c.q0.u2.api.app.stream.ServiceFacade;

public final class CoverDrawableListener implements EventHandler {
    public final View view;
    public final int size;

    public CoverDrawableListener(View v, int size) {
      this.view = v;
      this.size = size;
    }

    @Override
    public boolean onHappen(Event2 event) {
      ImageSuccessEvent imageSucc = (ImageSuccessEvent) event;
      try {
        // Only freshly fetched images are applied. Cache hits, null drawables, a null view and
        // drawables with no intrinsic size are ignored.
        if (imageSucc != null
                && imageSucc.drawable != null && !imageSucc.fromCache
                && view != null) {
          if (imageSucc.drawable != null
                  && imageSucc.drawable.getIntrinsicWidth() > 0
                  && imageSucc.drawable.getIntrinsicHeight()> 0) {
            ViewGroup.LayoutParams imageLP = view.getLayoutParams();
            // keep the drawable's aspect ratio at the requested height
            int width = (int) (imageSucc.drawable.getIntrinsicWidth() * 1.0
                    / imageSucc.drawable.getIntrinsicHeight() * size);
            if (imageLP != null) {
              float fontScale =ServiceFacade.getFontScale();
              // Example: a 300x200 drawable with size 100 gives a width of 150, and a font scale
              // of 1.2 then makes the view 180x120.
              imageLP.width =  (int)(width * fontScale);
              imageLP.height = (int)(size * fontScale);
              view.setLayoutParams(imageLP);
            }
            // The background is set even when the view has no layout params, in which case its
            // size is left as it was.
            view.setBackgroundDrawable(imageSucc.drawable);
          }
        }
      } catch (Throwable e) {
        // Any failure while sizing the view or setting the background is printed and swallowed.
        e.printStackTrace();
      }
      return true;
    }
  }
