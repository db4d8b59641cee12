/*
 * Empty class with no members.
 */
package app.room.sync;

public class PlaybackSyncEmptyHolder {
}
