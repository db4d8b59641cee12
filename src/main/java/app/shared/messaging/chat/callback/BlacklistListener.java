package app.shared.messaging.chat.callback;

/**
 * Told the chat's block limits: the chat is blocked, the other side is blocked, or the other side
 * takes no messages from unknown senders.
 */
public interface BlacklistListener {
    void onBlacklistChanged(boolean blacklistChat, boolean blacklistTarget, boolean settingUnknownSend);
}
