/*
 * Empty interface that declares no methods for implementers to provide.
 */
package app.chat.list;

public interface ChatListListener {
}
