/*
 * Connects the scroll state to the chat list's tip and adapter. Dragging marks the adapter as
 * user-scrolled, and coming to rest at the bottom hides the tip.
 */
package app.chat.list;

import android.os.Message;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.chat.live.chatlist.LiveChatListAdapter;

public class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final ChatListView chatList;

    public ChatScrollListener(ChatListView chatList) {
        this.chatList = chatList;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // When the list comes to rest at the bottom, hideNewMsgTip also clears the user-scrolling
        // flag. If the adapter still has pendingScroll set, message 20 is posted for immediate
        // handling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (chatList.adapter.isScrollToBottom()) {
                chatList.hideNewMsgTip();
                LiveChatListAdapter adapter = chatList.adapter;
                if (adapter != null && adapter.pendingScroll) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Message message = adapter.handler.obtainMessage();
                    message.what = 20;
                    adapter.handler.sendMessageAtTime(message, uptimeMillis);
                }
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            chatList.adapter.setUserScrolling(true);
        }
    }
}
