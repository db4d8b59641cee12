package app.chat.click;

import app.chat.action.ChatActionListener;

/**
 * The tap listener a live chat widget gives its chat list (see ChatActionListener).
 */
public interface ChatClickListener extends ChatActionListener {
}
