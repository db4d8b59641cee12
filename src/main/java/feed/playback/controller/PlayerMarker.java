/*
 * Declares no members; types implement it only to carry the type.
 */
package feed.playback.controller;

public interface PlayerMarker {
}
