/*
 * Marker interface with no members; VipGiftCallback casts its instance to BuddyItemViewModel on
 * failure.
 */
package app.room.service;

public interface GiftTarget {
}
