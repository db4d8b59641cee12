/*
 * Looks up chats by id for a logged-in user and reports them to the view as ChatAction events.
 * queryChats builds the id list and calls the chat service. On success each non-null ChatEntity
 * becomes a ChatItem sent in a success event; a failure sends a fail event carrying the message.
 * Results go only to view, never to the inherited listener, and view must already be set when the
 * callback arrives or the result is dropped.
 */
package app.message.chat;

import android.content.Context;

import chat.state.BlockListStore;
import app.paging.view.ListDataListener;

import im.accs.dispatch.AccountInfoServiceHolder;
import im.accs.dispatch.ResultCallback;

import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.chat.vo.SessionItemType;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.usercenter.passport.api.Passport;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 会话列表（单聊/群聊）的Presenter
 */
public class ChatListPresenter extends BaseListPresenter {
    public BlockListStore store = new BlockListStore();

    public ChatListPresenter(Context context, ListDataListener listener) {
        super(context, listener);
    }

    public void queryChats(String... chatIds) {
        // Without a login nothing is sent and no event fires, so the view gets no reply at all.
        if (!Passport.isLogin()) return;
        ChatsQueryRequest chatsQueryRequest = new ChatsQueryRequest();
        // The copy gives the request a modifiable list; with no ids it is empty and the request is
        // still sent.
        List<String> chatIdList = new ArrayList<>(Arrays.asList(chatIds));
        chatsQueryRequest.setChatIdList(chatIdList);

        ResultCallback<ChatsQueryResponse> resultCallback = new ResultCallback<ChatsQueryResponse>() {
            @Override
            public void onSuccess(ChatsQueryResponse chatsQueryResponse) {
                if (null == view) {
                    return;
                }
                // A null response or null list sends a success event with no data, whereas an
                // empty list below sends a success event carrying an empty list.
                if (null == chatsQueryResponse) {
                    view.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.OBTAIN_DATA_SUCCESS));
                    return;
                }
                List<ChatEntity> chatEntityList = chatsQueryResponse.getChatEntityList();
                if (null == chatEntityList) {
                    view.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.OBTAIN_DATA_SUCCESS));
                    return;
                }
                List<ChatItem> chatItemList;
                if (ChatUtil.isEmpty(chatEntityList)) {
                    chatItemList = new ArrayList<>();
                } else {
                    chatItemList = new ArrayList<>(chatEntityList.size());
                    for (ChatEntity chatEntity : chatEntityList) {
                        if (chatEntity != null) {
                            // Every non-null entity is typed singleChat; null entries are skipped,
                            // so the result can be shorter than the server list.
                            chatItemList.add(new ChatItem(SessionItemType.singleChat, chatEntity));
                        }
                    }
                }
                view.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.OBTAIN_DATA_SUCCESS).withData(chatItemList));
            }

            @Override
            public void onFailure(String code, String message) {
                if (null == view) {
                    return;
                }
                //失败时告诉页面做什么动作
                view.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.OBTAIN_DATA_FAIL).withData(message));
            }
        };

        AccountInfoServiceHolder.ChatApi accountInfoService = AccountInfoServiceHolder.ChatApiHolder.INSTANCE;
        boolean b = false;
        accountInfoService.queryChats(chatsQueryRequest, resultCallback, b);
    }
}
