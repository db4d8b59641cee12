package com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib;

import android.graphics.Color;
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

import chat.face.ItemClickCallback;

import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.BaseCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.EmojiCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.LFLiveCell;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.TextCellItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the live chat list. Lines are added on the main thread; the handler takes
 * message 18 (replace the last line with msg.obj), 19 (clear the list) and 20 (scroll to the
 * newest line). At most limitSize lines are kept; the oldest go first.
 */
public class LiveChatListAdapter extends RecyclerView.Adapter<LiveChatListAdapter.CellHolder> {
    public static final int MSG_UPDATE_LAST = 18;
    public static final int MSG_CLEAR = 19;
    public static final int MSG_SCROLL_TO_BOTTOM = 20;

    public final List<LFLiveCell> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public ItemClickCallback clickCallback;
    public int limitSize = 300;
    public int fontSize = 14;
    public String groupName = "";
    public boolean userScrolling;
    /** A+ room: lines get a shadow. */
    public boolean aPlus;
    public boolean hasNewMsg;
    public int newMsgCount;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_LAST:
                    if (msg.obj instanceof LFLiveCell) {
                        updateLast((LFLiveCell) msg.obj);
                    }
                    break;
                case MSG_CLEAR:
                    clear();
                    break;
                case MSG_SCROLL_TO_BOTTOM:
                    scrollToBottom();
                    break;
                default:
                    break;
            }
        }
    };

    public LiveChatListAdapter(RecyclerView recyclerView, ItemClickCallback clickCallback) {
        this.recyclerView = recyclerView;
        this.clickCallback = clickCallback;
    }

    /** Adds a line at the end; while the user scrolls back, it counts as a new message instead of scrolling. */
    public void addItem(LFLiveCell cell) {
        if (cell == null) {
            return;
        }
        boolean atBottom = isScrollToBottom();
        items.add(cell);
        int removed = 0;
        while (items.size() > limitSize && limitSize > 0) {
            items.remove(0);
            removed++;
        }
        if (removed > 0) {
            notifyItemRangeRemoved(0, removed);
        }
        notifyItemInserted(items.size() - 1);
        if (userScrolling && !atBottom) {
            hasNewMsg = true;
            newMsgCount++;
        } else {
            scrollToBottom();
        }
    }

    public void updateLast(LFLiveCell cell) {
        if (items.isEmpty()) {
            addItem(cell);
            return;
        }
        items.set(items.size() - 1, cell);
        notifyItemChanged(items.size() - 1);
    }

    public void clear() {
        items.clear();
        hasNewMsg = false;
        newMsgCount = 0;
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
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setTextColor(Color.WHITE);
        return new CellHolder(tv);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        final LFLiveCell cell = items.get(position);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        holder.textView.setText(toText(cell));
        if (aPlus) {
            holder.textView.setShadowLayer(2f, 0f, 1f, 0x80000000);
        } else {
            holder.textView.setShadowLayer(0f, 0f, 0f, 0);
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = cell.extra.get("uid");
                if (clickCallback != null && !TextUtils.isEmpty(uid)) {
                    clickCallback.onItemClick(uid);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The line as coloured text: each text piece in its colour, emoji as their tags. */
    public static CharSequence toText(LFLiveCell cell) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (BaseCellItem item : cell.cell) {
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
