package com.youku.yktalk.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The process-wide IM store. Dialogs are kept by chat id and messages by message id, in memory,
 * for the life of the process.
 */
public class ImDb implements IDataMgr {

    private static volatile ImDb instance;

    private final Map<String, dialog> dialogs = new LinkedHashMap<>();
    private final Map<String, message> messages = new LinkedHashMap<>();

    public static ImDb getInstance() {
        if (instance == null) {
            synchronized (ImDb.class) {
                if (instance == null) {
                    instance = new ImDb();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized DlgVec get_dialog_lists(int count, long lastUpdateTs, int pageDirection, int listType) {
        List<dialog> sorted = new ArrayList<>(dialogs.values());
        Collections.sort(sorted, new Comparator<dialog>() {
            @Override
            public int compare(dialog a, dialog b) {
                return Long.compare(toLong(b.getLastUpdateTs()), toLong(a.getLastUpdateTs()));
            }
        });
        boolean newer = lastUpdateTs != 0 && pageDirection != 1;
        if (newer) {
            Collections.reverse(sorted);
        }
        List<dialog> page = new ArrayList<>();
        for (dialog d : sorted) {
            if (page.size() >= count) {
                break;
            }
            long ts = toLong(d.getLastUpdateTs());
            if (lastUpdateTs == 0 || (pageDirection == 1 ? ts < lastUpdateTs : ts > lastUpdateTs)) {
                if (newer) {
                    page.add(0, d);
                } else {
                    page.add(d);
                }
            }
        }
        DlgVec result = new DlgVec();
        for (dialog d : page) {
            result.add(d);
        }
        return result;
    }

    @Override
    public synchronized DlgVec get_dialog_lists_by_chatIds(StrVec chatIds) {
        DlgVec result = new DlgVec();
        for (String chatId : chatIds) {
            dialog d = dialogs.get(chatId);
            if (d != null) {
                result.add(d);
            }
        }
        return result;
    }

    @Override
    public synchronized MsgVec get_msgs_by_chatId(String chatId, int count, int pageDirection, long lastChatSeqId, long lastMsgTs) {
        List<message> chat = new ArrayList<>();
        for (message m : messages.values()) {
            if (chatId != null && chatId.equals(m.getChatId())) {
                chat.add(m);
            }
        }
        Collections.sort(chat, new Comparator<message>() {
            @Override
            public int compare(message a, message b) {
                int bySeq = Long.compare(a.getChatSeqId(), b.getChatSeqId());
                return bySeq != 0 ? bySeq : Long.compare(a.getMsgSentTs(), b.getMsgSentTs());
            }
        });
        List<message> page = new ArrayList<>();
        boolean fromStart = lastChatSeqId == 0 && lastMsgTs == 0;
        if (pageDirection == 1) {
            // older: walk back from the newest end, keeping those before the cursor
            for (int i = chat.size() - 1; i >= 0 && page.size() < count; i--) {
                message m = chat.get(i);
                if (fromStart || isBefore(m, lastChatSeqId, lastMsgTs)) {
                    page.add(0, m);
                }
            }
        } else {
            for (int i = 0; i < chat.size() && page.size() < count; i++) {
                message m = chat.get(i);
                if (fromStart || !isBefore(m, lastChatSeqId, lastMsgTs) && !isAt(m, lastChatSeqId, lastMsgTs)) {
                    page.add(m);
                }
            }
        }
        MsgVec result = new MsgVec();
        result.addAll(page);
        return result;
    }

    @Override
    public synchronized boolean insert_or_update_dialog(dialog record) {
        if (record == null || record.getChatId() == null) {
            return false;
        }
        dialogs.put(record.getChatId(), record);
        return true;
    }

    @Override
    public synchronized boolean insert_or_update_dialog(DlgVec records) {
        boolean all = true;
        for (dialog d : records) {
            all &= insert_or_update_dialog(d);
        }
        return all;
    }

    @Override
    public synchronized boolean insert_or_update_msg(message record) {
        if (record == null || record.getMessageId() == null) {
            return false;
        }
        messages.put(record.getMessageId(), record);
        return true;
    }

    @Override
    public synchronized boolean update_dlg_with_last_msg(message record, boolean addUnread) {
        if (record == null || record.getChatId() == null) {
            return false;
        }
        dialog d = dialogs.get(record.getChatId());
        if (d == null) {
            d = new dialog();
            d.setChatId(record.getChatId());
            d.setChatType(record.getChatType());
            dialogs.put(record.getChatId(), d);
        }
        d.setLastMsg(record);
        d.setLastUpdateTs(record.getMsgSentTs());
        if (addUnread) {
            d.setUnreadNum(toLong(d.getUnreadNum()) + 1);
        }
        return true;
    }

    @Override
    public synchronized int update_msg_status(StrVec msgUuids, int msgStatus) {
        int changed = 0;
        for (String uuid : msgUuids) {
            message m = messages.get(uuid);
            if (m != null) {
                m.setStatus(msgStatus);
                changed++;
            }
        }
        return changed;
    }

    @Override
    public synchronized boolean is_msg_existing(String msgId) {
        return msgId != null && messages.containsKey(msgId);
    }

    @Override
    public synchronized boolean del_dialog(String chatId) {
        if (chatId == null) {
            return false;
        }
        java.util.Iterator<message> it = messages.values().iterator();
        while (it.hasNext()) {
            if (chatId.equals(it.next().getChatId())) {
                it.remove();
            }
        }
        return dialogs.remove(chatId) != null;
    }

    private static boolean isBefore(message m, long seqId, long ts) {
        return seqId != 0 ? m.getChatSeqId() < seqId : m.getMsgSentTs() < ts;
    }

    private static boolean isAt(message m, long seqId, long ts) {
        return seqId != 0 ? m.getChatSeqId() == seqId : m.getMsgSentTs() == ts;
    }

    /** A record's number held as Object (a Number or its text); 0 when absent or not a number. */
    private static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0L;
    }
}
