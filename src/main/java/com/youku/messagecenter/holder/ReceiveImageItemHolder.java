/*
 * Binds a received plain picture message. The constructor wires click, touch, long-click and
 * load-success listeners, and each of them is given this holder. Each bind sizes the image view
 * from the message's width and height, requests a resized image URL when that size is usable, sets
 * the avatar with a default fallback and builds an accessibility description.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.core.message.chat.base.BaseActivity2;
import app.common.message.chat.model.ChatMessage;
import app.main.message.chat.model.ImageSize;
import app.main.message.chat.model.content.ImageUrlMessage;
import app.seltenex.util.SelteNexUtils;
import app.main.message.holder.ImageClickListener;
import app.main.message.holder.ImageLongClickListener;
import app.main.message.holder.ImageSuccListener;
import app.main.message.holder.ImageTouchListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.messagecenter.util.ChatUtil;

import java.util.List;

public class ReceiveImageItemHolder extends BaseMessageItemHolder {

    public TUrlImageView imageView;
    public View.OnLongClickListener longClickListener;

    public ReceiveImageItemHolder(View itemView, Context context, List<ChatMessage> dataList, BaseActivity2 container) {
        super(itemView, context, dataList, container);
        super.bindViews(itemView);
        if(itemView != null) {
            imageView = (TUrlImageView) itemView.findViewById(R.id.chat_image);
            avatarView.setOnClickListener(this);
            imageView.setOnClickListener(new ImageClickListener(this));
            imageView.setOnTouchListener(new ImageTouchListener(this));
            imageView.setOnLongClickListener(new ImageLongClickListener(this));
            imageView.succListener(new ImageSuccListener(this));
            imageView.setContentDescription("图片");
        }
    }

    @Override
    public void bindMessage(ChatMessage message, int position) {
        super.bindMessage(message, position);
        if (!(message instanceof ImageUrlMessage))
            return;

        ImageUrlMessage chatImageUrlMessage = (ImageUrlMessage) message;
        // The returned size decides two things: whether a resized URL is built, and which target
        // dimensions are passed for it.
        ImageSize imageSize = ChatUtil.adjustImageSize(context, imageView, null, chatImageUrlMessage.width, chatImageUrlMessage.height);
        String url = ChatUtil.processImageUrl(chatImageUrlMessage.imageUrl);
        if(!TextUtils.isEmpty(url) && ChatUtil.isValidImageSize(imageSize)) {
            // the longer side is passed first
            int width = imageSize.width;
            int height = imageSize.height;
            // For example, a 300 x 500 display size becomes width 500 and height 300, while the
            // message's own width and height are passed unchanged as the source size.
            if(height > width) {
                width = height;
                height = imageSize.width;
            }
            String newUrl = SelteNexUtils.buildResizedImageUrl(url, chatImageUrlMessage.width, chatImageUrlMessage.height, width, height);
            imageView.setImageUrl(newUrl);
        }else {
            imageView.setImageUrl(url);
        }

        if(TextUtils.isEmpty(message.getAvatarUrl())) {
            avatarView.setImageUrl("https://img.cdn.example/imgextra/i4/O1CN01kzmwXa26xTWT8y8MH_!!6000000007728-2-tps-80-82.png");
        }else {
            avatarView.setImageUrl(message.getAvatarUrl());
        }

        imageView.setTag(message);
        // The time-line text is put in front of the description only while that view is visible;
        // otherwise the description starts with the sender phrase.
        itemView.setContentDescription((timeLineView.getVisibility() == View.VISIBLE ? timeLineView.getText() + "对方发出的" : "对方发出的") + "图片");
    }

}
