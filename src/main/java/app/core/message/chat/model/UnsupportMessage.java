package app.core.message.chat.model;

import app.common.message.chat.model.ChatMessage;

/** A received message of a kind this client cannot show; its content is the server's fallback text. */
public class UnsupportMessage extends ChatMessage {
}
