package app.detail.playend;

import app.image.loader.intf.event.EventHandler;
import app.image.loader.intf.event.Event2;
import app.image.loader.intf.event.ImageFailEvent;

public final class NoopListener implements EventHandler {
    @Override
    public boolean onHappen(Event2 event) {
      // Ignores the event. The cast throws if it is not an ImageFailEvent.
      ImageFailEvent event1 = ((ImageFailEvent) event);
      return false;
    }
  }
