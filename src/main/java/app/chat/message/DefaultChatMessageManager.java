package app.chat.message;

/**
 * The message manager of a room not run by Youku (e.g. Laifeng): plain chat lines only.
 */
public class DefaultChatMessageManager extends ChatMessageManager {
}
