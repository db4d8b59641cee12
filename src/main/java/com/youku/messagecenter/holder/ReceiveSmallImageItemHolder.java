/*
 * Binds a received small-picture card. It shows the message content as a caption, plus the picture
 * and the avatar. Clicks on the whole image area are handled by SmallImageClickListener, and a
 * tracking event is sent with tracking info bound to that same area.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.message.chat.base.BaseActivity2;
import app.common.message.chat.model.AiProxyHolder;
import app.common.message.chat.model.ChatMessage;
import app.main.message.chat.model.content.ImageMessage;
import app.main.message.chat.model.content.ImageUrlMessage;
import app.main.message.holder.SmallImageClickListener;
import app.core.message.track.ChatSessionHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;

import java.util.HashMap;
import java.util.List;

public class ReceiveSmallImageItemHolder extends BaseMessageItemHolder {

    public View imageLayout;
    public TextView textView;
    public TUrlImageView imageView;
    public ImageMessage smallImageMessage;

    public ReceiveSmallImageItemHolder(View itemView, Context context, List<ChatMessage> dataList, BaseActivity2 container) {
        super(itemView, context, dataList, container);
        super.bindViews(itemView);
        imageLayout = itemView.findViewById(R.id.chat_image_layout);
        textView = (TextView) itemView.findViewById(R.id.chat_text_view);
        imageView = (TUrlImageView) itemView.findViewById(R.id.chat_image);

        avatarView.setOnClickListener(this);
        // The listener gets both the holder and the item view, and it sits on the layout around
        // the picture rather than on the picture itself.
        imageLayout.setOnClickListener(new SmallImageClickListener(this, itemView));
    }

    @Override
    public void bindMessage(ChatMessage message, int position) {
        super.bindMessage(message, position);
        // Messages of other types keep only the base binding, and the caption, image and tracking
        // below are not updated.
        if (!(message instanceof ImageUrlMessage))
            return;

        smallImageMessage = (ImageMessage) message;
        // The caption comes from the message content; the avatar below is used as given, with no
        // default when it is empty.
        String comment = message.getContent();
        textView.setText(comment);
        String avatar = message.getAvatarUrl();
        avatarView.setImageUrl(avatar);

        String url = smallImageMessage.imageUrl;
        imageView.setImageUrl(url);

        String itemArg1 = "smallpic";
        HashMap<String, String> arg = new HashMap<>();
        arg.put("arg1", itemArg1);
        arg.put("spm", "a2h04.17659276.card.smallpic");
        String itemText = AiProxyHolder.getItemText(item);
        // Without item text from AiProxyHolder, the key is the session id, ". " and the message
        // id, for example "s1. m9".
        String spmD = itemText != null ? itemText : smallImageMessage.sessionId + ". " + smallImageMessage.messageId;
        MiscUtils.sendEvent("20140670.api.", spmD, arg, "scm");
        // Item parameters join the map after sendEvent has been given it and before it is bound to
        // imageLayout.
        ChatSessionHelper.attachItemParams(arg, item);
        YKTrackerManager.InstanceHolder.INSTANCE.bindTrackInfo(imageLayout,"", arg,"");
    }

}
