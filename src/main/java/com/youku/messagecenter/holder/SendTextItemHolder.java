/*
 * Renders a text message sent by the current user, with colored content, a status icon and a
 * warning line. bindMessage checks the message states in order: sent hides the icon, uploading and
 * sending show the sending icon, and anything else shows the failure icon. Only the failed state
 * with non-empty errorText adds the error and a retry hint to the spoken description. An
 * AvatarPresenter built with this holder runs before each draw of the content view.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.message.chat.base.BaseActivity2;
import app.common.message.chat.model.ChatMessage;
import app.core.message.chat.model.TextMessage;
import app.core.message.listener.AvatarPresenter;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.util.ChatUtil;

import java.util.List;

public class SendTextItemHolder extends BaseMessageItemHolder {

    public ImageView errorIcon;

    public SendTextItemHolder(View itemView, Context context, List<ChatMessage> models, BaseActivity2 activity) {
        super(itemView, context, models, activity);
        // timeLineView and avatarView are not looked up here, so this class relies on
        // super.bindViews for them.
        super.bindViews(itemView);
        if (itemView != null) {
            recallTextView = (TextView) itemView.findViewById(R.id.chat_content);
            errorIcon = (ImageView) itemView.findViewById(R.id.send_error_img);
            messageView = (TextView) itemView.findViewById(R.id.message_chat_warn_info);
            avatarView.setOnClickListener(this);
            errorIcon.setOnClickListener(this);
            recallTextView.getViewTreeObserver().addOnPreDrawListener(new AvatarPresenter(this));
        }
    }

    @Override
    public void bindMessage(ChatMessage chatActionListener, int position) {
        super.bindMessage(chatActionListener, position);
        if (!(chatActionListener instanceof TextMessage)) {
            return;
        }
        TextMessage textMessage = (TextMessage) chatActionListener;
        String text = chatActionListener.getContent();
        int colorText = itemView.getResources().getColor(R.color.cb_1);
        ChatUtil.setColoredText(recallTextView, text, colorText);
        avatarView.setImageUrl(chatActionListener.getAvatarUrl());
        // Becomes true only in the final failed branch, which decides whether the retry hint goes
        // into the description.
        boolean sendFailed = false;

        if (textMessage.isSent()) {
            errorIcon.setVisibility(View.GONE);
            if (textMessage.hasWarnInfo()) {
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(textMessage.warnInfo);
            } else {
                this.messageView.setVisibility(View.GONE);
            }
        } else if (textMessage.isUploading()) {
            // While uploading, the sending icon is shown and the warning line is hidden even when
            // errorText is set.
            errorIcon.setVisibility(View.VISIBLE);
            this.messageView.setVisibility(View.GONE);
            errorIcon.setImageResource(R.drawable.message_chat_sending_icon);
        } else if (textMessage.isSending()) {
            errorIcon.setVisibility(View.VISIBLE);
            errorIcon.setImageResource(R.drawable.message_chat_sending_icon);
            if (!TextUtils.isEmpty(textMessage.errorText)) {
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(textMessage.errorText);
            } else {
                this.messageView.setVisibility(View.GONE);
            }
        } else {
            errorIcon.setVisibility(View.VISIBLE);
            errorIcon.setImageResource(R.drawable.message_center_send_faild);
            if (!TextUtils.isEmpty(textMessage.errorText)) {
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(textMessage.errorText);
            } else {
                this.messageView.setVisibility(View.GONE);
            }
            sendFailed = true;
        }

        // A failed message with errorText "timeout" and content "hi" produces
        // "我说:hi，timeout，重新发送", with the time line text in front when that view is visible.
        if (!TextUtils.isEmpty(textMessage.errorText) && sendFailed) {
            if (timeLineView.getVisibility() == View.VISIBLE) {
                itemView.setContentDescription(MiscUtils.appendWithSuffix(new StringBuilder().append(timeLineView.getText()).append("我说:").append(recallTextView.getText()).append("，")
                    , textMessage.errorText, "，重新发送"));
            } else {
                itemView.setContentDescription(MiscUtils.appendWithSuffix(MiscUtils.newBuilderWith("我说:").append(recallTextView.getText()).append("，")
                    , textMessage.errorText, "，重新发送"));
            }
        } else {
            // All other cases give only the optional time line text, "我说:" and the content, with
            // no error or retry hint.
            itemView.setContentDescription((timeLineView.getVisibility() == View.VISIBLE ? timeLineView.getText() : "") + "我说:" + recallTextView.getText());
        }
        errorIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            openPersonalChannel();
        }
    }

}
