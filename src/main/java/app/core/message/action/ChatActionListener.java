package app.core.message.action;

import com.youku.messagecenter.chat.vo.ActionEventBean;

/**
 * Receives the actions of the message center's chat items (clicks, unblocking, ...), each as an
 * event bean of its type and data.
 */
public interface ChatActionListener {
    void onChatAction(ActionEventBean event);
}
