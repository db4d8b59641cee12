/*
 * Marker interface with no methods, implemented by the activity-backed voice command.
 */
package app.voice.search;

public interface CommandTarget {
}
