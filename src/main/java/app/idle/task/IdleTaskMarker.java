/*
 * Marker interface with no members; it declares no behaviour of its own.
 */
package app.idle.task;

public interface IdleTaskMarker {
}
