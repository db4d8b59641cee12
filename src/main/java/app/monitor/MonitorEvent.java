package app.monitor;

/**
 * The player's play tracker that raised a monitor event; listeners that need its details cast it
 * to the tracker class.
 */
public interface MonitorEvent {
}
