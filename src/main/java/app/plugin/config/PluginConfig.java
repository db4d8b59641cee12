package app.plugin.config;

/**
 * One player plug-in as the plug-in manager read it from the player's plug-in config: its name
 * (also its id), the layer its views go to (layerId; viewName and layoutConfig carry the same
 * name for the views that read it under those names), whether it is switched on (enable, enabled)
 * and may run (active), and whether it is made later than the others (lazyLoad), only on demand
 * (onDemandLoad). On fold screens its views keep a margin by where they sit (location: "top",
 * "bottom", ...) in the view of their owner (ownerId).
 */
public class PluginConfig {
    public String name;
    public String pluginId;
    public String pluginName;
    public String layerId;
    public String viewName;
    public String layoutConfig;
    public boolean enable = true;
    public boolean enabled = true;
    public boolean active = true;
    public boolean lazyLoad;
    public boolean onDemandLoad;
    public String location;
    public String ownerId;
    /** The kind of plug-in the creator makes (e.g. "player"). */
    public String pluginType;
}
