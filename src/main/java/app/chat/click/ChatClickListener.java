package app.chat.click;

import app.chat.action.ChatActionListener;

/**
 * The tap listener a live chat widget gives its chat list (see ChatActionListener).
 */
public interface ChatClickListener extends ChatActionListener {

    /** A line was long-pressed; text is its JSON (nickName, userId). */
    void onLongClick(String text);
}
