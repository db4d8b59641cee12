/*
 * Empty marker interface with no members to implement.
 */
package app.feed.marker;

public interface FeedAdMarker {
}
