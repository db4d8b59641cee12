/*
 * Renders an incoming message of a type the chat cannot show natively, with its content as plain
 * text beside the sender avatar. The constructor looks up the views only when itemView is
 * non-null. bindMessage fills them and refreshes the time line, and tapping the avatar opens the
 * sender's personal channel.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.message.chat.base.BaseActivity2;
import app.common.message.chat.model.ChatMessage;
import app.core.message.chat.model.UnsupportMessage;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCircleImageView;

import java.util.List;

public class ReceiveUnsupportItemHolder extends BaseMessageItemHolder {

    public ReceiveUnsupportItemHolder(View itemView, Context context, List<ChatMessage> models, BaseActivity2 activity) {
        super(itemView, context, models, activity);
        if (itemView != null) {
            timeLineView = (TextView) itemView.findViewById(R.id.chat_time_line);
            avatarView = (YKCircleImageView) itemView.findViewById(R.id.chat_receive_portrait);
            recallTextView = (TextView) itemView.findViewById(R.id.chat_content);
            avatarView.setOnClickListener(this);
        }
    }

    @Override
    public void bindMessage(ChatMessage chatActionListener, int position) {
        super.bindMessage(chatActionListener, position);
        // Items that are not UnsupportMessage keep the state left by super.bindMessage, and the
        // time line is not refreshed for them.
        if (!(chatActionListener instanceof UnsupportMessage)) {
            return;
        }
        recallTextView.setText(chatActionListener.getContent());
        // A null or empty avatar URL falls back to a fixed default image.
        if (TextUtils.isEmpty(chatActionListener.getAvatarUrl())) {
            avatarView.setImageUrl("https://img.alicdn.com/imgextra/i4/O1CN01kzmwXa26xTWT8y8MH_!!6000000007728-2-tps-80-82.png");
        } else {
            avatarView.setImageUrl(chatActionListener.getAvatarUrl());
        }
        updateTimeLine();
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            openPersonalChannel();
        }
    }
}
