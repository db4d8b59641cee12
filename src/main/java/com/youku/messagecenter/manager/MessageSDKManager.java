package com.youku.messagecenter.manager;

import android.text.TextUtils;

import app.common.message.chat.model.AiProxyHolder;
import app.core.im.sdk.base.config.AccsConfig;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.message.callback.ChatListCallback;
import app.message.callback.TopItemListType;
import app.storage.JsonUtils;
import chat.model.ChatMessageItem;
import im.accs.dispatch.AccountInfoServiceHolder;
import im.accs.dispatch.CallbackDispatcher;
import im.accs.dispatch.ResultCallback;
import im.database.DatabaseHelper;

import com.alibaba.fastjson.JSON;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.chat.vo.SessionItemType;
import com.youku.messagecenter.dto.FoldChatDTO;
import com.youku.messagecenter.mtop.MessageListRequest;
import com.youku.messagecenter.mtop.MessageNewListResponse;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The message center's access to the IM chats: the chat list kept on this device and its refresh
 * from the IM gateway. Failures are reported with the codes the list page tells apart:
 * "failed_db" (the device store) and "failed_http" (the gateway).
 */
public class MessageSDKManager {

    /** Where a chat-list load reads from. */
    public enum RequestType {
        Db,
        NetWork,
        DbAndNetWork
    }

    public static class InstanceHolder {
        public static final MessageSDKManager INSTANCE = new MessageSDKManager();
    }

    /** Direction of the device store's dialog list: the newest chats first. */
    public static final int PAGE_DIRECTION = 1;

    /**
     * Loads the chat list. Db answers with the chats kept on this device; NetWork asks the gateway
     * for those chats and the chats of the sessions that the centre's list names (and stores what it
     * answers); DbAndNetWork answers with the device's list first, then with the gateway's. No chat
     * at all is answered with no response.
     */
    public void getMessageNewList(final RequestType requestType, final CallbackDispatcher<MessageNewListResponse> dispatcher) {
        final List<ChatEntity> localChats = DatabaseHelper.getChatList(PAGE_DIRECTION);
        if (requestType != RequestType.NetWork) {
            if (localChats == null) {
                if (requestType == RequestType.Db) {
                    dispatcher.deliverFailure("failed_db", "chat store unavailable");
                    return;
                }
            } else {
                dispatcher.deliverSuccess(localChats.isEmpty() ? null : buildResponse(localChats));
            }
        }
        if (requestType == RequestType.Db) {
            return;
        }
        // The centre's list names the account's sessions; their chats are asked for with the
        // device's.
        new MessageListRequest(MessageListRequest.TYPE_CENTRE).send(new ChatListCallback() {
            @Override
            public void onLoaded(List<MessageCenterNewItem> topMessages, List<MessageCenterNewItem> messageListColumns, FoldChatDTO foldChatDto) {
                List<String> chatIds = new ArrayList<>();
                if (localChats != null) {
                    for (ChatEntity chat : localChats) {
                        if (chat != null && !TextUtils.isEmpty(chat.getChatId())) {
                            chatIds.add(chat.getChatId());
                        }
                    }
                }
                addChatIds(chatIds, topMessages);
                addChatIds(chatIds, messageListColumns);
                if (chatIds.isEmpty()) {
                    if (localChats == null || requestType == RequestType.NetWork) {
                        dispatcher.deliverSuccess(null);
                    }
                    return;
                }
                queryChats(chatIds, dispatcher);
            }

            @Override
            public void onFail() {
                dispatcher.deliverFailure("failed_http", MessageListRequest.API_NAME + " failed");
            }
        });
    }

    /** The private chats (namespace 1, business type 1) of the signed-in account with the items' counterparts. */
    public static void addChatIds(List<String> chatIds, List<MessageCenterNewItem> items) {
        if (items == null) {
            return;
        }
        for (MessageCenterNewItem item : items) {
            if (item == null || item.getCounterpart() == null || TextUtils.isEmpty(item.getCounterpart().getId())) {
                continue;
            }
            String chatId = DatabaseHelperLogger.buildChatId(String.valueOf(NameSpace.ONE.getNameSpace()),
                    String.valueOf(BizType.ONE.getBizType()), 1, AiProxyHolder.getCurrentAccountId(), 1,
                    item.getCounterpart().getId(), 1);
            if (!chatIds.contains(chatId)) {
                chatIds.add(chatId);
            }
        }
    }

    /** Asks the gateway for the chats (storing them on this device) and answers with them. */
    public void queryChats(List<String> chatIds, final CallbackDispatcher<MessageNewListResponse> dispatcher) {
        ChatsQueryRequest request = new ChatsQueryRequest();
        request.setChatIdList(chatIds);
        AccountInfoServiceHolder.ChatApiHolder.INSTANCE.queryChats(request, new ResultCallback<ChatsQueryResponse>() {
            @Override
            public void onSuccess(ChatsQueryResponse response) {
                List<ChatEntity> chats = response == null ? null : response.getChatEntityList();
                dispatcher.deliverSuccess(chats == null || chats.isEmpty() ? null : buildResponse(chats));
            }

            @Override
            public void onFailure(String code, String error) {
                dispatcher.deliverFailure("failed_http", error);
            }
        }, true);
    }

    /** The chats as list rows, with the pinned items last cached for the signed-in account. */
    public MessageNewListResponse buildResponse(List<ChatEntity> chats) {
        List<ChatItem> items = new ArrayList<>(chats.size());
        for (ChatEntity chat : chats) {
            if (chat == null || TextUtils.isEmpty(chat.getChatId())) {
                continue;
            }
            ChatItem item = new ChatItem(SessionItemType.singleChat, chat);
            if (chat.getLastMsg() != null) {
                item.setLastMsgItem(new ChatMessageItem(chat.getLastMsg()));
            }
            items.add(item);
        }
        MessageNewListResponse response = new MessageNewListResponse();
        response.setListItem(items);
        response.setTopItemList(loadCachedTopItems());
        return response;
    }

    /** The pinned items the last message-center list request cached; null when none parse. */
    public List<MessageCenterNewItem> loadCachedTopItems() {
        String json = JsonUtils.getString("key_top_list_" + AccsConfig.accountId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, new TopItemListType());
        } catch (Exception e) {
            return null;
        }
    }

    /** Sets every chat kept on this device to no unread message. */
    public void clearLocalUnread() {
        List<ChatEntity> chats = DatabaseHelper.getChatList(PAGE_DIRECTION);
        if (chats == null || chats.isEmpty()) {
            return;
        }
        for (ChatEntity chat : chats) {
            if (chat != null) {
                chat.setUnreadNum(0);
            }
        }
        DatabaseHelper.insertOrUpdateDialogList(chats);
    }
}
