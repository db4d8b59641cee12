/*
 * Empty marker interface with no members.
 */
package app.chat.view;

public interface ChatMarker {
}
