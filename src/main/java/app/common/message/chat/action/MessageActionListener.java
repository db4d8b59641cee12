package app.common.message.chat.action;

/** The chat page, told by its message rows what the user did on them. */
public interface MessageActionListener {
    /** The user opened the sender's personal channel from a message row. */
    void onChannelOpened();
}
