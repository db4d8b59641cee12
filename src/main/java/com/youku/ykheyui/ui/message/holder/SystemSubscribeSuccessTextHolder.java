/*
 * Shows a subscribe-success row pairing a visitor, named from buddyInfo with the portrait from
 * buddyIcon, and a host, named from buddyInfo1 with the portrait from buddyIcon1. Every bind sets
 * both sides: a missing name hides its text view and an empty icon URL falls back to
 * user_default_icon, so a recycled row never keeps the previous message's names or images.
 * initViews registers the holder as click listener on both portraits.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.chat.input.plugin.ChatRoomHost;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.ykheyui.ui.message.model.MsgItemBase;

import java.util.List;

public class SystemSubscribeSuccessTextHolder extends BaseMessageItemHolder {
    public YKCircleImageView hostPortrait;
    public TextView hostNameText;

    public SystemSubscribeSuccessTextHolder(View itemView, Context context, List<MsgItemBase> data, ChatRoomHost listener) {
        super(itemView, context, data, listener);
        initViews(itemView);
    }

    @Override
    public void initViews(View itemView) {
        this.avatarView = (TUrlImageView) itemView.findViewById(R.id.chat_visitor_portrait);
        // contentView is reused here for the visitor's name rather than message text.
        this.contentView = (TextView) itemView.findViewById(R.id.visitor_name);
        this.hostPortrait = (YKCircleImageView) itemView.findViewById(R.id.chat_portrait_host);
        this.hostNameText = (TextView) itemView.findViewById(R.id.chat_host_name);
        this.avatarView.setOnClickListener(this);
        this.hostPortrait.setOnClickListener(this);
    }

    @Override
    public void bind(MsgItemBase model, int position) {
        super.bind(model, position);
        // The name view's visibility is set on every bind, so a recycled row hides it again when
        // buddy info is absent.
        if (model.getBuddyInfo() == null) {
            this.contentView.setVisibility(View.GONE);
        } else {
            this.contentView.setText(model.getBuddyInfo().getName());
            this.contentView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(model.getBuddyIcon())) {
            this.avatarView.setImageResource(R.drawable.user_default_icon);
        } else {
            this.avatarView.setImageUrl(model.getBuddyIcon());
        }
        // buddyInfo1 describes the host side; a missing value hides only the host name, not the
        // host portrait.
        if (model.getBuddyInfo1() == null) {
            this.hostNameText.setVisibility(View.GONE);
        } else {
            this.hostNameText.setText(model.getBuddyInfo1().getName());
            this.hostNameText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(model.getBuddyIcon1())) {
            this.hostPortrait.setImageResource(R.drawable.user_default_icon);
        } else {
            this.hostPortrait.setImageUrl(model.getBuddyIcon1());
        }
        if (this.itemView != null) {
            this.itemView.setTag(model);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
