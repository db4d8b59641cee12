/*
 * Connects the chat page to its list view. The constructor creates a MessageListView and registers
 * itself as chatPage.listController, and each controller method forwards to that view, doing
 * nothing while listView is null.
 */
package chat.ui.adapter;

import android.content.Context;
import android.view.View;

import chat.model.ChatPageView;
import chat.presenter.controller.MessageListManager;

import chat.ui.list.ChatScrollController;
import chat.ui.list.MessageListView;

import com.youku.messagecenter.chat.vo.ScrollBottomFromType;
import com.youku.messagecenter.holder.BaseMessageItemHolder;

/**
 * 负责聊天消息列表
 */
public class MessageListPresenter implements MessageListController {
    // controller的上下文
    public Context context;
    /**
     * Null until something else assigns it; the list view's touch handler checks for null before
     * using it.
     */
    public MessageListManager manager;

    public ChatPageView chatPage;
    public ChatScrollController listView;

    /**
     * 构造函数
     */
    public MessageListPresenter(Context context, ChatPageView chatPage, View rootView) {
        this.context = context;
        this.chatPage = chatPage;
        // chatPage must already be assigned at this point, because the MessageListView constructor
        // reads controller.chatPage.
        this.listView = new MessageListView(context, this, rootView);
        chatPage.listController = this;
    }

    @Override
    public BaseMessageItemHolder findHolder(int position) {
        return listView != null ? listView.findHolder(position) : null;
    }

    @Override
    public void scrollToBottom(boolean smoothScroll, ScrollBottomFromType type) {
        if (listView != null) listView.scrollToBottom(smoothScroll, type);
    }

    @Override
    public void scrollToPosition(int position) {
        if (listView != null) listView.scrollToPosition(position);
    }
}
