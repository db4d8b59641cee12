package lib.platform.message.chat.callback;

/**
 * Told how loading the chat went: loaded, loaded without any message, or to be loaded again.
 */
public interface ChatEmptyCallback {
    void onChatLoaded();

    void onEmptyCallback();

    void refreshChat();
}
