package app.core.message.track;

import android.text.TextUtils;

import app.common.message.chat.model.ChatMessage;

import java.util.Map;

/** Adds the chat a message belongs to (and its sender) to the tracking parameters of its row. */
public final class ChatSessionHelper {
    private ChatSessionHelper() {
    }

    @SuppressWarnings("unchecked")
    public static void attachSessionInfo(Map params, ChatMessage message) {
        if (params == null || message == null) {
            return;
        }
        if (!TextUtils.isEmpty(message.sessionId)) {
            params.put("sessionId", message.sessionId);
        }
        if (!TextUtils.isEmpty(message.userId)) {
            params.put("userId", message.userId);
        }
    }

    /** Adds the message's session, sender and id to the tracking parameters of its row. */
    @SuppressWarnings("unchecked")
    public static void attachItemParams(Map params, ChatMessage message) {
        attachSessionInfo(params, message);
        if (params != null && message != null && !TextUtils.isEmpty(message.messageId)) {
            params.put("messageId", message.messageId);
        }
    }
}
