package com.youku.chat.live.chatlist;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.action.ChatActionListener;

import com.youku.chat.live.chatlist.model.DagoCell;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.BaseCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.EmojiCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.TextCellItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The lines of the Youku live chat list. New lines wait in pendingCells and are moved into the
 * list on the main thread (flush). The handler takes message 18 (replace the last line with
 * msg.obj), 19 (scroll to the newest line) and 20 (do a scroll that waited while the user was
 * scrolling). At most limitSize lines are kept; the oldest go first.
 */
public class LiveChatListAdapter extends RecyclerView.Adapter<LiveChatListAdapter.CellHolder> {
    public static final int MSG_UPDATE_LAST = 18;
    public static final int MSG_SCROLL_TO_LATEST = 19;
    public static final int MSG_PENDING_SCROLL = 20;

    /** Most lines kept in the list, and most lines waiting to be added. */
    public static int limitSize = 100;
    public static int maxSize = 100;

    public final List<DagoCell> items = new ArrayList<>();
    public final ConcurrentLinkedQueue<DagoCell> pendingCells = new ConcurrentLinkedQueue<>();
    public int pendingCount;
    /** True while no flush is scheduled. */
    public boolean flushIdle = true;
    public ChatActionListener onCellClickListener;
    public RecyclerView recyclerView;
    public String groupName = "";
    public boolean ykLive = true;
    public int fontSize = 13;
    public boolean aPlus;
    public boolean userScrolling;
    public boolean hasNewMsg;
    public int newMsgCount;
    /** A scroll to the newest line that waits until the user stops scrolling. */
    public boolean pendingScroll;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_LAST:
                    if (msg.obj instanceof DagoCell) {
                        updateLast((DagoCell) msg.obj);
                    }
                    break;
                case MSG_SCROLL_TO_LATEST:
                    scrollToBottom();
                    break;
                case MSG_PENDING_SCROLL:
                    if (pendingScroll) {
                        pendingScroll = false;
                        scrollToBottom();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (LiveChatListAdapter.this) {
                flushIdle = true;
            }
            flush();
        }
    };

    public LiveChatListAdapter(ChatActionListener onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /** Queues a line (from any thread); the oldest waiting line is dropped beyond maxSize. */
    public synchronized void enqueue(DagoCell cell) {
        if (cell == null) {
            return;
        }
        if (pendingCount >= maxSize) {
            pendingCells.poll();
            pendingCount--;
        }
        pendingCells.offer(cell);
        pendingCount++;
        if (flushIdle) {
            flushIdle = false;
            scheduleFlush(0L);
        }
    }

    public void scheduleFlush(long delayMs) {
        handler.removeCallbacks(flushRunnable);
        handler.postDelayed(flushRunnable, delayMs);
    }

    /** Moves the waiting lines into the list. */
    public synchronized void flush() {
        DagoCell cell;
        while ((cell = pendingCells.poll()) != null) {
            pendingCount--;
            addItem(cell);
        }
        if (pendingCount < 0) {
            pendingCount = 0;
        }
    }

    /** Adds a line at the end; while the user scrolls back it counts as new instead of scrolling. */
    public void addItem(DagoCell cell) {
        items.add(cell);
        int removed = 0;
        while (limitSize > 0 && items.size() > limitSize) {
            items.remove(0);
            removed++;
        }
        if (removed > 0) {
            notifyItemRangeRemoved(0, removed);
        }
        notifyItemInserted(items.size() - 1);
        if (userScrolling) {
            hasNewMsg = true;
            newMsgCount++;
            pendingScroll = true;
        } else {
            scrollToBottom();
        }
    }

    public void updateLast(DagoCell cell) {
        if (items.isEmpty()) {
            addItem(cell);
            return;
        }
        items.set(items.size() - 1, cell);
        notifyItemChanged(items.size() - 1);
    }

    public synchronized void clear() {
        pendingCells.clear();
        pendingCount = 0;
        items.clear();
        hasNewMsg = false;
        newMsgCount = 0;
        pendingScroll = false;
        notifyDataSetChanged();
    }

    public void scrollToBottom() {
        hasNewMsg = false;
        newMsgCount = 0;
        if (recyclerView != null && !items.isEmpty()) {
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    public void setUserScrolling(boolean userScrolling) {
        this.userScrolling = userScrolling;
    }

    /** True when the newest line is shown (or there is no list to scroll). */
    public boolean isScrollToBottom() {
        if (recyclerView == null || items.isEmpty()) {
            return true;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= items.size() - 1;
        }
        return !recyclerView.canScrollVertically(1);
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, parent.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setTextColor(Color.WHITE);
        return new CellHolder(tv);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        final DagoCell cell = items.get(position);
        TextView tv = holder.textView;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, cell.fontSize > 0 ? cell.fontSize : fontSize);
        tv.setText(toText(cell.cell));
        int bg = parseColor(cell.bgColor);
        if (bg != 0 || cell.borderWidth > 0) {
            GradientDrawable d = new GradientDrawable();
            d.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, tv.getResources().getDisplayMetrics()));
            d.setColor(bg);
            if (cell.borderWidth > 0) {
                d.setStroke(cell.borderWidth, parseColor(cell.borderColor));
            }
            tv.setBackground(d);
        } else {
            tv.setBackground(null);
        }
        if (aPlus) {
            tv.setShadowLayer(2f, 0f, 1f, 0x80000000);
        } else {
            tv.setShadowLayer(0f, 0f, 0f, 0);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = cell.extra.get("uid");
                if (onCellClickListener != null && !TextUtils.isEmpty(uid)) {
                    onCellClickListener.onClick(uid);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static CharSequence toText(List<BaseCellItem> pieces) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (BaseCellItem item : pieces) {
            String text = null;
            if (item instanceof TextCellItem) {
                text = ((TextCellItem) item).text;
            } else if (item instanceof EmojiCellItem) {
                text = ((EmojiCellItem) item).emojiTag;
            }
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            int start = sb.length();
            sb.append(text);
            int color = parseColor(item.color);
            if (color != 0) {
                sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static class CellHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public CellHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
