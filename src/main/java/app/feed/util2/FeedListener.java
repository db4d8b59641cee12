/*
 * Empty interface with no methods, usable only as a marker type.
 */
package app.feed.util2;

public interface FeedListener {
}
