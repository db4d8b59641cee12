/*
 * Send-side image row that adds a status icon and an upload progress overlay to the base row. The
 * layout and bubble are chosen from the session state in SessionHolder. bindImage loads the local
 * file or a remote, possibly resized URL and shows the send status. updateUploadProgress can be
 * called again on its own to refresh the overlay.
 */
package com.youku.ykheyui.ui.message.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.room.mic.listener.MicSeatCallback;
import chat.message.size.ImageSize;
import chat.message.text.MessageTextUtils;
import app.chat.ChatSession.SessionHolder;
import app.seltenex.util.SelteNexUtils;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.SendImageItem;

import java.io.File;

public class SendImageItemView extends BaseImageItemView<SendImageItem> {
    /**
     * These three are assigned in onViewInflated, which runs inside the base constructor; they
     * have no initializers, so those assignments survive.
     */
    public ImageView errorIcon;
    public ViewGroup progressContainer;
    public TextView progressText;

    public SendImageItemView(Context context) {
        super(context);
    }

    public SendImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stopped is checked first here while getInflateResId checks paused first, so if both report
     * true the layout follows paused and the bubble follows stopped.
     */
    @Override
    public int getImageBGId() {
        if (SessionHolder.instance.isStopped()) {
            return R.drawable.chat_image_right_bg;
        } else if (SessionHolder.instance.isPaused()) {
            return R.drawable.chat_star_text_bg;
        }
        return R.drawable.chat_star_text_bg;
    }

    /**
     * Read once during construction, so a later change of session state does not swap the layout
     * of an existing view.
     */
    @Override
    public int getInflateResId() {
        if (SessionHolder.instance.isPaused()) {
            return R.layout.room_chat_image_item_view;
        } else if (SessionHolder.instance.isStopped()) {
            return R.layout.room_chat_image_item_right_view;
        }
        return R.layout.room_chat_image_item_view;
    }

    @Override
    public void onViewInflated(View view) {
        errorIcon = view.findViewById(R.id.send_error_img);
        progressContainer = view.findViewById(R.id.upload_progress_container);
        progressText = view.findViewById(R.id.upload_progress_text);
    }

    public void bindImage(SendImageItem message, MicSeatCallback listener) {
        bind(message, listener);
        ImageSize targetSize = MessageTextUtils.resizeImageView(context, contentImage, progressContainer,
                message.getWidth(),
                message.getHeight());
        // A local file path is shown straight from disk and skips resizing; remote URLs follow the
        // receive view's rule, shorter side as width and longer side as height.
        if (message.isLocalImageUrl()) {
            contentImage.setImageURI(Uri.fromFile(new File(message.getRenderUrl())));
        } else {
            String imgUrl = message.getRenderUrl();
            if (TextUtils.isEmpty(imgUrl) || !MessageTextUtils.isValidSize(targetSize)) {
                contentImage.setImageUrl(message.getRenderUrl());
            } else {
                int realWidth =
                        targetSize.height > targetSize.width ? targetSize.width : targetSize.height;
                int realHeight = targetSize.height > targetSize.width ? targetSize.height : targetSize.width;
                String url = SelteNexUtils.buildResizedImageUrl(imgUrl,
                        message.getWidth(),
                        message.getHeight(),
                        realHeight,
                        realWidth);
                contentImage.setImageUrl(url);
            }
        }
        // A message that is sending but not recalling falls to the last branch, which shows
        // the sending icon.
        if (message.isSendSuccess()) {
            errorIcon.setVisibility(GONE);
        } else if (message.isRecalling()) {
            errorIcon.setVisibility(VISIBLE);
            errorIcon.setImageResource(R.drawable.msg_sending_icon);
        } else if (message.isSendFailed()) {
            progressContainer.setVisibility(GONE);
            errorIcon.setVisibility(VISIBLE);
            errorIcon.setImageResource(R.drawable.msg_send_faild);
        } else {
            errorIcon.setVisibility(VISIBLE);
            errorIcon.setImageResource(R.drawable.msg_sending_icon);
        }
    }

    /**
     * A null message or one that is not uploading hides the overlay; while uploading, progress 42
     * shows as "42%". The uploading branch uses progressContainer and progressText without null
     * checks, so the layout must provide both.
     */
    public void updateUploadProgress(SendImageItem message) {
        if (message == null) {
            if (progressContainer != null) {
                progressContainer.setVisibility(GONE);
            }
        } else if (message.isUploading()) {
            progressContainer.setVisibility(VISIBLE);
            progressText.setText(message.getProgress() + "%");
        } else {
            if (progressContainer != null) {
                progressContainer.setVisibility(GONE);
            }
        }
    }
}
