/*
 * Receive-side image row: bindImage runs the base bind, sizes the image view from the message's
 * width and height, and loads either the raw render URL or a resized one. It uses the same layout
 * as the base class.
 */
package com.youku.ykheyui.ui.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.room.mic.listener.MicSeatCallback;
import chat.message.size.ImageSize;
import chat.message.text.MessageTextUtils;
import app.seltenex.util.SelteNexUtils;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.ReceiveImageItem;

public class ReceiveImageItemView extends BaseImageItemView<ReceiveImageItem> {

    public ReceiveImageItemView(Context context) {
        super(context);
    }

    public ReceiveImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceiveImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getInflateResId() {
        return R.layout.room_chat_image_item_view;
    }

    public void bindImage(ReceiveImageItem message, MicSeatCallback listener) {
        bind(message, listener);
        // Passes null where the send view passes its progress container, since a received image
        // has no upload overlay.
        ImageSize targetSize = MessageTextUtils.resizeImageView(context, contentImage, null,
                message.getWidth(),
                message.getHeight());
        String imgUrl = message.getRenderUrl();
        if (TextUtils.isEmpty(imgUrl) || !MessageTextUtils.isValidSize(targetSize)) {
            contentImage.setImageUrl(imgUrl);
        } else {
            // realWidth takes the shorter side and realHeight the longer, so a 300×200 target and
            // a 200×300 target both give width 200 and height 300.
            int realWidth = targetSize.height > targetSize.width ? targetSize.width : targetSize.height;
            int realHeight = targetSize.height > targetSize.width ? targetSize.height : targetSize.width;
            String url = SelteNexUtils.buildResizedImageUrl(imgUrl,
                    message.getWidth(),
                    message.getHeight(),
                    realHeight,
                    realWidth);
            contentImage.setImageUrl(url);
        }
        // Set after bind has already handed the portrait URL to setImageUrl.
        portrait.setErrorImageResId(R.drawable.user_default_icon);
        portrait.setPlaceHoldImageResId(R.drawable.user_default_icon);
    }

}
