/*
 * Binds a sent starring text message and drives the reply flow around it. A long press by an
 * account that passes the session state check marks the message as replied in the adapter and
 * rebinds it, which makes bind show the reply button. Tapping that button puts the message text
 * into the chat input as a hint, opens the keyboard and clears the replied state. renderContent
 * draws messages from account type 1 with an image badge before the text and gives other messages
 * fixed padding. callback must hold the MessageListAdapter and chatListener the ChatRoomFragment,
 * because both are cast directly.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.device.api.util.DeviceUtils;
import app.chat.ChatSession;
import app.chat.input.ChatInputController;
import chat.input.panel.ChatInputBar;
import app.chat.input.plugin.ChatRoomHost;
import app.room.chat.adapter.MessageListAdapter;
import chat.message.text.MessageTextUtils;
import app.text.span.CenteredImageSpan;
import app.core.emoji.parser.EmojiParser;
import app.seltenex.util.SelteNexUtils;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.SendTextItem;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import java.util.List;

public class StarringSendItemViewHolder extends SendTextItemHolder implements View.OnLongClickListener {

    /**
     * Shared by all instances; it is loaded once from cb_1 in initViews and used as the link color
     * in renderContent.
     */
    public static int textColor = 0;
    public ReplyCallback callback;
    public TextView replyButton;
    /**
     * Copied from the item on every bind, so the reply listener, which is attached only once in
     * initViews, uses the text of the message currently bound.
     */
    public String content;

    public StarringSendItemViewHolder(View itemView, Context context, List<MsgItemBase> messages, ChatRoomHost chatListener,
            boolean compact) {
        super(itemView, context, messages, chatListener, compact);
        this.context = context;
    }


    @Override
    public int getMessageType() {
        return textColor;
    }


    @Override
    public void bind(MsgItemBase item, int rowPos) {
        super.bind(item, rowPos);
        content = item.getContent();
        if (contentView != null) {
            contentView.setBackgroundResource(compact ? R.drawable.chat_full_starring_normal_bg : R.drawable.chat_starring_normal_bg);
        }
        if (!compact) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserProfile();
                }
            });
        }
        if (replyButton != null) {
            // getRepliedShow is set to true by onLongClick through the adapter, so the
            // long-pressed row shows the button after its notifyItemChanged rebind.
            replyButton.setVisibility(item.getRepliedShow() ? View.VISIBLE : View.GONE);
        }
        if (contentView != null && !compact) {
            final int maxWidth = SelteNexUtils.computeMaxBubbleWidth(context, 0, 0, false, true, item instanceof SendTextItem, true, 0);
            contentView.setMaxWidth(maxWidth);
        }
    }

    @Override
    public void initViews(View itemView) {
        super.initViews(itemView);
        replyButton = (TextView) itemView.findViewById(R.id.send_text_replay);
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint and keyboard step needs a host and non-empty text, but resetReplied
                // runs after every tap whether or not the hint was shown.
                if (chatListener != null && !TextUtils.isEmpty(content)) {
                    ChatRoomFragment fragment = (ChatRoomFragment) chatListener;
                    ChatInputController inputController = fragment.inputController;
                    if (inputController != null) {
                        inputController.showHint(content);
                        ChatInputBar inputBar = fragment.inputController.presenter;
                        if (inputBar != null) {
                            inputBar.showKeyboard();
                        }
                    }
                }
                ((MessageListAdapter) callback).resetReplied();
            }
        });
        itemView.setOnLongClickListener(this);
        if (textColor == 0) {
            textColor = itemView.getContext().getResources().getColor(R.color.cb_1);
        }
        if (DeviceUtils.isPad()) {
            if (contentView != null) {
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        }
        // Tints the bubble drawable found at view creation, with one color for compact rows and
        // another for normal ones.
        if (contentView != null && contentView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) contentView.getBackground()).setColor(Color.parseColor(compact ? "#4d000000" : "#0DFFFFFF"));
        }

    }

    @Override
    public void renderContent(MsgItemBase item) {
        // Rows from account type 1 are built by hand instead of through super.renderContent: the
        // text is cleared, a badge is appended, then the message text follows.
        if (item.getBuddyInfo() != null && item.getBuddyInfo().getAccountType() == 1) {
            contentView.setText("");
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.chat_starring_msg_host_bg);
            // The badge is fixed at 38 by 17 dp; the bounds must be set before the span can draw
            // the drawable.
            drawable.setBounds(0, 0, SelteNexUtils.dpToPx(context, 38), SelteNexUtils.dpToPx(context, 17));
            CenteredImageSpan centerImgI = new CenteredImageSpan(drawable);
            SpannableString hostStringSpan = new SpannableString("主持人");
            // The span covers the whole placeholder string, so the image replaces those characters
            // and only the badge is drawn.
            hostStringSpan.setSpan(centerImgI, 0, hostStringSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.append(hostStringSpan);
            contentView.append(" ");
            if (compact) {
                String text = item.getContent();
                if (text != null && !text.contains("http://") && !text.contains("https://")) {
                    contentView.append(EmojiParser.parse(contentView.getContext(), text, 20, 20, 3));
                } else if (text != null) {
                    MessageTextUtils.appendLinkedText(contentView, text, textColor, contentView.getContext());
                }
            }else {
                String text = item.getContent();
                if (text != null) {
                    if (!text.contains("http://") && !text.contains("https://")) {
                        contentView.append(EmojiParser.parse(contentView.getContext(), text, 20, 20, 3));
                        // In the normal layout, plain text also reshapes the bubble corners, while
                        // link text keeps the drawable's existing corners.
                        GradientDrawable background = (GradientDrawable) contentView.getBackground();
                        if (background != null) {
                            new Paint().setTextSize(contentView.getTextSize());
                            // Square top-left corner, rounded elsewhere
                            float radius = SelteNexUtils.dpToPx(contentView.getContext(), 16);
                            background.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, radius, radius});
                            contentView.setBackground(background);
                        }
                    } else {
                        MessageTextUtils.appendLinkedText(contentView, text, textColor, contentView.getContext());
                    }
                }
            }
        } else {
            super.renderContent(item);
            if (contentView != null) {
                // Non-host rows get 9 dp of horizontal and 6 dp of vertical padding, applied after
                // the base rendering so it overrides whatever that set.
                int paddingL = SelteNexUtils.dpToPx(context, 9);
                int paddingT = SelteNexUtils.dpToPx(context, 6);
                contentView.setPadding(paddingL, paddingT, paddingL, paddingT);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        ChatSession session = ChatSession.SessionHolder.instance;
        AccountInfo info = session.accountInfo;
        // Returning false when account info is missing or isStateCode rejects the account type
        // leaves the long press unconsumed and changes no adapter state.
        if (info == null || !session.isStateCode(info.accountType)) {
            return false;
        }
        MessageListAdapter adapter = (MessageListAdapter) callback;
        // Clears any earlier replied selection before this message becomes the replied one.
        adapter.resetReplied();
        List<MsgItemBase> adapterItems = adapter.items;
        int selectedIndex;
        if (adapterItems != null) {
            // indexOf matches this holder's message by equals. The result is -1 when the list is
            // null or the message is absent, and in that case only the reset above takes effect,
            // although the press is still consumed.
            selectedIndex = adapterItems.indexOf(message);
        } else {
            selectedIndex = -1;
        }
        if (selectedIndex > -1) {
            // For a message at index 4, this stores repliedIndex 4 and the pair (4, current time
            // in ms), then sets repliedShow on item 4 and rebinds it so that bind makes the reply
            // button visible.
            adapter.repliedIndex = selectedIndex;
            adapter.repliedInfo = new Pair<>(selectedIndex, System.currentTimeMillis());
            if (adapter.items != null && adapter.items.size() > selectedIndex && adapter.items.get(selectedIndex) != null) {
                adapter.items.get(selectedIndex).setRepliedShow(true);
                adapter.notifyItemChanged(selectedIndex);
            }
        }
        return true;
    }


    /**
     * Empty interface used only as the declared type of callback; the code casts that field to
     * MessageListAdapter.
     */
    public interface ReplyCallback {
    }

}
