package app.chat.message;

import app.chat.cell.chat.ChatCellHandler;

/**
 * The message manager of a Youku live room: besides chat it shows the room's bullet chats
 * ("yklive_bullet_chat_*" messages) as lines of type 19.
 */
public class YkChatMessageManager extends ChatMessageManager {

    public YkChatMessageManager() {
        ChatCellHandler bullet = new ChatCellHandler(19);
        cellHandlers.put("yklive_bullet_chat_broadcast", bullet);
        cellHandlers.put("yklive_bullet_chat_success_notice", bullet);
    }
}
