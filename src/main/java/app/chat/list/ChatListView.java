/*
 * Builds the chat list: a bottom-anchored RecyclerView backed by a LiveChatListAdapter, with 5 dp
 * row gaps, 200 ms add and remove animations and a ChatScrollListener. Jumps to the latest lines
 * and taps on the tip become messages on the adapter's handler. Returning to the latest lines
 * clears the adapter's user-scrolling flag. updateTipRunnable reads the adapter's counters, only
 * while the list is idle, to show or hide the new-message tip. Setters copy each option onto this
 * view and the adapter, and queued handler messages are dropped on detach.
 */
package app.chat.list;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.action.ChatActionListener;

import com.hihonor.youku.video.R;
import com.youku.chat.live.chatlist.LiveChatListAdapter;
import com.youku.chat.live.chatlist.view.NestRecyclerView;

import support.recycler.widget.RecyclerAnimator;

public class ChatListView extends FrameLayout implements View.OnClickListener {
    public ChatActionListener onCellClickListener;
    public NestRecyclerView recyclerView;
    public boolean ykLive = true;
    public LiveChatListAdapter adapter;
    public TextView newMsgTipText;
    public View newMsgTipView;
    public ChatLayoutManager layoutManager;
    public String groupName = "";
    /**
     * Set to true when the tip is tapped, and set back to false by a task posted to run 1000 ms
     * later.
     */
    public boolean suppressAutoScroll = false;

    public ChatListView(final Context context, ChatActionListener onCellClickListener) {
        super(context);
        this.onCellClickListener = onCellClickListener;

        //初始化布局
        LayoutInflater.from(context).inflate(R.layout.live_chat_kit_chat_list_layout, this);
        recyclerView = findViewById(R.id.portrait_chat_recyclerview);
        recyclerView.setItemAnimator(null);
        newMsgTipText = findViewById(R.id.portrait_newmsg_tip_text);
        newMsgTipView = findViewById(R.id.portrait_chat_newmsg_tip);

        newMsgTipView.setVisibility(GONE);
        newMsgTipView.setOnClickListener(this);
        //初始化内置adapter
        adapter = new LiveChatListAdapter(this.onCellClickListener);
        // The adapter gets copies of the current groupName and ykLive defaults. setGroupName and
        // setYKLive later update both copies so they stay equal.
        adapter.groupName = groupName;
        adapter.ykLive = ykLive;
        recyclerView.setAdapter(adapter);
        layoutManager = new ChatLayoutManager(context);
        // Stacking from the end anchors the rows to the bottom edge, so a short chat sits at the
        // bottom rather than the top.
        layoutManager.setStackFromEnd(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ChatItemDecoration itemDecoration = new ChatItemDecoration(getContext(), 5);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new ChatScrollListener(this));
        RecyclerView.ItemAnimator itemAnim = new RecyclerAnimator();
        itemAnim.setAddDuration(200L);
        itemAnim.setRemoveDuration(200L);
        recyclerView.setItemAnimator(itemAnim);
    }

    /**
     * Sending with the current uptime means message 19 is handled with no delay. The
     * user-scrolling flag that the scroll listener sets on drag is then cleared.
     */
    public void scrollToLatest(){
        if (adapter!=null){
            long uptimeMillis = SystemClock.uptimeMillis();
            Message message = adapter.handler.obtainMessage();
            message.what = 19;
            adapter.handler.sendMessageAtTime(message, uptimeMillis);
            adapter.setUserScrolling(false);
        }
    }

    /**
     * Hides the tip only if it is visible, but always clears the user-scrolling flag, so the flag
     * is reset even when the tip is already gone.
     */
    public final void hideNewMsgTip() {
        if (newMsgTipView != null && newMsgTipView.getVisibility() == View.VISIBLE) {
            newMsgTipView.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setUserScrolling(false);
        }
    }

    /**
     * Does nothing while the list is being dragged or is settling. Otherwise it shows the tip when
     * the adapter has new lines and is not at the bottom, with the count capped in the text: 7
     * gives "7 条新消息" and 150 gives "99+ 条新消息". A count of 0 does not make the tip visible.
     */
    public Runnable updateTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                if (adapter != null) {
                    if (adapter.hasNewMsg && !adapter.isScrollToBottom()) {//有新消息且不在底部
                        int newCount = 0;
                        if (adapter != null && newMsgTipText != null) {
                            newCount = adapter.newMsgCount;
                            newMsgTipText.setText(newCount > 99 ? "99+ 条新消息" : newCount + " 条新消息");
                            String contentDescription = newMsgTipText.getText().toString();
                        }
                        if (newMsgTipView != null && newCount > 0) {
                            newMsgTipView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        hideNewMsgTip();
                    }
                }
            }
        }
    };

    /**
     * A null token removes every pending callback and message, so queued work does not reach a
     * detached view. The listener reference held here is dropped as well.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null && adapter.handler != null) {
            adapter.handler.removeCallbacksAndMessages(null);
        }
        if (onCellClickListener != null) {
            this.onCellClickListener = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * A tap on the tip posts message 20 for immediate handling and hides the tip. It also keeps
     * suppressAutoScroll true for 1000 ms.
     */
    @Override
    public void onClick(View v) {
        if (v == newMsgTipView) {
            suppressAutoScroll = true;
            if (adapter != null) {
                long uptimeMillis = SystemClock.uptimeMillis();
                Message message = adapter.handler.obtainMessage();
                message.what = 20;
                adapter.handler.sendMessageAtTime(message, uptimeMillis);
            }
            hideNewMsgTip();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    suppressAutoScroll = false;
                }
            }, 1000L);
        }
    }

    /**
     * Writes both static size fields, so the limit applies to every LiveChatListAdapter. Input
     * that is not a number, including null, keeps 100: "50" sets 50 and "abc" sets 100. Nothing
     * changes if adapter is null.
     */
    public void setLimitSize(String limit) {
        if (adapter != null) {
            int intLimit = 100;
            try {
                intLimit = Integer.parseInt(limit);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            LiveChatListAdapter.limitSize = intLimit;
            LiveChatListAdapter.maxSize = intLimit;
        }
    }

    /** Empties the list (shown and waiting lines) and hides the new-message tip. */
    public void clear() {
        if (adapter != null) {
            adapter.clear();
        }
        hideNewMsgTip();
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        if (adapter != null) {
            adapter.groupName = groupName;
        }
    }

    /**
     * 设置字体大小
     */
    public void setFontSize(int size) {
        if (adapter != null) {
            adapter.fontSize = size;
        }
    }

    public void setYKLive(boolean ykLive) {
        this.ykLive = ykLive;
        if (adapter != null) {
            adapter.ykLive = ykLive;
        }
    }

    public void setOnCellClickListener(ChatActionListener onCellClickListener) {
        if (adapter != null) {
            this.onCellClickListener = onCellClickListener;
            adapter.onCellClickListener = onCellClickListener;
        }
    }

    /**
     * Unlike setFontSize, this calls notifyDataSetChanged, which makes every visible row rebind.
     */
    public void setAPlus(boolean APlus) {
        if (adapter != null) {
            adapter.aPlus = APlus;
            adapter.notifyDataSetChanged();
        }
    }
}
