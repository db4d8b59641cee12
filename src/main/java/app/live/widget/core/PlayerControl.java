package app.live.widget.core;

import live.widget.registry.WidgetRegistry;

/**
 * A room widget host that keeps players for its widgets: the registry maps each widget holder
 * (such as the mixed-stream gesture config) to the player made for it, so the host reuses one
 * player per holder.
 */
public class PlayerControl {
    /** The players of the host's widgets; null until the first one is registered. */
    public WidgetRegistry widgetRegistry;
}
