/*
 * Binds an outgoing image message whose item view is itself a SendImageItemView, passing the
 * SendImageItem to that view's bindImage together with this holder as its MicSeatCallback. The
 * view then calls back into the holder. onMicShown opens a preview of getImageUrls, onMicHidden
 * opens the sender profile, and getMicController supplies imageDelegate. bind does not call
 * super.bind; it sets position, item, tag and margins itself.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.chat.ChatSession;
import app.chat.input.plugin.ChatRoomHost;
import app.home.util.HomeUtils;
import app.room.chat.adapter.MessageCallback;
import app.room.mic.listener.MicSeatCallback;
import chat.message.text.MessageTextUtils;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.SendImageItem;
import com.youku.ykheyui.ui.message.view.SendImageItemView;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import java.util.List;
import java.util.Objects;

public class SendImageItemHolder extends BaseMessageItemHolder implements MicSeatCallback {
    public SendImageItemView imageView;
    public MessageCallback imageDelegate;
    public boolean starringFragment;
    public SendImageItemHolder(View view, Context context,
                               List<MsgItemBase> messages, ChatRoomHost listener, boolean isStarringFragment) {
        super(view, context, messages, listener);

        initViews(view);
        // The view passed in must be a SendImageItemView or this cast throws ClassCastException;
        // initViews runs before this field is assigned.
        imageView= (SendImageItemView) view;
        this.starringFragment = isStarringFragment;
        imageView.setIsStarringFragment(isStarringFragment);
    }

    @Override
    public void bind(MsgItemBase msg, int position) {
        this.position = position;
        this.setItem(msg);
        if (itemView != null) {
            itemView.setTag(msg);
            // Only the first message in the list gets the resource_size_18 top margin; every other
            // bind resets it to 0, so a recycled view does not keep the gap.
            if(messages!= null && messages.size() > 0 && msg == messages.get(0)){
                int margin = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_18);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                params.topMargin = margin;
            }else{
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                params.topMargin = 0;
            }
        }
        // The image binds only for a SendImageItem with buddy info. With the new-layout flag on, a
        // 9dp bottom margin is added and pushed with setLayoutParams.
        if (msg instanceof SendImageItem && msg.getBuddyInfo() != null) {
            if (ChatSession.SessionHolder.RoomFeatureFlags.isNewLayoutEnabled()) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                params.bottomMargin = HomeUtils.dpToPx(context, 9f);
                itemView.setLayoutParams(params);
            }

            SendImageItem sendImageItem = (SendImageItem) msg;
            imageView.bindImage(sendImageItem, this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == avatarView) {
            openUserProfile();
        }
    }

    @Override
    public MessageCallback getMicController() {
        return this.imageDelegate;
    }

    @Override
    public void onMicShown(View view) {
        // The preview opens only when the held message is a SendImageItem.
        if(message instanceof SendImageItem) {
            MessageTextUtils.openImagePreview(context, this.getImageUrls());
            if(this.chatListener !=  null){
                Objects.requireNonNull((ChatRoomFragment) chatListener);
            }
        }
    }

    @Override
    public void onMicHidden(View view) {
        openUserProfile();
    }
}
