package app.youku.gaiax.event.model;

import app.core.template.event.gesture.GaiaXEvent;

/**
 * A template event raised by a card's own view rather than by the template: it carries the label
 * of what was pressed, and no action or data of the template.
 */
public class AlveNiaEvent extends GaiaXEvent {

    /** What was pressed (e.g. the card's long-press label). */
    public String label;

    public AlveNiaEvent() {
        super(null, null);
    }
}
