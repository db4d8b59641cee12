/*
 * Binds a sent starring text message that can carry a replied quote. bind runs the base binding
 * first, then recolors the container background, sets the profile click for non-compact rows, caps
 * the bubble and quote widths, and shows or hides the quote block and nickname line together
 * depending on whether replied text exists. formatMessage chooses between the star content and the
 * plain content. initViews must find the extra views before bind uses them, and bind skips any
 * that are null.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.chat.ChatSession;
import app.chat.input.plugin.ChatRoomHost;
import app.seltenex.util.SelteNexUtils;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.SendTextItem;

import java.util.List;

public class StarringSendInNormalItemViewHolder extends SendTextItemHolder {
    /**
     * Static, so one value serves every instance. A value of 0 means it is not loaded yet; the
     * first initViews call fills it from the cb_1 color, and getMessageType returns it.
     */
    public static int textColor = 0;
    /**
     * Mutated copy of the container background, created once per holder so that recoloring it does
     * not change other views that share the same drawable state.
     */
    public GradientDrawable messageBackground;
    public String starringContent;
    public View messageContainer;
    public TextView repliedText;
    public View separationLayout;


    public StarringSendInNormalItemViewHolder(View itemView, Context context, List<MsgItemBase> messages, ChatRoomHost chatListener,
                            boolean compact) {
        super(itemView, context, messages, chatListener, compact);
        this.context = context;
    }

    @Override
    public int getMessageType() {
        return textColor;
    }
    @Override
    public String formatMessage(MsgItemBase item) {
        // Also stores the star content in starringContent as a side effect. Star content is
        // returned only when it is non-empty and there is no replied text; for example, star
        // content "S" with replied text "R" returns getContent() instead.
        if (!TextUtils.isEmpty(starringContent = item.getStarringStarContent())&&TextUtils.isEmpty(item.getRepliedText())) {
            return starringContent;
        }
        return item.getContent();
    }

    @Override
    public void bind(MsgItemBase item, int rowPos) {
        super.bind(item, rowPos);
        starringContent = item.getStarringStarContent();
        if (messageContainer != null&& messageContainer.getBackground() instanceof GradientDrawable) {
            if (messageBackground == null) {
                messageBackground = (GradientDrawable) messageContainer.getBackground().mutate();
            }
            if (!TextUtils.isEmpty(ChatSession.SessionHolder.instance.nickname)) {
                messageBackground.setColor(parseColorOrDefault(ChatSession.SessionHolder.instance.nickname,
                        Color.parseColor("#0DFFFFFF")));
            } else {
                messageBackground.setColor(Color.parseColor("#0DFFFFFF"));
            }
            messageContainer.setBackground(messageBackground);
        }
        if (!compact) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserProfile();
                }
            });
        }
        // Computed once per bind and shared by contentView and the replied text, so both lines
        // wrap at the same width.
        final int maxWidth = SelteNexUtils.computeMaxBubbleWidth(context, 9, 9, false, true, item instanceof SendTextItem, true, 0);
        if(contentView!=null&&!compact){
            contentView.setMaxWidth(maxWidth);
        }
        if (repliedText != null && separationLayout != null) {
            if (!TextUtils.isEmpty(item.getRepliedText())) {
                repliedText.setVisibility(View.VISIBLE);
                separationLayout.setVisibility(View.VISIBLE);
                repliedText.setText(item.getRepliedText());
                repliedText.setMaxWidth(maxWidth);
            } else {
                repliedText.setVisibility(View.GONE);
                separationLayout.setVisibility(View.GONE);
                repliedText.setText("");
                // Reset so that a recycled row which earlier showed a quote does not keep its
                // width limit.
                repliedText.setMaxWidth(Integer.MAX_VALUE);
            }

        }
        // The nickname line follows the same rule as the quote block: it shows the nickname plus a
        // fixed suffix only when replied text exists, and it is cleared otherwise because rows are
        // reused.
        if (TextUtils.isEmpty(item.getRepliedText())) {
            nicknameView.setVisibility(View.GONE);
            nicknameView.setText("");
        } else {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(item.getNickName() + " | 翻牌");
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
        if (DeviceUtils.isPad()) {
            if (contentView != null) {
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        }

    }

    @Override
    public void renderContent(MsgItemBase item) {
        super.renderContent(item);
        if (contentView != null) {
            // Runs after super.renderContent, so any padding the base rendering applied is
            // replaced by zero.
            contentView.setPadding(0, 0, 0, 0);
        }
    }
}
