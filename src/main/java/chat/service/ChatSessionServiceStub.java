/*
 * Implements the chat session service as a no-op. Every getter returns null,
 * isStarringItemSelected returns false, and each command, refresh and setter ignores its
 * arguments. Code that fetches a presenter or adapter through this service must null-check the
 * result, as MessageHistoryCallback does before scrolling.
 */
package chat.service;

import android.app.Activity;

import app.chat.msglist.ChatMessageListPresenter;
import app.chat.msglist.MsgListController;
import app.room.chat.adapter.MessageListAdapter;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;
import chat.activity.callback.ActivityResultTag;

import com.youku.widget.YKRecyclerView;
import com.youku.ykletuslook.chat.service.LetUsChatSessionService;
import com.youku.ykletuslook.listener.IChatListener;

import java.util.ArrayList;

public class ChatSessionServiceStub implements LetUsChatSessionService {
    @Override
    public MessageListAdapter getChatMessageAdapter() {
        return null;
    }

    @Override
    public ChatMessageListPresenter getCurMsgListPresent() {
        return null;
    }

    @Override
    public MessageListAdapter getStarringChatMessageAdapter() {
        return null;
    }

    @Override
    public ChatMessageListPresenter getMsgListPresent() {
        return null;
    }

    @Override
    public ChatMessageListPresenter getStarringMsgListPresent() {
        return null;
    }

    @Override
    public void hideReplyView() {

    }

    @Override
    public void onMsgListViewScrolled() {

    }

    @Override
    public void onMsgListViewTouchUp() {

    }

    @Override
    public MsgListController newSessionPresenter(Activity act, String roomId, IChatListener listener) {
        return null;
    }

    @Override
    public void refreshChatMsgList() {

    }

    @Override
    public void refreshReadMsgItems() {

    }

    @Override
    public void refreshReadMsgItemsWithoutScroll() {

    }

    @Override
    public void refreshStarringReadMsgItems() {

    }

    @Override
    public void refreshStarringReadMsgItemsWithoutScroll() {

    }

    @Override
    public void sendImage(ArrayList<String> path) {

    }

    @Override
    public void sendTextMsg(String text) {

    }

    @Override
    public void setFullScreenChatListener(ActivityResultTag listener) {

    }

    @Override
    public void setMsgListPresenter(ChatMessageListPresenter presenter) {

    }

    @Override
    public void setRecycleView(YKRecyclerView view) {

    }

    @Override
    public void setStarringMsgListPresenter(ChatMessageListPresenter presenter) {

    }

    @Override
    public void setStarringRecycleView(YKRecyclerView recycleView) {

    }

    @Override
    public boolean isStarringItemSelected() {
        return false;
    }

    @Override
    public void setStarringItemSelected(boolean selected) {

    }

    @Override
    public String getServiceName() {
        return null;
    }

    @Override
    public void onServiceAttached(ServiceHost container, ServiceAttachParams params) {

    }

    @Override
    public void onServiceWillDetach() {

    }
}
