/*
 * Binds an outgoing text bubble on top of BaseTextItemHolder, showing a status icon beside it for
 * sending, recalling or failed messages and capping its width when not compact. As on the receive
 * side, a text colour shared by all instances is loaded once in initViews and returned from
 * getMessageType.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.view.View;

import app.seltenex.util.SelteNexUtils;
import app.chat.input.plugin.ChatRoomHost;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.SendTextItem;

import java.util.List;

public class SendTextItemHolder extends BaseTextItemHolder {

    public static int textColor;

    public SendTextItemHolder(View view, Context context,
            List<MsgItemBase> messages, ChatRoomHost listener, boolean floatingBoard) {
        super(view, context, messages, listener, floatingBoard);
    }

    @Override
    public int getMessageType() {
        return textColor;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        if (view == null) {
            return;
        }

        // Shared by every instance; 0 means not yet loaded, so only the first non-null view reads
        // the resource.
        if (textColor == 0) {
            textColor = view.getContext().getResources().getColor(R.color.cb_1);
        }
    }

    @Override
    public boolean isEnabled() {
        return !(this instanceof StarringSendInNormalItemViewHolder);
    }

    @Override
    public void bind(MsgItemBase msg, int position) {
        super.bind(msg, position);

        // Non-text messages only hide the status icon, if present, and skip the width cap.
        if (!(msg instanceof SendTextItem)) {
            if (sendErrorView != null) {
                sendErrorView.setVisibility(View.GONE);
            }
            return;
        }

        SendTextItem sendTextItem = (SendTextItem)msg;
        // The checks run in order, so a successful send hides the icon even if another flag is
        // also set. Sending and recalling share the progress icon, and anything else is shown as
        // failed.
        if (sendTextItem.isSendSuccess()) {
            sendErrorView.setVisibility(View.GONE);
        } else if (sendTextItem.isSending()) {
            sendErrorView.setVisibility(View.VISIBLE);
            sendErrorView.setImageResource(R.drawable.msg_sending_icon);
        } else if (sendTextItem.isRecalling()) {
            sendErrorView.setVisibility(View.VISIBLE);
            sendErrorView.setImageResource(R.drawable.msg_sending_icon);
        } else {
            sendErrorView.setVisibility(View.VISIBLE);
            sendErrorView.setImageResource(R.drawable.msg_send_faild);
        }

        if (!compact && contentView != null) {
            contentView.setMaxWidth(SelteNexUtils.computeMaxBubbleWidth(context, 0, 0, true, false, true, false, 0));
        }
    }
}
