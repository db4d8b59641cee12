/*
 * Wires the chat message RecyclerView to the chat session service and keeps it near the bottom.
 * bindView, run from the constructor after activity and chatState are set, chooses the starring or
 * regular adapter, hands the list to the service and installs touch and scroll handlers. The
 * scroll listener tracks the first visible position and whether items remain below. When the last
 * item shows, it asks the service to refresh read messages without scrolling. It also serves a
 * one-shot scrollPending request by scrolling to the bottom. Tapping the unread view asks the
 * service for a full read-item refresh.
 */
package app.chat.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.msglist.ChatMessageListPresenter;
import app.detail.layout.PrefetchLinearLayoutManager;
import app.seltenex.util.SelteNexUtils;
import app.room.service.RoomUtils;
import app.core.device.api.util.DeviceUtils;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.youku.widget.YKRecyclerView;

public class ChatListController {
    public View rootView;
    public Activity activity;
    public ChatMessageListPresenter chatState;
    public YKRecyclerView recyclerView;
    public PrefetchLinearLayoutManager layoutManager;

    public ChatListController(Activity activity, ChatMessageListPresenter msglistPresenter, View root) {
        this.activity = activity;
        this.chatState = msglistPresenter;
        this.rootView = root;
        bindView(root);
    }

    /**
     * One-shot request: the next onScrolled, or idle state with children, clears it, and either
     * may scroll to the bottom first.
     */
    public boolean scrollPending = false;
    /**
     * True while the last visible position is before the adapter's last index; recomputed on every
     * onScrolled.
     */
    public boolean hasMoreBelow = false;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // First visible position from the latest onScrolled; 0 means the top item shows, and then
        // the idle path drops a pending scroll instead of performing it.
        public int lastFirstVisible;

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            int visibleCount = view.getLayoutManager().getChildCount();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleCount > 0) {
                if (lastFirstVisible != 0 && scrollPending) {
                    scrollPending = false;
                    scrollToBottom(layoutManager);
                }
                // Cleared even when no scroll ran, so a request made while the top item is visible
                // is discarded.
                scrollPending = false;
            }

        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            RecyclerView.LayoutManager layoutManager1 = view.getLayoutManager();
            if (layoutManager1 instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager1;
                lastFirstVisible = linearLayoutManager.findFirstVisibleItemPosition();

                int lastCompletelyVisible = linearLayoutManager.findLastVisibleItemPosition();

                // With no adapter the total stays 0, so the test below becomes last < -1, which is
                // false for any position, and the at-bottom branch runs.
                int totalItemCount = 0;
                if (view.getAdapter() != null) {
                    totalItemCount = view.getAdapter().getItemCount();
                }

                // With 20 items and last visible 19 the list is at the bottom: hasMoreBelow turns
                // false and the matching read refresh runs; at 17 it stays true.
                if (lastCompletelyVisible < totalItemCount - 1) {
                    hasMoreBelow = true;
                } else {
                    hasMoreBelow = false;
                    if (chatState.starring) {
                        SelteNexUtils.getChatSessionService(activity).refreshStarringReadMsgItemsWithoutScroll();
                    } else {
                        SelteNexUtils.getChatSessionService(activity).refreshReadMsgItemsWithoutScroll();
                    }
                }

                if (scrollPending) {
                    scrollPending = false;
                    // si is the last index; a list of exactly one item skips the scroll.
                    int si = recyclerView.getAdapter().getItemCount() - 1;
                    if (si != 0) {
                        scrollToBottom(linearLayoutManager);
                    }
                }
            }
        }
    };

    /**
     * Scrolls by the last visible child's bottom coordinate, e.g. a child ending at 1800 px
     * scrolls 1800 px, and RecyclerView stops at the content end; nothing happens when that
     * position has no laid-out view.
     */
    public final void scrollToBottom(LinearLayoutManager linearLayoutManager) {
        int lastVisibleIndex = linearLayoutManager.findLastVisibleItemPosition();

        View lastItem = linearLayoutManager.findViewByPosition(lastVisibleIndex);
        if (lastItem != null) {
            int lastItemBottom = lastItem.getBottom();
            recyclerView.scrollBy(0, lastItemBottom);
        }
    }


    public void bindView(View view) {
        rootView = view;

        recyclerView = rootView.findViewById(R.id.message_center_chat_list);
        // Tablets get 24 dp side padding, keeping the existing top and bottom padding.
        if(DeviceUtils.isPad()){
            recyclerView.setPadding(DetailUtil.dpToPxDefault(24), recyclerView.getPaddingTop(), DetailUtil.dpToPxDefault(24), recyclerView.getPaddingBottom());
        }

        unreadView = rootView.findViewById(R.id.message_unread);
        unreadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatState != null && chatState.starring) {
                    SelteNexUtils.getChatSessionService(activity).refreshStarringReadMsgItems();
                } else {
                    SelteNexUtils.getChatSessionService(activity).refreshReadMsgItems();
                }
            }
        });
        layoutManager = new PrefetchLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The starring adapter is used only when room type four and starring both hold; viewOffset
        // starts at the chosen adapter's item count and is left unchanged when that adapter is
        // null.
        if (RoomUtils.isRoomTypeFour() && chatState.starring) {
            recyclerView.setAdapter(SelteNexUtils.getChatSessionService(activity).getStarringChatMessageAdapter());
            SelteNexUtils.getChatSessionService(activity).setStarringRecycleView(recyclerView);
            if (SelteNexUtils.getChatSessionService(activity).getStarringChatMessageAdapter() != null) {
                chatState.viewOffset = SelteNexUtils.getChatSessionService(activity).getStarringChatMessageAdapter().getItemCount();
            }
        } else {
            recyclerView.setAdapter(SelteNexUtils.getChatSessionService(activity).getChatMessageAdapter());
            SelteNexUtils.getChatSessionService(activity).setRecycleView(recyclerView);
            if (SelteNexUtils.getChatSessionService(activity).getChatMessageAdapter() != null) {
                chatState.viewOffset = SelteNexUtils.getChatSessionService(activity).getChatMessageAdapter().getItemCount();
            }
        }

        // Returns false so the RecyclerView still scrolls; release dismisses input, down and move
        // notify the service.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (chatState != null) {
                        chatState.dismissInputAndReply();
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (chatState != null) {
                        SelteNexUtils.getChatSessionService(chatState.activity).onMsgListViewScrolled();
                    }
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Set in bindView; its click uses the refresh variants without the WithoutScroll suffix that
     * the scroll listener calls.
     */
    public TextView unreadView;
}
