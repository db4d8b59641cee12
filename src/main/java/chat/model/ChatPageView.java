package chat.model;

import androidx.recyclerview.widget.RecyclerView;

import chat.face.ChatEventMarker;
import chat.ui.adapter.MessageListController;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one chat page's message list: the items shown (oldest first), the adapter showing
 * them, the list's scroll controller, and the paging cursor. When the list rests at its top, the
 * older page is asked for through olderPageLoader.
 */
public class ChatPageView {
    public final List<ChatMessageItem> messageList = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public MessageListController listController;
    /** The id (sequence) of the oldest message shown; -1 before the first page. */
    public long minMsgId = -1;
    /** Loads the page before the oldest message shown. */
    public Runnable olderPageLoader;

    /** The page-load listener of one load: isRefresh marks a load of an older page. */
    public static class LoadCallback implements ChatEventMarker {
        public final ChatPageView chatPage;
        public final boolean isRefresh;

        public LoadCallback(ChatPageView chatPage, boolean isRefresh) {
            this.chatPage = chatPage;
            this.isRefresh = isRefresh;
        }
    }

    public void updateMinMsgId(long msgId) {
        minMsgId = msgId;
    }

    /**
     * Called when the list comes to rest at its top: with loadOlder the older page is asked for;
     * otherwise, with scroll, the list goes to the latest message.
     */
    public void scrollToLatest(boolean loadOlder, boolean scroll) {
        if (loadOlder) {
            if (olderPageLoader != null) {
                olderPageLoader.run();
            }
        } else if (scroll && listController != null && adapter != null && adapter.getItemCount() > 0) {
            listController.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
