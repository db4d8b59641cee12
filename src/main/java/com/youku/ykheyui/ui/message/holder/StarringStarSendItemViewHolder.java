/*
 * Binds a sent star text message with an optional replied quote. bind runs the base binding, shows
 * or hides the quote and its separator together, and recolors a mutated copy of contentView's
 * background before placing it on messageContainer. formatMessage prefixes the sender name only in
 * compact mode, and renderContent removes padding only in normal mode.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.chat.ChatSession;
import app.chat.input.plugin.ChatRoomHost;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;

import java.util.List;

public class StarringStarSendItemViewHolder extends SendTextItemHolder {
    /**
     * Shared by all instances and loaded once from cb_1 on the first initViews call;
     * getMessageType returns it.
     */
    public static int textColor = 0;
    public GradientDrawable messageBackground;
    public View messageContainer;
    public TextView repliedText;
    public View separationLayout;

    public StarringStarSendItemViewHolder(View itemView, Context context, List<MsgItemBase> messages, ChatRoomHost chatListener, boolean compact, boolean fullscreen) {
        super(itemView, context, messages, chatListener, compact);
        this.context = context;
    }


    @Override
    public int getMessageType() {
        return textColor;
    }


    @Override
    public String formatMessage(MsgItemBase item) {
        String text = null;
        if (item.getBuddyInfo() != null && compact) {
            // Compact rows read as name, full-width colon, then content: a name N and content hi
            // give N：hi. Normal rows and rows without buddy info fall through to the plain
            // content.
            text = item.getBuddyInfo().getName() + "：" + item.getContent();
        }
        if (TextUtils.isEmpty(text)) {
            return item.getContent();
        }
        return text;
    }

    @Override

    public void bind(MsgItemBase item, int rowPos) {
        super.bind(item, rowPos);
        if (repliedText != null && separationLayout != null) {
            // The text is cleared when the quote is hidden, so a recycled row cannot show an
            // earlier quote.
            if (!TextUtils.isEmpty(item.getRepliedText())) {
                repliedText.setVisibility(View.VISIBLE);
                separationLayout.setVisibility(View.VISIBLE);
                repliedText.setText(item.getRepliedText());
            } else {
                repliedText.setVisibility(View.GONE);
                separationLayout.setVisibility(View.GONE);
                repliedText.setText("");
            }
        }

        if (this.contentView != null && this.contentView.getBackground() instanceof GradientDrawable) {
            // The mutated drawable is created once per holder and reused, so later binds only
            // change its color.
            if (messageBackground == null) {
                messageBackground = (GradientDrawable) this.contentView.getBackground().mutate();
            }

            if (!TextUtils.isEmpty(ChatSession.SessionHolder.instance.nickname)) {
                messageBackground.setColor(parseColorOrDefault(ChatSession.SessionHolder.instance.nickname,
                        Color.parseColor("#0DFFFFFF")));
            } else {
                messageBackground.setColor(Color.parseColor("#0DFFFFFF"));
            }
            // The color is computed even when messageContainer is missing; only the final
            // assignment depends on that view.
            if (messageContainer != null) {
                messageContainer.setBackground(messageBackground);
            }
        }

    }

    @Override
    public void initViews(View itemView) {
        super.initViews(itemView);
        repliedText = (TextView) itemView.findViewById(R.id.replied_text);
        separationLayout = itemView.findViewById(R.id.separation_ly);
        messageContainer = itemView.findViewById(R.id.message_contaier);
        if (textColor == 0) {
            textColor = itemView.getContext().getResources().getColor(R.color.cb_1);
        }
    }

    @Override
    public void renderContent(MsgItemBase item) {
        super.renderContent(item);
        // Compact rows keep the padding set by super.renderContent.
        if (!compact) {
            contentView.setPadding(0, 0, 0, 0);
        }
    }
}
