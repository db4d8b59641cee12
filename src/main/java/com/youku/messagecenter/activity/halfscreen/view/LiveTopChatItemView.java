package com.youku.messagecenter.activity.halfscreen.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.taobao.android.nav.Nav;
import com.youku.messagecenter.widget.MessageCenterListIMHeaderView;

/**
 * The pinned chat of the half-screen chat list opened from a live room: the chat with the room's
 * user (uid). A click opens that chat half-screen, by its chat id when the chat is known, else by
 * the user id.
 */
public class LiveTopChatItemView extends MessageCenterListIMHeaderView {
    public String uid;

    public LiveTopChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateUid(String uid) {
        this.uid = uid;
        updateVisibility();
    }

    @Override
    public boolean hasContent() {
        return super.hasContent() || !TextUtils.isEmpty(uid);
    }

    @Override
    public void openChat() {
        if (chatItem != null && !TextUtils.isEmpty(chatItem.getChatId())) {
            new Nav(getContext()).k("youku://messageChatHalfScreen2?chatId=" + Uri.encode(chatItem.getChatId()));
        } else if (!TextUtils.isEmpty(uid)) {
            new Nav(getContext()).k("youku://messageChatHalfScreen2?uid=" + Uri.encode(uid));
        }
    }
}
