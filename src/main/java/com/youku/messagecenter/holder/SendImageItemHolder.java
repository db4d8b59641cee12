/*
 * Renders an image message sent by the current user, with an upload progress overlay, a status
 * icon and warning text. The constructor looks up the views and gives the image touch, click,
 * long-click and load-success listeners, each built with this holder. bindMessage shows a local
 * file or a possibly resized remote URL, then shows one of four states: sent, uploading, sending
 * or failed. It also stores the bound message as the image view's tag and builds the spoken
 * description.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;
import app.core.message.chat.base.BaseActivity2;
import app.common.message.chat.model.ChatMessage;
import app.main.message.chat.model.ImageSize;
import app.main.message.chat.model.content.ImageMessage;
import app.main.message.holder.ImageSuccListener;
import app.main.message.holder.ImageClickListener;
import app.main.message.holder.ImageLongClickListener;
import app.main.message.holder.ImageTouchListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.ykheyui.ui.message.model.UploadState;
import com.youku.messagecenter.util.ChatUtil;

import java.io.File;
import java.util.List;

public class SendImageItemHolder extends BaseMessageItemHolder {

    public TUrlImageView image;
    public ImageView errorIcon;
    public TextView warnInfo;

    /**
     * The overlay and its text show the upload percentage while the message is uploading.
     */
    public ViewGroup progressContainer;
    public TextView progressText;
    public View.OnLongClickListener longClickListener;

    public SendImageItemHolder(View itemView, Context context, List<ChatMessage> models, BaseActivity2 activity) {
        super(itemView, context, models, activity);
        super.bindViews(itemView);
        if (itemView != null) {
            image = (TUrlImageView) itemView.findViewById(R.id.chat_image);
            errorIcon = (ImageView) itemView.findViewById(R.id.send_error_img);
            warnInfo = (TextView) itemView.findViewById(R.id.message_chat_warn_info);
            progressContainer = itemView.findViewById(R.id.upload_progress_container);
            progressText = itemView.findViewById(R.id.upload_progress_text);
            // avatarView is not looked up here, so it must already be set by super.bindViews.
            avatarView.setOnClickListener(this);
            errorIcon.setOnClickListener(this);
            image.setOnTouchListener(new ImageTouchListener(this));
            image.setOnClickListener(new ImageClickListener(this));
            image.setOnLongClickListener(new ImageLongClickListener(this));
            image.succListener(new ImageSuccListener(this));
            image.setContentDescription("图片");
        }
    }

    @Override
    public void bindMessage(ChatMessage item, int position) {
        super.bindMessage(item, position);
        if (!(item instanceof ImageMessage)) {
            return;
        }
        ImageMessage imageMessage = (ImageMessage) item;
        // The display size is computed from the message's original width and height; the image and
        // progress views are passed in along with them.
        ImageSize imageSize = ChatUtil.calculateImageSize(context, image, progressContainer, imageMessage.imageWidth, imageMessage.imageHeight);

        // A message with no remote URL but with a local path is shown straight from the file; once
        // remoteUrl is set, the network path is used instead.
        boolean isLocalImage = TextUtils.isEmpty(imageMessage.remoteUrl) && !TextUtils.isEmpty(imageMessage.localPath);
        if (isLocalImage) {
            image.setImageURI(Uri.fromFile(new File(imageMessage.getImagePath())));
        } else {
            String imagePath = imageMessage.getImagePath();
            if (!TextUtils.isEmpty(imagePath) && ChatUtil.isSizeValid(imageSize)) {
                // The requested width takes the larger side and the height the smaller one, e.g. a
                // size of width 300 and height 400 requests 400 by 300.
                int reqWidth = imageSize.height > imageSize.width ? imageSize.height : imageSize.width;
                int reqHeight = imageSize.height > imageSize.width ? imageSize.width : imageSize.height;
                String resizedUrl = SelteNexUtils.buildResizedImageUrl(imagePath
                    , imageMessage.imageWidth, imageMessage.imageHeight, reqWidth, reqHeight);
                image.setImageUrl(resizedUrl);
            } else {
                // An empty path or an invalid computed size loads the path without resizing.
                image.setImageUrl(imageMessage.getImagePath());
            }
        }
        avatarView.setImageUrl(item.getAvatarUrl());
        // The overlay is shown only while uploadState is uploading; otherwise it is hidden.
        updateUploadProgress(imageMessage);

        // The states are checked in order: sent, uploading, sending, and anything else counts as
        // failed.
        if (imageMessage.isSent()) {
            errorIcon.setVisibility(View.GONE);
            if (imageMessage.hasWarnInfo()) {
                this.warnInfo.setVisibility(View.VISIBLE);
                this.warnInfo.setText(imageMessage.warnInfo);
            } else {
                this.warnInfo.setVisibility(View.GONE);
            }
        } else if (imageMessage.isUploading()) {
            errorIcon.setVisibility(View.GONE);
            warnInfo.setVisibility(View.GONE);
            showUploadProgress(imageMessage);
        } else if (imageMessage.isSending()) {
            errorIcon.setVisibility(View.VISIBLE);
            errorIcon.setImageResource(R.drawable.message_chat_sending_icon);
            if (!TextUtils.isEmpty(imageMessage.errorText)) {
                this.warnInfo.setVisibility(View.VISIBLE);
                this.warnInfo.setText(imageMessage.errorText);
            } else {
                this.warnInfo.setVisibility(View.GONE);
            }
        } else {
            // The failed state hides the overlay explicitly and shows the failure icon, with
            // errorText as the warning when there is one.
            progressContainer.setVisibility(View.GONE);
            errorIcon.setVisibility(View.VISIBLE);
            errorIcon.setImageResource(R.drawable.message_center_send_faild);
            if (!TextUtils.isEmpty(imageMessage.errorText)) {
                this.warnInfo.setVisibility(View.VISIBLE);
                this.warnInfo.setText(imageMessage.errorText);
            } else {
                this.warnInfo.setVisibility(View.GONE);
            }
        }
        image.setTag(item);
        // With errorText, the description becomes the visible time line text + "我发出的图片，" + the
        // error + "，重新发送"; without it, only the time line text and "我发出的图片".
        if (!TextUtils.isEmpty(imageMessage.errorText)) {
            itemView.setContentDescription(new StringBuilder().append(timeLineView.getVisibility() == View.VISIBLE ? timeLineView.getText() : "").append("我发出的图片，").append(imageMessage.errorText).append("，重新发送").toString());
        } else {
            itemView.setContentDescription((timeLineView.getVisibility() == View.VISIBLE ? timeLineView.getText() : "") + "我发出的图片");
        }
    }

    /**
     * Makes the overlay visible and writes imageMessage.progress followed by "%" into progressText
     * through MiscUtils.setPercentText.
     */
    public final void showUploadProgress(ImageMessage imageMessage) {
        progressContainer.setVisibility(View.VISIBLE);
        MiscUtils.setPercentText(new StringBuilder(), imageMessage.progress, "%", progressText);
    }

    /**
     * Shows the progress overlay only when uploadState equals UploadState.uploading and hides it
     * for every other state.
     */
    public void updateUploadProgress(ImageMessage imageMessage) {
        if (imageMessage == null) {
            progressContainer.setVisibility(View.GONE);
        }
        if (UploadState.uploading == imageMessage.uploadState) {
            showUploadProgress(imageMessage);
        } else {
            progressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            openPersonalChannel();
        }
    }

}
