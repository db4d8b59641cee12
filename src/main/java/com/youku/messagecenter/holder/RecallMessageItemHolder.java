/*
 * A chat list holder for recalled messages: it finds the recall text and time-line views once,
 * then each bind runs the base binding, shows the message content as the recall text and refreshes
 * the time line.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core.message.chat.base.BaseActivity2;
import app.common.message.chat.model.ChatMessage;

import com.hihonor.youku.video.R;

import java.util.List;

public class RecallMessageItemHolder extends BaseMessageItemHolder {

    public RecallMessageItemHolder(View itemView, Context context, List<ChatMessage> dataList, BaseActivity2 container) {
        super(itemView, context, dataList, container);
        // recallTextView and timeLineView are inherited fields, and they are only looked up when
        // itemView is non-null.
        if(itemView != null) {
            recallTextView = (TextView) itemView.findViewById(R.id.chat_recall_text);
            timeLineView = (TextView) itemView.findViewById(R.id.chat_time_line);
        }
    }

    @Override
    public void bindMessage(Object message, int position) {
        // The Object overload casts and then follows the same steps as the ChatMessage overload
        // below; an argument that is not a ChatMessage fails at this cast.
        ChatMessage contentMessage = (ChatMessage) message;
        super.bindMessage(contentMessage, position);
        recallTextView.setText(contentMessage.getContent());
        updateTimeLine();
    }

    @Override
    public void bindMessage(ChatMessage message, int position) {
        super.bindMessage(message, position);
        recallTextView.setText(message.getContent());
        updateTimeLine();
    }
}
