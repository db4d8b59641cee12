/*
 * Passes a successful image load to a DrawableCallback, together with the key given at
 * construction. Only freshly fetched, non-null drawables are passed on, and cache hits are
 * ignored.
 */
package app.detail.playend;

import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;

public final class DrawableReadyListener implements EventHandler {

    public final DrawableCallback callback;
    public final String key;

    public DrawableReadyListener(DrawableCallback cb, String key) {
      this.callback = cb;
      this.key = key;
    }

    @Override
    public boolean onHappen(Event2 event) {
      ImageSuccessEvent event1 = ((ImageSuccessEvent) event);
      if (event1.drawable != null && !event1.fromCache && callback != null) {
        callback.onDrawableReady(key, event1.drawable);
      }
      // Always reports the event as handled.
      return true;
    }
  }
