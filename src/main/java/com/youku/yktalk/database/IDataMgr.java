package com.youku.yktalk.database;

/**
 * The IM store of dialogs (chats) and their messages. pageDirection 1 pages towards older
 * entries (before the cursor), any other value towards newer ones (after it); a cursor of 0 starts
 * from the newest end.
 */
public interface IDataMgr {

    /** Up to count dialogs, newest update first; listType 1 is the chat list. */
    DlgVec get_dialog_lists(int count, long lastUpdateTs, int pageDirection, int listType);

    /** The stored dialogs of these chat ids, in their order; unknown ids are skipped. */
    DlgVec get_dialog_lists_by_chatIds(StrVec chatIds);

    /** Up to count messages of the chat around the cursor, in chat (sequence) order. */
    MsgVec get_msgs_by_chatId(String chatId, int count, int pageDirection, long lastChatSeqId, long lastMsgTs);

    boolean insert_or_update_dialog(dialog record);

    boolean insert_or_update_dialog(DlgVec records);

    /** Stores the message under its id, replacing an earlier one. */
    boolean insert_or_update_msg(message record);

    /**
     * Makes the message the last one of its chat's dialog (created when absent); addUnread counts
     * it as unread too.
     */
    boolean update_dlg_with_last_msg(message record, boolean addUnread);

    /** Sets the status of the messages with these uuids; returns how many were changed. */
    int update_msg_status(StrVec msgUuids, int msgStatus);

    /** The message with this id is stored. */
    boolean is_msg_existing(String msgId);

    /** Removes the dialog of the chat and its messages; true when a dialog was removed. */
    boolean del_dialog(String chatId);
}
