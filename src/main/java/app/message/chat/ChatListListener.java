package app.message.chat;

/**
 * Declares no members, so implementing it adds only the type.
 */
public interface ChatListListener {
}
