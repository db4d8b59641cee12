/*
 * Starring-fragment text row that shows the sender's portrait, nickname, formatted message text,
 * an optional quoted reply and a send-status icon. The constructor inflates a fixed layout and
 * applies fold-screen sizes. bind fills the views from the message and a ChatMessageRenderer, then
 * caps text widths with computeMaxTextWidth. The bubble color comes from the shared SessionHolder,
 * and the drawable is mutated once and cached in shapeDrawable.
 */
package com.youku.ykheyui.ui.message.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.room.mic.listener.ChatMessageRenderer;
import chat.message.text.MessageTextUtils;
import app.chat.ChatSession.SessionHolder;
import app.seltenex.util.SelteNexUtils;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.SendTextItem;
import com.youku.ykheyui.ui.view.CornerRadiusImageView;

public class StarringStarSendItemView extends LinearLayout {
    public TextView repliedText;
    public TUrlImageView portrait;
    public TextView nicknameView;
    public TextView contentView;
    public View separator;
    public Context context;
    public ImageView errorIcon;
    public View messageContainer;
    /**
     * Mutated copy of the container background, kept across binds so recoloring does not leak into
     * other views sharing the drawable.
     */
    public GradientDrawable shapeDrawable;

    public StarringStarSendItemView(Context context) {
        this(context, null);
    }

    public StarringStarSendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StarringStarSendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View layout
                = mLayoutInflater.inflate(R.layout.room_chat_starring_star_text_item_view, this, true);
        portrait = layout.findViewById(R.id.chat_send_portrait);
        nicknameView = (TextView) layout.findViewById(R.id.chat_nickname);
        contentView = (TextView) layout.findViewById(R.id.chat_content);
        errorIcon = layout.findViewById(R.id.send_error_img);
        repliedText = (TextView) layout.findViewById(R.id.replied_text);
        separator = layout.findViewById(R.id.separation_ly);
        messageContainer = layout.findViewById(R.id.message_contaier);

