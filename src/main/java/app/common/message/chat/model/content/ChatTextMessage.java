package app.common.message.chat.model.content;

import app.common.message.chat.model.ChatMessage;

/** A plain text message; its text is the message content. */
public class ChatTextMessage extends ChatMessage {

    public String getText() {
        return content;
    }
}
