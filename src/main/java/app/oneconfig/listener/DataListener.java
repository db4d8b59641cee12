package app.oneconfig.listener;

/**
 * Marks a listener of the prefetch config data.
 */
public interface DataListener {
}
