/*
 * Shows one line of text for mic notifications such as joins, leaves, accepted requests and
 * declined invites. The kind is fixed by itemType at construction, not read from the model, and
 * bind picks the text by comparing itemType with MsgItemType values: some kinds use a fixed
 * sentence, one shows the model content, and three pass the buddy's name plus a fixed suffix to
 * MiscUtils.setNoticeText. onClick reacts only to avatarView, opening the user profile.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.chat.input.plugin.ChatRoomHost;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.MsgItemType;

import java.util.List;

public class SystemMicNotificationItemHolder extends BaseMessageItemHolder {
    /**
     * Final, so a holder always renders the same notification kind; a type matching none of the
     * branches leaves the text view showing whatever it last held.
     */
    public final int itemType;
    public TextView micHintText;

    public SystemMicNotificationItemHolder(View itemView, Context context, List<MsgItemBase> data, ChatRoomHost listener, int type) {
        super(itemView, context, data, listener);
        initViews(itemView);
        context.getResources().getColor(R.color.color_70_white);
        this.itemType = type;
    }

    @Override
    public void initViews(View itemView) {
        this.micHintText = (TextView) itemView.findViewById(R.id.mic_hint_word);
        // Tablets get a fixed 14dip size; other devices keep the layout's size.
        if (DeviceUtils.isTablet()) {
            this.micHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        }
    }

    @Override
    public void bind(MsgItemBase model, int position) {
        super.bind(model, position);
        int type = this.itemType;
        // Fixed text for this kind; the model's content is ignored.
        if (MsgItemType.SYSTEM_MIC_NOTIFICATION_MATE_TO_HOST_ON_MATE.getValue() == type) {
            this.micHintText.setText("房主接受了你的上麦请求");
        } else if (MsgItemType.SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_ON_MATE.getValue() == type) {
            this.micHintText.setText(model.getContent());
        } else if (MsgItemType.SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_ON_HOST.getValue() == type) {
            // Missing buddy info yields an empty name rather than a null, so setNoticeText always
            // receives a String.
            String userName = model.getBuddyInfo() != null ? model.getBuddyInfo().getName() : "";
            MiscUtils.setNoticeText(userName, "拒绝了你的连麦邀请", this.micHintText);
        } else if (MsgItemType.SYSTEM_MIC_NOTIFICATION_ALL_JOIN_MIC.getValue() == type) {
            String userName = model.getBuddyInfo() != null ? model.getBuddyInfo().getName() : "";
            MiscUtils.setNoticeText(userName, "上麦了", this.micHintText);
        } else if (MsgItemType.SYSTEM_MIC_NOTIFICATION_ALL_EXIT_MIC.getValue() == type) {
            String userName = model.getBuddyInfo() != null ? model.getBuddyInfo().getName() : "";
            MiscUtils.setNoticeText(userName, "下麦了", this.micHintText);
        } else if (MsgItemType.SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_LEAVE_ON_MATE.getValue() == type) {
            this.micHintText.setText("房主已将你抱下麦");
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view routed here is ignored.
        if (v == this.avatarView) {
            openUserProfile();
        }
    }
}
