/*
 * Shows the local user's own pending mic-link request as status text. The text is chosen by the
 * message type fixed at construction: a request to the host shows a subtitle, while a host's
 * invite to a guest hides it.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.chat.input.plugin.ChatRoomHost;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.MsgItemType;

import java.util.List;

public class SendMicRequestItemHolder extends BaseMessageItemHolder {
    public TextView subtitleView;

    /**
     * Fixed for the holder's lifetime and read on every bind.
     */
    public final int micType;
    public SendMicRequestItemHolder(View view, Context context,
            List<MsgItemBase> messages, ChatRoomHost listener, int messageType) {
        super(view, context, messages, listener);
        micType = messageType;
        initViews(view);
    }

    @Override
    public void initViews(View view) {
        contentView = view.findViewById(R.id.chat_content);
        subtitleView = view.findViewById(R.id.chat_content_subtitle);
    }

    @Override
    public void bind(MsgItemBase msg, int position) {
        super.bind(msg, position);

        // Any other micType leaves the content text and subtitle visibility as super.bind and the
        // layout left them.
        if (micType == MsgItemType.MIC_SEND_MATE_TO_HOST.getValue()) {
            contentView.setText("已向房主申请连麦");
            subtitleView.setVisibility(View.VISIBLE);
        } else if (micType == MsgItemType.MIC_SEND_HOST_TO_MATE.getValue()) {
            contentView.setText("等待对方接受连麦申请");
            subtitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
