/*
 * Chat row holder for a recalled or deleted message. bindMessage runs the shared bind, sets the
 * recall text and updates the divider, then hides both the recall text and the divider, so after a
 * bind the row shows neither.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.common.message.chat.action.MessageActionListener;
import app.common.message.chat.model.ChatMessage;

import com.hihonor.youku.video.R;

import java.util.List;

public class DeleteMessageItemHolder extends BaseMessageItemHolder {

    public DeleteMessageItemHolder(View itemView, Context context, List<ChatMessage> messages, MessageActionListener actionListener) {
        super(itemView, context, messages, actionListener);

        if (itemView != null) {
            recallTextView = (TextView) itemView.findViewById(R.id.chat_recall_text);
            timeLineView = (TextView) itemView.findViewById(R.id.chat_time_line);
        }
    }

    @Override
    public void bindMessage(ChatMessage t, int position) {
        super.bindMessage(t, position);

        // t is dereferenced here, so this bind needs a non-null message.
        recallTextView.setText(t.getRecallText());

        updateTimeLine();

        recallTextView.setVisibility(View.GONE);

        timeLineView.setVisibility(View.GONE);
    }
}
