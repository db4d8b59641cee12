package com.youku.messagecenter.chat.vo;

/** What a row of the message center's session list is. */
public enum SessionItemType {
    /** A chat with one account (or a group chat), from the chat SDK. */
    singleChat,
    /** A message-center entry (a notice sender). */
    message,
    /** The group the rarely used chats are folded into. */
    foldGroup
}
