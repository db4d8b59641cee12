package app.chat.action;

/**
 * Told when a line or button of the live chat list is tapped: the sender's user id, or a button
 * name such as "clickFollowBtn".
 */
public interface ChatActionListener {
    void onClick(String cell);
}