        // Fold screens get a 42dp portrait with 16dp corners, 12dp nickname text and 16dp content
        // text.
        if (DeviceUtils.isFoldScreen()) {
            if (portrait != null) {
                portrait.getLayoutParams().width = SelteNexUtils.dpToPx(context, 42.f);
                portrait.getLayoutParams().height = SelteNexUtils.dpToPx(context, 42.f);
                if (portrait instanceof CornerRadiusImageView) {
                    ((CornerRadiusImageView) (portrait)).setCornerSize(
                            SelteNexUtils.dpToPx(context, 16.f), SelteNexUtils.dpToPx(context, 16.f));
                }
            }
            if (nicknameView != null) {
                nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            }
            if (contentView != null) {
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            }
        }
    }

    /**
     * Width in pixels left for message text after the fixed surroundings and the extLeft and
     * extRight dp insets; a null context gives Integer.MAX_VALUE, which means no cap.
     */
    public static int computeMaxTextWidth(Context context, int extLeft, int extRight,
                                          boolean replied) {
        int maxTextWidth = Integer.MAX_VALUE;

        if (context == null) {
            return maxTextWidth;
        }

        // Fold devices use the full screen width in portrait and 40% in landscape, then subtract
        // 105dp, plus 4dp more when there is no reply; with extRight 9 and no reply that is 118dp.
        if (DeviceUtils.isFoldDevice(context)) {
            maxTextWidth = (int) (SelteNexUtils.getScreenWidth(context)
                    * (context.getResources().getConfiguration().orientation
                            != Configuration.ORIENTATION_LANDSCAPE ? 1.0F : 0.4F));
            maxTextWidth = maxTextWidth - SelteNexUtils.dpToPx(context, 105 +
                    (!replied ? 4 : 0) + extLeft + extRight);
        } else {
            // Other devices use 40% of the width in fold state and the full width otherwise, then
            // subtract 91dp plus 11dp with a reply or 33dp without, the extra dropping to 0 in
            // fold state; with extRight 9 and no reply outside fold state that is 133dp.
            maxTextWidth = (int) (SelteNexUtils.getScreenWidth(context)
                    * (!DeviceUtils.isFoldState() ? 1.0F : 0.4F));
            maxTextWidth = maxTextWidth - SelteNexUtils.dpToPx(context,
                    91 + (!DeviceUtils.isFoldState() ? (replied ? 11 : 33) : 0) + extLeft + extRight);
        }

        return maxTextWidth;
    }

    /**
     * formatMessage is called on renderer without a null check, and contentView is used directly,
     * so bind needs a non-null renderer and a layout with chat_content, even though the portrait
     * listener tolerates a null renderer.
     */
    public void bind(MsgItemBase msg, ChatMessageRenderer renderer) {

        if (portrait != null) {
            portrait.setImageUrl(msg.getBuddyIcon());
            portrait.setPlaceHoldImageResId(R.drawable.user_default_icon);
            portrait.setErrorImageResId(R.drawable.user_default_icon);
            portrait.setOnClickListener(v -> {
                if (renderer != null) {
                    renderer.bindView(v);
                }
            });
        }
        if (msg.getBuddyInfo() != null && nicknameView != null) {
            nicknameView.setText(msg.getBuddyInfo().getName());
        }

        String content = renderer.formatMessage(msg);

        MessageTextUtils.bindText(contentView, content,renderer.getMessageType(),renderer.isEnabled());
        contentView.setPadding(0, 0, 0, 0);

        // Only a SendTextItem carries a send status; any other message hides the icon. Sending and
        // recalling share the sending icon, and a message in none of the three listed states shows
        // the failure icon.
        if (!(msg instanceof SendTextItem)) {
            if (errorIcon != null) {
                errorIcon.setVisibility(GONE);
            }
        } else {
            SendTextItem senditem = (SendTextItem) msg;
            if (senditem.isSendSuccess()) {
                errorIcon.setVisibility(GONE);
            } else if (senditem.isSending()) {
                errorIcon.setVisibility(VISIBLE);
                errorIcon.setImageResource(R.drawable.msg_sending_icon);
            } else if (senditem.isRecalling()) {
                errorIcon.setVisibility(VISIBLE);
                errorIcon.setImageResource(R.drawable.msg_sending_icon);
            } else {
                errorIcon.setVisibility(VISIBLE);
                errorIcon.setImageResource(R.drawable.msg_send_faild);
            }
        }

        int maxTextWidth = 0;

        // With a reply, the quote is capped at the replied budget and contentView later gets the
        // same cap; without one, the quote is cleared and uncapped and content uses the
        // non-replied budget.
        if (repliedText != null && separator != null) {
            if (!TextUtils.isEmpty(msg.getRepliedText())) {
                repliedText.setVisibility(VISIBLE);
                separator.setVisibility(VISIBLE);
                repliedText.setText(msg.getRepliedText());
                maxTextWidth = computeMaxTextWidth(context, 0, 9, true);
                repliedText.setMaxWidth(maxTextWidth);
            } else {
                repliedText.setVisibility(GONE);
                separator.setVisibility(GONE);
                repliedText.setText("");
                repliedText.setMaxWidth(Integer.MAX_VALUE);
                maxTextWidth = computeMaxTextWidth(context, 0, 9, false);
            }
        } else {
            // If the layout lacks the reply views, the row is sized as having no reply.
            maxTextWidth = computeMaxTextWidth(context, 0, 9, false);
        }

        if (messageContainer != null && messageContainer.getBackground() instanceof GradientDrawable) {
            if (shapeDrawable == null) {
                shapeDrawable = (GradientDrawable) messageContainer.getBackground().mutate();
            }
            // The session's nickname string is parsed as the bubble color for every message, with
            // no account-type check; an empty value or a parse failure leaves the default color.
            if (!TextUtils.isEmpty(SessionHolder.instance.nickname)) {
                int color = Color.parseColor("#0DFFFFFF");
                try {
                    color = Color.parseColor(SessionHolder.instance.nickname);
                } catch (Exception e) {
                }
                shapeDrawable.setColor(color);
            } else {
                shapeDrawable.setColor(Color.parseColor("#0DFFFFFF"));
            }
            messageContainer.setBackground(shapeDrawable);
        }

        // Applied last, so the cap is whichever budget the reply branch picked.
        if (contentView != null) {
            contentView.setMaxWidth(maxTextWidth);
        }
    }
}
