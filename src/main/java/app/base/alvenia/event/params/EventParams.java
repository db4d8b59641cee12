package app.base.alvenia.event.params;

import app.core.template.event.gesture.GaiaXEvent;

/** A GaiaX card event (action, data, the tapped view, node params, position) as the detail page's cards take it. */
public class EventParams extends GaiaXEvent {

    public EventParams(GaiaXEvent event) {
        super(event.action, event.data);
        this.view = event.view;
        this.nodeParams = event.nodeParams;
        this.position = event.position;
    }
}
