/*
 * Empty interface with no members; the list adapter hands its instance to image rows.
 */
package app.room.chat.adapter;

public interface MessageCallback {
}
