/*
 * Renders an incoming text message row in the chat list: the constructor looks up the time line,
 * avatar, content and warning views, and bindMessage fills them for each message. A pre-draw
 * listener on the content view picks the gravity and bubble background from the line count each
 * time the view is about to draw, so the layout follows whatever text bindMessage set last.
 * Binding also builds the spoken accessibility description and attaches visit-tracking parameters
 * to the content view, and tapping the avatar opens the sender's personal channel.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.message.chat.base.BaseActivity2;
import app.common.message.chat.model.AiProxyHolder;
import app.common.message.chat.model.ChatMessage;
import app.core.message.chat.model.ReleaseCallback;
import app.core.message.track.ChatSessionHelper;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.resource.widget.YKCircleImageView;

import java.util.HashMap;
import java.util.List;

public class ReceiveTextItemHolder extends BaseMessageItemHolder {

    public ReceiveTextItemHolder(View itemView, Context context, List<ChatMessage> models, BaseActivity2 activity) {
        super(itemView, context, models, activity);
        // Views are looked up after the base constructor has run, so the fields it declares can be
        // assigned for this layout.
        bindViews(itemView);
    }

    @Override
    public void bindViews(View itemView) {
        // With no itemView, no views are looked up and no listeners are attached.
        if (itemView == null) {
            return;
        }
        timeLineView = (TextView) itemView.findViewById(R.id.chat_time_line);
        avatarView = (YKCircleImageView) itemView.findViewById(R.id.chat_receive_portrait);
        recallTextView = (TextView) itemView.findViewById(R.id.chat_content);
        messageView = (TextView) itemView.findViewById(R.id.message_chat_warn_info);
        avatarView.setOnClickListener(this);
        // Single-line messages are centered on the small bubble, longer ones use the big bubble
        recallTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The line count is read in onPreDraw because it is only known after layout;
                // returning true lets the current draw go ahead.
                if (recallTextView.getLineCount() <= 1) {
                    recallTextView.setGravity(Gravity.CENTER);
                    if (recallTextView.getBackground() != context.getResources().getDrawable(R.drawable.message_chat_receive_text_item_bg)) {
                        recallTextView.setBackground(context.getResources().getDrawable(R.drawable.message_chat_receive_text_item_bg));
                    }
                } else {
                    recallTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    if (recallTextView.getBackground() != context.getResources().getDrawable(R.drawable.message_chat_receive_text_item_bg_big)) {
                        recallTextView.setBackground(context.getResources().getDrawable(R.drawable.message_chat_receive_text_item_bg_big));
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void bindMessage(ChatMessage chatActionListener, int position) {
        super.bindMessage(chatActionListener, position);
        // Only ReleaseCallback messages are filled in; any other type keeps the state left by
        // super.bindMessage.
        if (!(chatActionListener instanceof ReleaseCallback)) {
            return;
        }
        int textColor = itemView.getResources().getColor(R.color.cb_1);
        String contentString = chatActionListener.getContent();
        ChatUtil.setColoredText(recallTextView, contentString, textColor);
        // A null or empty avatar URL falls back to a fixed default image.
        if (TextUtils.isEmpty(chatActionListener.getAvatarUrl())) {
            avatarView.setImageUrl("https://img.alicdn.com/imgextra/i4/O1CN01kzmwXa26xTWT8y8MH_!!6000000007728-2-tps-80-82.png");
        } else {
            avatarView.setImageUrl(chatActionListener.getAvatarUrl());
        }

        if (chatActionListener.hasWarnInfo()) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(chatActionListener.warnInfo);
        } else {
            this.messageView.setVisibility(View.GONE);
        }
        // The description is the time line text when that view is visible, then the "对方说:" prefix,
        // then the shown content, e.g. "10:30对方说:hello".
        itemView.setContentDescription((timeLineView.getVisibility() == View.VISIBLE ? timeLineView.getText() : "") + "对方说:" + recallTextView.getText());
        HashMap arg1 = new HashMap<>();
        arg1.put("arg1", "justword");
        arg1.put("spm", "a2h04.17659276.card.justword");
        // The scm value uses the source id AiProxyHolder finds for the bound item; when there is
        // none, it uses the sender's userId and content joined by ". ".
        String requestId = AiProxyHolder.getSourceId(item);
        MiscUtils.trackScm("20140670.api.", requestId == null ? chatActionListener.userId + ". " + chatActionListener.content
            : requestId, arg1, "scm");
        ChatSessionHelper.attachSessionInfo(arg1, item);
        // The map is attached to the content view, so tracking is tied to the message bubble and
        // not to the whole row.
        YKTrackerManager.Holder.instance.bindTrackerVisitProperties(recallTextView, "", arg1, "");
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            openPersonalChannel();
        }
    }
}
