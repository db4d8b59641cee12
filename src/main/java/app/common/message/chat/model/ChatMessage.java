package app.common.message.chat.model;

import android.text.TextUtils;

import com.youku.ykheyui.ui.message.model.BuddyInfo;

/**
 * One message of a private chat as the chat page shows it: who sent it (the buddy, their account
 * and avatar), when, its text content, its session, and for a message the user sent, how sending
 * went. Subclasses are the kinds of message (text, rich text, image, ...).
 */
public class ChatMessage {
    /** Sending states of a message the user sent. */
    public static final int STATE_SENT = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_SENDING = 2;
    public static final int STATE_FAILED = 3;

    public String messageId;
    /** The chat (session) the message belongs to. */
    public String sessionId;
    /** The account id of the sender. */
    public String userId;
    /** The sender as the chat knows them; opens their channel on an avatar click. */
    public BuddyInfo buddy;
    /** When the message was sent, in ms. */
    public long time;
    /** The message's text (for a rich message, its raw content). */
    public String content;
    public String avatarUrl;
    /** The request id of the AI proxy that answered for the sender; null for a person's message. */
    public String sourceId;
    /** A warning shown under the message (e.g. a safety hint); empty for none. */
    public String warnInfo;
    /** Why sending failed; empty when it did not. */
    public String errorText;
    /** The text shown in place of a recalled or deleted message. */
    public String recallText;
    public boolean deleted;
    public int sendState = STATE_SENT;

    public boolean isDeleted() {
        return deleted;
    }

    public String getContent() {
        return content;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getRecallText() {
        return recallText;
    }

    public boolean hasWarnInfo() {
        return !TextUtils.isEmpty(warnInfo);
    }

    public boolean isSent() {
        return sendState == STATE_SENT;
    }

    public boolean isUploading() {
        return sendState == STATE_UPLOADING;
    }

    public boolean isSending() {
        return sendState == STATE_SENDING;
    }

    public boolean isFailed() {
        return sendState == STATE_FAILED;
    }
}
