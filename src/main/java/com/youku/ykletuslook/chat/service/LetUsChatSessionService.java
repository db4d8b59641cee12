/*
 * Declares the chat session service contract: the main and starring message list presenters and
 * adapters, a factory for the session's MsgListController, refresh hooks for read items, scroll
 * and touch-up callbacks from the message list, and text and image sending. Setters let the UI
 * layer hand in recycler views, list presenters, a full-screen listener and the starring selection
 * flag, which the matching getters return. The list presenters come as a main and a starring pair,
 * and getCurMsgListPresent chooses between them.
 */
package com.youku.ykletuslook.chat.service;

import android.app.Activity;

import app.room.chat.adapter.MessageListAdapter;
import app.chat.msglist.ChatMessageListPresenter;
import app.chat.msglist.MsgListController;
import chat.activity.callback.ActivityResultTag;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceComponent;
import app.core.service.base.ServiceHost;

import com.youku.widget.YKRecyclerView;
import com.youku.ykletuslook.listener.IChatListener;

import java.util.ArrayList;

public interface LetUsChatSessionService extends ServiceComponent {
    MessageListAdapter getChatMessageAdapter();

    ChatMessageListPresenter getCurMsgListPresent();

    ChatMessageListPresenter getMsgListPresent();

    @Override
    String getServiceName();

    MessageListAdapter getStarringChatMessageAdapter();

    ChatMessageListPresenter getStarringMsgListPresent();

    void hideReplyView();

    boolean isStarringItemSelected();

    MsgListController newSessionPresenter(Activity activity, String str, IChatListener iChatListener);

    void onMsgListViewScrolled();

    void onMsgListViewTouchUp();

    @Override
    void onServiceAttached(ServiceHost host, ServiceAttachParams attachParams);

    @Override
    void onServiceWillDetach();

    void refreshChatMsgList();

    void refreshReadMsgItems();

    void refreshReadMsgItemsWithoutScroll();

    void refreshStarringReadMsgItems();

    void refreshStarringReadMsgItemsWithoutScroll();

    void sendImage(ArrayList<String> arrayList);

    void sendTextMsg(String msgString);

    void setFullScreenChatListener(ActivityResultTag tipPresenter);

    void setMsgListPresenter(ChatMessageListPresenter chatMessageListPresent);

    void setRecycleView(YKRecyclerView recyclerView);

    void setStarringItemSelected(boolean isStarringItemSelected);

    void setStarringMsgListPresenter(ChatMessageListPresenter chatMessageListPresent);

    void setStarringRecycleView(YKRecyclerView starringRecyclerView);
}
