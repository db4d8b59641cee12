/*
 * Binds a received image message: it shows the avatar and the picture, wires a click listener
 * built from this holder and its item view, and sends an exposure event whose tracking info is
 * bound to the image view.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.view.View;

import app.core.message.chat.base.BaseActivity2;
import app.common.message.chat.model.ChatMessage;
import app.main.message.chat.model.content.ImageMessage;
import app.main.message.chat.model.content.ImageUrlMessage;
import app.main.message.holder.ImageViewClickListener;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;

import java.util.HashMap;
import java.util.List;

public class ReceiveMsgImageHolder extends BaseMessageItemHolder {

    public TUrlImageView imageView;
    public ImageMessage imageMessage;

    public ReceiveMsgImageHolder(View itemView, Context context, List<ChatMessage> dataList, BaseActivity2 container) {
        super(itemView, context, dataList, container);
        super.bindViews(itemView);
        imageView = (TUrlImageView) itemView.findViewById(R.id.chat_image);
        avatarView.setOnClickListener(this);
        imageView.setOnClickListener(new ImageViewClickListener(this, itemView));
    }

    @Override
    public void bindMessage(ChatMessage message, int position) {
        super.bindMessage(message, position);
        // Messages of other types keep only the base binding.
        if (!(message instanceof ImageUrlMessage))
            return;

        imageMessage = (ImageMessage) message;
        String avatar = message.getAvatarUrl();
        // The avatar URL is used as given, with no default image when it is empty.
        avatarView.setImageUrl(avatar);

        String url = imageMessage.imageUrl;

        imageView.setImageUrl(url);

        HashMap<String, String> arg = new HashMap<>();
        arg.put("arg1", "picture");
        // buildTrackKey gets the arg map, the spm entry and a prefix; the session id and a dot are
        // appended to what it returns, and the message id is passed separately.
        MiscUtils.sendExposureEvent(MiscUtils.buildTrackKey(arg, "spm", "a2h04.17659276.card.picture", "20140670.api.").append(imageMessage.sessionId).append("."),
                imageMessage.messageId, arg, "scm");
        YKTrackerManager.InstanceHolder.INSTANCE.bindTrackInfo(imageView,"", arg,"");
    }
}
