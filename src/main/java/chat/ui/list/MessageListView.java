/*
 * Owns the RecyclerView of chat messages. It sets a vertical LinearLayoutManager and the page's
 * adapter, forwards touch-up events to the presenter's manager, and implements scroll-to-bottom.
 * When the last item is off screen, scrolling to the bottom happens in two steps: scrollToBottom
 * jumps to the last position and sets scrollPending, then the scroll listener finishes the move
 * with scrollToLastVisible. The presenter calls in through findHolder, scrollToPosition and
 * scrollToBottom.
 */
package chat.ui.list;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.model.ChatPageView;
import chat.presenter.controller.MessageListManager;

import chat.ui.adapter.MessageListPresenter;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.chat.vo.ScrollBottomFromType;
import com.youku.messagecenter.holder.BaseMessageItemHolder;
import com.youku.widget.YKRecyclerView;

/**
 * manage list view
 */

public class MessageListView implements ChatScrollController {

    public Context context;
    public MessageListPresenter controller;
    public View rootView;
    public YKRecyclerView recyclerView;
    public ChatPageView chatPage;

    public LinearLayoutManager layoutManager = null;
    /**
     * Set by scrollToBottom after a jump; the next onScrolled call or idle state change consumes
     * it.
     */
    public boolean scrollPending = false;

    /**
     * 构造函数
     */
    public MessageListView(Context context, MessageListPresenter controller, View rootView) {
        this.context = context;
        this.controller = controller;
        this.rootView = rootView;

        // The layout must contain this id; otherwise recyclerView is null and the next call
        // throws.
        recyclerView = rootView.findViewById(R.id.message_center_chat_list);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        chatPage = controller.chatPage;
        recyclerView.setAdapter(chatPage.adapter); // 初始化消息列表
        // The handler always returns false, so the RecyclerView still processes every touch
        // itself.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_SCROLL:
                    default:
                        break;

                    case MotionEvent.ACTION_UP:
                        if (controller != null) {
                            MessageListManager manager = controller.manager;
                            if (null == manager) {
                                return false;
                            }
                            manager.onMsgListViewTouchUp();
                        }
                        break;
                }

                return false;
            }
        });
        // scrollListener is a field initializer, which runs before the constructor body, so it is
        // already set here.
        recyclerView.addOnScrollListener(scrollListener); // 添加滚动监听
    }

    // 滚动监听器
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Holds the first visible adapter position recorded by onScrolled, starting at 0.
        private int lastScrollState = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int count = recyclerView.getLayoutManager().getChildCount();
            // Acts only when scrolling settles and the list has attached children.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && count > 0) {
                // 第一个可见项位于列表顶部
                if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // SCROLL_STATE_IDLE is 0, so this branch runs when the stored first visible
                    // position is 0, that is, when the list rests at its top; it then asks the
                    // page to scroll to the latest message.
                    if (chatPage != null) {
                        chatPage.scrollToLatest(true, false);
                    }
                } else if (scrollPending) {
                    // Otherwise, a pending bottom scroll left by scrollToBottom is finished here.
                    scrollPending = false;
                    scrollToLastVisible(layoutManager);
                }
                scrollPending = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager myLM = (LinearLayoutManager) lm;
                lastScrollState = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (scrollPending) {
                    scrollPending = false;
                    // With exactly one item the follow-up scroll is skipped.
                    if (recyclerView.getAdapter().getItemCount() - 1 != 0) {
                        scrollToLastVisible(myLM);
                    }
                }
            }
        }
    };

    /**
     * 根据position寻找holder, 并返回
     */
    @Override
    public BaseMessageItemHolder findHolder(int position) {
        if (recyclerView == null) return null;
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        // Returns null when the position has no attached holder or the holder is not a
        // BaseMessageItemHolder.
        if (viewHolder instanceof BaseMessageItemHolder)
            return (BaseMessageItemHolder) viewHolder;
        return null;
    }

    @Override
    public void scrollToPosition(int position) {
        // Out-of-range positions are ignored; with 10 items, -1 and 10 do nothing while 0 to 9
        // scroll.
        if (recyclerView == null
                || recyclerView.getAdapter() == null
                || recyclerView.getAdapter().getItemCount() <= 0
                || recyclerView.getAdapter().getItemCount() <= position
                || position < 0
        ) return;

        recyclerView.scrollToPosition(position);
    }

    @Override
    public void scrollToBottom(boolean smoothScroll, ScrollBottomFromType from) {
        // 1. 必须是有合法数据
        if (recyclerView == null || recyclerView.getAdapter() == null
                || recyclerView.getAdapter().getItemCount() <= 0) return;

        // A true flag always scrolls; false scrolls only when the view is already near the bottom.
        boolean send = smoothScroll;

        if (!send) {
            // 2. 看最后一个可见项的位置
            int lastItemIndex = layoutManager.findLastVisibleItemPosition();
            // For example, with 20 items, a last visible position of 16 gives 4 and no scroll,
            // while 17 gives 3 and a scroll.
            int itemCount = recyclerView.getAdapter().getItemCount();

            // 距离底部超过3个item时不滚动
            if (itemCount - lastItemIndex > 3) {
                send = false;
            } else {
                send = true;
            }
        }

        if (send) {
            // 3. 如果最后一项不可见,先定位到最后一项
            if (layoutManager.findLastVisibleItemPosition()
                    != recyclerView.getAdapter().getItemCount() - 1) {
                // Calls from ShowInput only jump to the last position, without the follow-up
                // scroll.
                if (from != ScrollBottomFromType.ShowInput) {
                    // 定位完成后在滚动回调中再滚到底部
                    scrollPending = true;
                }
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            } else {
                scrollPending = false;
                // The last item is already visible, so the list scrolls by its bottom offset
                // directly.
                scrollToLastVisible(layoutManager);
            }
        }
    }

    // 按最后一个可见项的底部位置继续滚动
    public final void scrollToLastVisible(LinearLayoutManager layoutManager) {
        // Scrolls down by the last visible child's bottom coordinate in pixels, so a bottom of
        // 1200 gives scrollBy(0, 1200); nothing happens if that view is not laid out.
        View child = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
        if (child != null) {
            int scrollDistance = child.getBottom();
            recyclerView.scrollBy(0, scrollDistance);
        }
    }

}
