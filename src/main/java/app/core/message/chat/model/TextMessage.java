package app.core.message.chat.model;

import app.common.message.chat.model.content.ChatTextMessage;

/** A text message the user sent; its sending state decides the row's icon and warning. */
public class TextMessage extends ChatTextMessage {
}
