/*
 * An empty marker interface; implementing it adds no members or behavior.
 */
package app.placeholder;

public interface PlaceholderMarker {
}
