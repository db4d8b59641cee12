/*
 * Shows a received message whose type the chat cannot render, using its plain content text, the
 * sender's avatar and name, and a bubble colour taken from BuddyInfo. The constructor runs
 * initViews itself, and only avatar clicks are handled, opening the sender's profile.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.chat.input.plugin.ChatRoomHost;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.UnsupportMsgItem;

import java.util.List;

public class ReceiveUnsupportItemHolder extends BaseMessageItemHolder {

    public ReceiveUnsupportItemHolder(View view, Context context,
            List<MsgItemBase> messages, ChatRoomHost listener) {
        super(view, context, messages, listener);
        initViews(view);
    }

    @Override
    public void initViews(View view) {
        nicknameView = view.findViewById(R.id.chat_nickname);
        avatarView = view.findViewById(R.id.chat_receive_portrait);
        contentView = view.findViewById(R.id.chat_content);
        // Only the avatar gets a click listener here, so onClick acts on nothing else.
        avatarView.setOnClickListener(this);
    }

    @Override
    public void bind(MsgItemBase msg, int position) {
        super.bind(msg, position);
        // Other message types keep only what super.bind set; content, avatar and name are filled
        // for UnsupportMsgItem alone.
        if (!(msg instanceof UnsupportMsgItem)) {
            return;
        }
        contentView.setText(msg.getContent());
        avatarView.setImageUrl(msg.getBuddyIcon());
        avatarView.setPlaceHoldImageResId(R.drawable.user_default_icon);
        avatarView.setErrorImageResId(R.drawable.user_default_icon);
        // Both the name and the tint need buddy info. The colour is chosen by whether the sender
        // is the current user, and a value of 0 keeps the drawable's current colour.
        if (msg.getBuddyInfo() != null) {
            this.nicknameView.setText(msg.getBuddyInfo().getName());
            Drawable drawable = contentView.getBackground();
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                if (msg.getBuddyInfo().isMySelf()) {
                    if (msg.getBuddyInfo().getColorValueChatWithMyself() != 0) {
                        gradientDrawable.setColor(msg.getBuddyInfo().getColorValueChatWithMyself());
                    }
                } else {
                    if (msg.getBuddyInfo().getColorValueChatWithOthers() != 0) {
                        gradientDrawable.setColor(msg.getBuddyInfo().getColorValueChatWithOthers());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == avatarView) {
            openUserProfile();
        }
    }

}
