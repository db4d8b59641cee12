/*
 * Bridges the app's chat and message models to a native IM store reached through IDataMgr. Reads
 * turn native dialog and message vectors into ChatEntity and MessageEntity lists through
 * SelteNexUtils, and writes turn entities back into dialog records. Every public operation first
 * checks isEnabled, which needs the "imdbSwitch" config value at "0" and dataMgr already assigned,
 * so nothing touches the store until that field is set. Read methods return null when disabled, on
 * bad input or on any exception, and a possibly empty list otherwise.
 */
package im.database;

import app.core.im.sdk.base.util.ChatConfig;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.im.sdk.base.util.ImLog;

import app.seltenex.util.SelteNexUtils;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.yktalk.database.DlgVec;
import com.youku.yktalk.database.IDataMgr;
import com.youku.yktalk.database.ImDb;
import com.youku.yktalk.database.MsgVec;
import com.youku.yktalk.database.StrVec;
import com.youku.yktalk.database.dialog;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.business.request.MessageViewRequest;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {

    /**
     * Shared store handle. isEnabled reads it directly, so it must be non-null before any helper
     * here does work, and getDataMgr fills it lazily under the class lock.
     */
    public static IDataMgr dataMgr;

    /**
     * Fetches one page of dialogs: at most getMaxFetchCount entries, anchored at 0L, in the
     * caller's direction, with each native dialog converted in vector order.
     */
    public static List<ChatEntity> getChatList(int pageDirection) {
        DatabaseHelperLogger.log("DatabaseHelperM", "getChatList");
        if (!isEnabled()) return null;

        try {
            int count = ChatConfig.getMaxFetchCount();
            DlgVec chatEntityVec = getDataMgr().get_dialog_lists(count, 0L, pageDirection, 1);
            List<ChatEntity> result = new ArrayList<>();
            for (int i = 0; i < chatEntityVec.size(); i++) {
                ChatEntity chatEntity = SelteNexUtils.toChatEntity(chatEntityVec.get(i));
                result.add(chatEntity);
            }
            return result;
        } catch (Exception e) {
            ImLog.logException("DatabaseHelperM", e);
        }
        return null;
    }

    public static List<ChatEntity> getChatListByChatIds(List<String> chatIds) {
        DatabaseHelperLogger.log("DatabaseHelperM", "getChatListByChatIdList");
        if (!isEnabled()) return null;

        // An empty id list yields null rather than an empty list, the same result as the disabled
        // case.
        if (chatIds == null || chatIds.isEmpty())
            return null;
        
        try {
            // Copies the ids into the native string vector the store API takes, passing duplicates
            // through as given.
            StrVec strVec = new StrVec();
            for (int i = 0; i < chatIds.size(); i++) {
                strVec.add(chatIds.get(i));
            }
            DlgVec chatEntityVec = getDataMgr().get_dialog_lists_by_chatIds(strVec);
                List<ChatEntity> result = new ArrayList<>();
                for (int i = 0; i < chatEntityVec.size(); i++) {
                    ChatEntity chatEntity = SelteNexUtils.toChatEntity(chatEntityVec.get(i));
                    result.add(chatEntity);
                }
                return result;
            } catch(Exception e) {
                ImLog.logException("DatabaseHelperM", e);
            }

        return null;
    }

    /**
     * synchronized so two threads that both find the field null cannot both assign it.
     */
    public static synchronized IDataMgr getDataMgr() {
        if (dataMgr == null) {
            ImLog.info("DatabaseHelperM", "iDataMgr is null");
            dataMgr = ImDb.getInstance();
        }
        return dataMgr;
    }

    public static List<MessageEntity> getMessageList(MessageViewRequest request) {
        DatabaseHelperLogger.log("DatabaseHelperM", "getMessageList");
        if (!isEnabled()) return null;

        if (request == null)
            return null;
        try {

            // Paging is driven entirely by the request: chat id, page size, direction, and the
            // last sequence id and timestamp seen mark where the next page starts.
            MsgVec messageEntityVec = getDataMgr().get_msgs_by_chatId(request.getChatId(), request.getFetchCount(), request.getPageDirection(), request.getLastChatSeqId(),
                    request.getLastMsgTs());
            List<MessageEntity> result = new ArrayList<>();
            for (int i = 0; i < messageEntityVec.size(); i++) {
                MessageEntity messageEntity = SelteNexUtils.toMessageEntity(messageEntityVec.get(i));
                result.add(messageEntity);
            }
            return result;
        } catch (Exception e) {
            ImLog.logException("DatabaseHelperM", e);
        }
        return null;
    }

    /**
     * Unlike the list variant this has no try/catch, so a conversion or store failure propagates
     * to the caller.
     */
    public static void insertOrUpdateDialog(final ChatEntity chatEntity) {
        DatabaseHelperLogger.log("DatabaseHelperM", "insertOrUpdateDialog");
        if (!isEnabled()) return;

        dialog d = SelteNexUtils.toDialogRecord(chatEntity);
        getDataMgr().insert_or_update_dialog(d);
    }

    public static void insertOrUpdateDialogList(List<ChatEntity> chatEntityList) {
        DatabaseHelperLogger.log("DatabaseHelperM", "insertOrUpdateDialogList");
        if (!isEnabled()) return;

        if (chatEntityList == null || chatEntityList.isEmpty()) {
            return;
        }
        try {
            DlgVec basicDialogRecords = new DlgVec();
            for (int i = 0; i < chatEntityList.size(); i++) {
                basicDialogRecords.add(SelteNexUtils.toDialogRecord(chatEntityList.get(i)));
            }
            // Writes all records in one batch call. The boolean is only logged, so callers cannot
            // tell a failed write from a success.
            boolean result = getDataMgr().insert_or_update_dialog(basicDialogRecords);
            if (result) {
                DatabaseHelperLogger.log("DatabaseHelperM", " insertOrUpdateDialogList result:" + result);
            } else {
                DatabaseHelperLogger.log("DatabaseHelperM", "ERROR insertOrUpdateDialogList result:" + result);
            }

        } catch (Exception e) {
            ImLog.logException("DatabaseHelperM", e);
        }
    }

    public static boolean isEnabled() {
        // The switch defaults to "0", so the store is on unless the config sets another value, and
        // even then only once dataMgr is non-null.
        return "0".equals(OrangeConfigImpl.a.a("youku_imsdk", "imdbSwitch", "0")) && dataMgr != null;
    }

    public static void updateMessageStatus(List<String> uuids, int msgStatus) {
        DatabaseHelperLogger.log("DatabaseHelperM", "updateMessageStatus");
        if (!isEnabled()) return;

        StrVec msgUuids = new StrVec();
        for (int i = 0; i < uuids.size(); i++) {
            msgUuids.add(uuids.get(i));
        }
        // The status update runs inside the log expression, so its result is only logged, and with
        // no try/catch here exceptions reach the caller.
        ImLog.info("DatabaseHelperM", "update_msg_status list:" + getDataMgr().update_msg_status(msgUuids, msgStatus));
    }


}
