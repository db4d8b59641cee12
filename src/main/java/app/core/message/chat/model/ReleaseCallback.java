package app.core.message.chat.model;

import app.common.message.chat.model.content.ChatTextMessage;

/** A text message the user received (the chat page's received-text row). */
public class ReleaseCallback extends ChatTextMessage {
}
