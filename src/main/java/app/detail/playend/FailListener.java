/*
 * Turns any image-load failure event into a call to DrawableCallback.onFail, when a callback is
 * set.
 */
package app.detail.playend;

import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageFailEvent;

public final class FailListener implements EventHandler {

    public final DrawableCallback callback;

    public FailListener(DrawableCallback callback) {
      this.callback = callback;
    }

    @Override
    public boolean onHappen(Event2 event) {
      ImageFailEvent event1 = ((ImageFailEvent) event);
      if (callback != null) {
        callback.onFail();
      }
      // Returns false, unlike the success handlers, which return true.
      return false;
    }
  }
