package app.evnelor.impl.stats;

/**
 * Has no members; an instance only fills the holder's tracking slot, which turns pop-layer
 * tracking on.
 */
public class StatsHandler {
}
