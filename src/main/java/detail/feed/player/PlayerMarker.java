/*
 * Declares an empty marker interface that has no members to implement.
 */
package detail.feed.player;

public interface PlayerMarker {

}
