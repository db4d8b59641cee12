/*
 * Handles an image failure event by doing nothing and returning false.
 */
package app.detail.playend;

import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageFailEvent;

public final class NoopListener implements EventHandler {
    @Override
    public boolean onHappen(Event2 event) {
      ImageFailEvent event1 = ((ImageFailEvent) event);
      return false;
    }
  }
