/*
 * Empty marker interface with no members; implementing it only tags a type.
 */
package app.feed.util;

public interface Marker {

}
