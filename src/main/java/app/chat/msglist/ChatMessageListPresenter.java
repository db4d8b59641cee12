/*
 * Sets up the chat message list and drives it through the ChatListController it builds over the
 * parent view. The constructor registers the presenter with the chat session service, in the
 * starring slot or the normal slot depending on the flag. The other methods reach into the
 * controller's RecyclerView and layout manager to look up item holders, scroll to a position or to
 * the bottom, and bind a reply anchor. Dismissing input closes the input panel, the reply view and
 * the play list, using the list service, the session service and the listener.
 */
package app.chat.msglist;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.view.ChatListController;
import app.seltenex.util.SelteNexUtils;
import com.youku.ykheyui.ui.message.holder.BaseMessageItemHolder;
import com.youku.ykletuslook.chat.ChatRoomFragment;

public class ChatMessageListPresenter {
    public Activity activity;
    // 视图
    public ChatListController messageView;
    // 回调
    public MessageListCallback listener;
    /**
     * Chooses which registration slot the session service uses for this presenter.
     */
    public boolean starring = false;
    public int viewOffset;
    public int viewHeight;

    /**
     * messageView is assigned before registration, so the presenter handed to the session service
     * already has its view.
     */
    public ChatMessageListPresenter(Activity activity, View parent, boolean starring) {
        this.activity = activity;
        this.starring = starring;
        // 视图
        this.messageView = new ChatListController(activity, this, parent);
        if (starring) {
            SelteNexUtils.getChatSessionService(activity).setStarringMsgListPresenter(this);
        } else {
            SelteNexUtils.getChatSessionService(activity).setMsgListPresenter(this);
        }
    }

    /**
     * 根据位置查找消息的ViewHolder
     *
     */
    public BaseMessageItemHolder findHolderAt(int itemPosition) {
        BaseMessageItemHolder ret = null;
        if (messageView != null && messageView.recyclerView != null) {
            // RecyclerView returns null for positions that are not laid out. The result is
            // therefore null for off-screen items, for a missing view, and for holders of any
            // other type.
            RecyclerView.ViewHolder vh = messageView.recyclerView.findViewHolderForAdapterPosition(itemPosition);
            if (vh instanceof BaseMessageItemHolder) {
                ret = (BaseMessageItemHolder) vh;
            }
        }

        return ret;
    }

    /**
     * 消除回复
     */
    public void dismissInputAndReply() {
        // The input panel presenter may be absent, so it is checked before hiding.
        if (SelteNexUtils.getChatMsgListService(activity).getIChatInputPanelPresenter() != null) {
            SelteNexUtils.getChatMsgListService(activity).getIChatInputPanelPresenter().hidePanel();
        }
        SelteNexUtils.getChatSessionService(activity).onMsgListViewTouchUp();
        SelteNexUtils.getChatSessionService(activity).hideReplyView();
        // A non-null listener must be a ChatRoomFragment, because it is cast directly to that
        // type.
        if (listener != null) {
            ((ChatRoomFragment) listener).hidePlayList();
        }
    }

    /**
     *  滚动到某个位置
     */
    public void scrollToPosition(int position) {
        if (messageView != null && messageView.recyclerView != null) {
            if (messageView.recyclerView.getAdapter() != null && messageView.recyclerView.getAdapter().getItemCount() > 0) {
                // Out-of-range positions are ignored silently; for example, with 10 items only 0
                // to 9 scroll.
                if (messageView.recyclerView.getAdapter().getItemCount() > position && position >= 0) {
                    messageView.recyclerView.scrollToPosition(position);
                }
            }
        }
    }

    /**
     * 滚动到底部，非强制时仅在接近底部时才滚动
     */
    public void scrollToBottom(boolean forced) {
        if (messageView != null && messageView.recyclerView != null) {
            if (messageView.recyclerView.getAdapter() != null && messageView.recyclerView.getAdapter().getItemCount() > 0) {
                boolean scroll = true;
                if (!forced) {
                    int visible = messageView.layoutManager.findLastVisibleItemPosition();
                    int count = messageView.recyclerView.getAdapter().getItemCount();
                    // When not forced, scroll only near the end. With 50 items, a last visible
                    // position of 47 gives 3 and scrolls, while 46 gives 4 and does not.
                    scroll = count - visible <= 3;
                }

                if (scroll) {
                    // If the last item is off screen, jump to it. Otherwise it is already visible,
                    // so the controller's own scrollToBottom runs after scrollPending is cleared.
                    if (messageView.layoutManager.findLastVisibleItemPosition() != messageView.recyclerView.getAdapter().getItemCount() - 1) {
                        // 滚动到最后
                        messageView.recyclerView.scrollToPosition(messageView.recyclerView.getAdapter().getItemCount() - 1);
                    } else {
                        // 当前可视的位置已经是最后一个位置
                        messageView.scrollPending = false;
                        messageView.scrollToBottom(messageView.layoutManager);
                    }
                    // Reaching the bottom hides the unread tip and restores its default text.
                    if (messageView.unreadView != null) {
                        messageView.unreadView.setVisibility(View.GONE);
                        messageView.unreadView.setText("有新消息");
                    }
                }
            }
        }
    }

    /**
     * Does nothing when there is no controller.
     */
    public void showReplyFor(View anchorView) {
        if (messageView != null) {
            messageView.bindView(anchorView);
        }
    }

    /**
     * Declares no methods; the presenter only ever uses it through a cast to ChatRoomFragment.
     */
    public interface MessageListCallback {
    }
}
