/*
 * Binds a sent star message in portrait by handing rendering to the item view itself, a
 * StarringStarSendItemView, instead of using the base text binding. bind records the position and
 * item, sets the top margin, then calls the view's bind with this holder as its
 * ChatMessageRenderer; through that interface, bindView opens the sender's profile.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.chat.input.plugin.ChatRoomHost;
import app.room.mic.listener.ChatMessageRenderer;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.view.StarringStarSendItemView;

import java.util.List;

public class StarringStarSendItemPortraitViewHolder extends SendTextItemHolder  implements ChatMessageRenderer {
    public StarringStarSendItemView starSendView;
    public static int textColor = 0;
    public String content;

    public StarringStarSendItemPortraitViewHolder(View itemView, Context context, List<MsgItemBase> messages, ChatRoomHost chatListener, boolean compact, boolean fullscreen) {
        super(itemView, context, messages, chatListener, compact);
        this.context = context;
        // The item view must be a StarringStarSendItemView; the cast fails otherwise.
        starSendView =  (StarringStarSendItemView) itemView;
    }

    @Override
    public int getMessageType() {
        return textColor;
    }

    @Override
    public String formatMessage(MsgItemBase item) {
        // Caches the item content in the content field and returns it.
        content = item.getContent();
        if(TextUtils.isEmpty(content)){
            return item.getContent();
        }
        return content;
    }

    @Override
    public boolean isEnabled() {
        return !((Object) this instanceof StarringSendInNormalItemViewHolder);
    }

    @Override
    public void bind(MsgItemBase item, int rowPos) {
        super.position = rowPos;
        setItem(item);
        itemView.setTag(item);
        // The first message in the list gets the resource_size_18 top margin and every other row
        // gets 0. The margin is reset on each bind because views are reused.
        if(this.messages!=null && messages.size()>0 && item == messages.get(0)) {
            ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin = itemView.getResources().getDimensionPixelOffset(R.dimen.resource_size_18);
        }else {
            ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin = 0;
        }
        starSendView.bind(item ,this);

    }

    @Override
    public void initViews(View itemView) {
        // starSendView is assigned only after super(...) returns, so a call made before that point
        // finds it null and returns without loading textColor.
        if(starSendView==null){
            return;
        }
        if (textColor == 0) {
            textColor = itemView.getContext().getResources().getColor(R.color.cb_1);
        }
    }

    @Override
    public void bindView(View view) {
        openUserProfile();
    }
}
