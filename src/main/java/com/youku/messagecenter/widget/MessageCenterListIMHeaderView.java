package com.youku.messagecenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

/**
 * The header above the message center's chat list: one chat pinned at the top (type 1), or
 * nothing (type 2). A click opens the pinned chat.
 */
public class MessageCenterListIMHeaderView extends LinearLayout implements View.OnClickListener {
    public static final int HEADER_TYPE_TOP_CHAT = 1;
    public static final int HEADER_TYPE_NONE = 2;

    public int headerType = HEADER_TYPE_TOP_CHAT;
    public ChatItem chatItem;
    public YKCircleImageView avatarView;
    public TextView nameView;
    public TextView contentView;
    public TextView unreadView;

    public MessageCenterListIMHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.message_center_im_header, this, true);
        avatarView = (YKCircleImageView) findViewById(R.id.im_header_avatar);
        nameView = (TextView) findViewById(R.id.im_header_name);
        contentView = (TextView) findViewById(R.id.im_header_content);
        unreadView = (TextView) findViewById(R.id.im_header_unread);
        setOnClickListener(this);
        updateVisibility();
    }

    public int getHeaderType() {
        return headerType;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
        updateVisibility();
    }

    /** Shows chatItem as the pinned chat: its picture, name, last message and unread count. */
    public void updateChatItem(ChatItem chatItem) {
        this.chatItem = chatItem;
        if (chatItem != null) {
            avatarView.setImageUrl(chatItem.getChatThumb());
            nameView.setText(chatItem.getChatName());
            Object last = chatItem.chatEntity == null ? null : chatItem.chatEntity.getLastMsg();
            contentView.setText(last instanceof MessageEntity
                    ? ChatUtil.formatRichContent(((MessageEntity) last).getMsgContent()) : "");
            int unread = chatItem.getUnreadNum();
            unreadView.setText(String.valueOf(unread));
            unreadView.setVisibility(unread > 0 ? VISIBLE : GONE);
        }
        updateVisibility();
    }

    /** Unread messages of the pinned chat; 0 without one. */
    public int getUnreadCount() {
        return chatItem == null || headerType == HEADER_TYPE_NONE ? 0 : chatItem.getUnreadNum();
    }

    public void updateVisibility() {
        setVisibility(headerType != HEADER_TYPE_NONE && hasContent() ? VISIBLE : GONE);
    }

    /** Something to show: a pinned chat. */
    public boolean hasContent() {
        return chatItem != null;
    }

    @Override
    public void onClick(View v) {
        openChat();
    }

    /** Opens the pinned chat. */
    public void openChat() {
        if (chatItem == null || TextUtils.isEmpty(chatItem.getChatId())) {
            return;
        }
        new Nav(getContext()).k("youku://messageChat?chatId=" + android.net.Uri.encode(chatItem.getChatId()));
    }
}
