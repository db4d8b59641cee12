/*
 * Base row holder for chat message lists. It shares the adapter's message list, keeps the bound
 * ChatMessage and its position, and decides whether a time divider shows above the row. bindData
 * and both bindMessage overloads end in bindMessage(ChatMessage, int), which styles the divider
 * for the theme, stores the item, tags the row and then calls updateTimeLine. updateTimeLine reads
 * position and item, so both must be set before it runs. Avatar clicks open the sender's personal
 * channel.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.message.chat.action.MessageActionListener;
import app.common.message.chat.model.AiProxyHolder;
import app.common.message.chat.model.ChatMessage;
import app.common.message.chat.model.content.ChatRichMessage;
import app.common.message.chat.model.content.ChatTextMessage;
import app.common.message.track.ut.UtTracker;
import app.main.message.util.DimenUtil;
import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.util.JumpUtils$JumpEnum;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewHolder;

import lib.core.util.ClickEntry;

import java.util.ArrayList;
import java.util.List;

public class BaseMessageItemHolder extends ARecyclerViewHolder implements View.OnClickListener {

    public Context context;
    public int position;
    public ChatMessage item;
    public TextView messageView;
    // recall
    public TextView recallTextView;
    // 视觉上间隔的时间显示
    public TextView timeLineView;
    // 头像
    public YKCircleImageView avatarView;

    /**
     * updateTimeLine reads this list by adapter position, so its indices are assumed to match the
     * rows.
     */
    public List<ChatMessage> messages;

    /**
     * When false, openPersonalChannel skips the jump and the listener callback but still tracks
     * the click.
     */
    public boolean clickable = true;
    public MotionEvent lastTouchEvent;

    public MessageActionListener actionListener;

    public BaseMessageItemHolder(View itemView, Context context, List<ChatMessage> messages, MessageActionListener actionLister) {
        super(itemView);

        this.context = context;
        this.messages = messages;
        this.actionListener = actionLister;
    }

    @Override
    public void setData(Object t) {
        // The cast runs before the null check, so a non-message object throws ClassCastException,
        // while null keeps the previous item.
        ChatMessage message = (ChatMessage) t;
        if (message != null) {
            this.item = message;
        }
    }

    @Override
    public void bindData(Object t, int position) {
        bindMessage((ChatMessage) t, position);
    }

    /** Binds row data that is a chat message (rows that take other data override this). */
    public void bindMessage(Object t, int position) {
        bindMessage((ChatMessage) t, position);
    }

    public void bindMessage(ChatMessage t, int position) {
        this.position = position;
        // Colors are reapplied on every bind, so a recycled row picks up the current dark-mode
        // setting.
        if (timeLineView != null) {
            if (ThemeManager4.accountInfo.isDarkMode()) {
                timeLineView.setTextColor(context.getResources().getColor(R.color.cg_3));
                timeLineView.setBackgroundResource(R.drawable.message_chat_time_line_item_bg_night);
            } else {
                timeLineView.setTextColor(context.getResources().getColor(R.color.ykn_primary_background));
                timeLineView.setBackgroundResource(R.drawable.message_chat_time_line_item_bg);
            }

            ViewGroup.LayoutParams params = timeLineView.getLayoutParams();
            if (params != null && params instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;

                // Only row 0 gets a top margin. Other rows reset it to 0 so a holder recycled from
                // row 0 loses it.
                if (position == 0) {
                    layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dim_9);
                } else {
                    layoutParams.topMargin = 0;
                }
            }
        }

        // A null message keeps the previous item, yet the row tag below is still set to null.
        if (t != null) {
            this.item = t;
        }

        // set tag
        if (itemView != null) {
            itemView.setTag(t);
        }
        // 根据message的信息更新timeline
        updateTimeLine();
    }

    /**
     * Builds the personal-channel scheme URI from the buddy's account id, jumps to it and notifies
     * the listener. Nothing opens when the item, buddy or id is missing or clickable is false, but
     * the click is tracked either way.
     */
    public void openPersonalChannel() {
        if (item != null && item.buddy != null) {
            if (!TextUtils.isEmpty(item.buddy.getAccountId()) && clickable) {

                String uri = new StringBuilder("youku://personalchannel/openpersonalchannel?uid=")
                        .append(item.buddy.getAccountId()).toString();
                AiProxyHolder.jumpTo(context, JumpUtils$JumpEnum.JUMP_TO_SCHEMA.toString(), uri);

                if (actionListener != null) {
                    actionListener.onChannelOpened();
                }
            }
        }
        UtTracker.trackClick("a2h09.13774456.func.user", "func", "page_ucmessagedialogue");
    }

    /**
     * Collects the text of each non-deleted text or rich message in list order, with rich content
     * flattened by ChatUtil.formatRichContent, and returns it with the index of this item.
     * Example: [text A, deleted text, image, rich R] with item R gives index 1 and [A, formatted
     * R]. The index stays -1 if the item is neither kind, and a null or empty list returns null.
     */
    public ClickEntry<Integer, List<String>> getTextMessagesAndIndex() {
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        int index = -1;
        ArrayList<String> strList = new ArrayList<String>();
        for (ChatMessage m: messages) {
            if (m.isDeleted()) {
                continue;
            }

            if (m instanceof ChatTextMessage) {
                strList.add(((ChatTextMessage) m).getText());
                // This is an identity comparison, so the item must be the very object held in
                // messages.
                if (m == item) {
                    index = strList.size() - 1;
                }
            } else if (m instanceof ChatRichMessage) {
                ChatRichMessage richMessage = (ChatRichMessage) m;
                String content = ChatUtil.formatRichContent(richMessage.content);
                strList.add(content);
                if (m == item) {
                    index = strList.size() - 1;
                }
            }
        }

        return new ClickEntry<Integer, List<String>>(index, strList);
    }

    /**
     * Finds the shared divider and avatar views but registers no listener, so onClick only sees
     * the avatar if this holder is attached to it.
     */
    public void bindViews(View itemView) {
        if (itemView == null) {
            return;
        }

        timeLineView = itemView.findViewById(R.id.chat_time_line);
        avatarView = itemView.findViewById(R.id.chat_send_portrait);
    }

    /**
     * Shows the divider when there is no previous message to compare (position 0, an empty list or
     * a position past its end) or when more than 2 * 60 * 1000 ms separate the two messages.
     * Example: times 1,121,000 and 1,000,000 differ by 121,000 ms and show it, while a gap of
     * exactly 120,000 ms hides it. A null item hides it too.
     */
    public void updateTimeLine() {
        if (timeLineView == null) {
            return;
        }

        boolean needShowTimeLine = false;
        ChatMessage prevMessage = null;
        if (item == null) {
            needShowTimeLine = false;
        } else {
            if (!ChatUtil.isEmpty(messages)) {
                // 如果不是第一条记录 则对比前一条的时间
                if (this.position != 0 && this.position < messages.size()) {
                    prevMessage = messages.get(this.position - 1);
                }
            }

            if (prevMessage == null) {
                needShowTimeLine = true;
            } else {
                if (item.time - prevMessage.time > 2 * 60 * 1000) {
                    needShowTimeLine = true;
                } else {
                    needShowTimeLine = false;
                }
            }
        }

        if (needShowTimeLine) {
            timeLineView.setVisibility(View.VISIBLE);

            String content;
            if (item == null) {
                content = "";
            } else {
                long time = item.time;
                // Today shows only the time. The day of now minus 86400000 ms gets the yesterday
                // prefix before the time, and any other day gets date and time.
                content = DimenUtil.isSameDay(time, System.currentTimeMillis()) ? DimenUtil.formatTime(time)
                        : DimenUtil.isSameDay(time, System.currentTimeMillis() - 86400000L)
                        ? String.format("%s %s", "昨天", DimenUtil.formatTime(time))
                        : String.format("%s %s", DimenUtil.formatDate(time), DimenUtil.formatTime(time));
            }
            timeLineView.setText(content);
        } else {
            timeLineView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the avatar is handled, and clicks from other views are ignored.
        if (v == avatarView) {
            openPersonalChannel();
        }
    }
}
