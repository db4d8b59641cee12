package app.shared.messaging.chat.callback;

import lib.platform.message.chat.callback.ChatViewCallback;

/**
 * The half-screen page hosting a chat: told of the chat's events, and starts the activities the
 * chat asks for.
 */
public interface ChatEventListener extends ChatViewCallback {
    void onChatEvent();
}
