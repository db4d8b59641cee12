package app.common.message.chat.model.content;

import app.common.message.chat.model.ChatMessage;

/**
 * A rich text message: its content is the server's rich text (JSON with a "text" whose links are
 * described in "meta"); ChatUtil.formatRichContent gives the plain text shown and copied.
 */
public class ChatRichMessage extends ChatMessage {
}
