/*
 * Represents an outgoing image message and tracks its upload. The upload state starts at init and
 * changes through updateUploadState, or becomes success once setProgress reports 100 or more. The
 * item holds a remote address, a copy address and a local path. The render getters prefer the
 * normalised remote address and fall back to the local path, so the image can show before the
 * upload finishes. Feedback is kept in this class's own mFeedback field, and both setFeedback and
 * the two-argument setSendMsgState write to it.
 */
package com.youku.ykheyui.ui.message.model;

import android.text.TextUtils;

public class SendImageItem extends SendMsgItemBase {
    private MsgBodyImage msgBodyImage;
    private UploadState mUploadState;
    private int progress;

    private String mImgUrl;
    private String mCopyImgUrl;
    private int width;
    private int height;
    private String mLocalUrl;
    /**
     * This field hides the public mFeedback in SendMsgItemBase. Because setFeedback is overridden,
     * feedback for this type lands here and the parent's field keeps its old value.
     */
    private String mFeedback;

    public SendImageItem() {
        super(MsgItemType.SEND_IMAGE);
        mMsgItemType = MsgItemType.SEND_IMAGE;
        mUploadState = UploadState.init;
    }

    public MsgBodyImage getMsgBodyImage() {
        return msgBodyImage;
    }

    public void setMsgBodyImage(MsgBodyImage msgBodyImage) {
        this.msgBodyImage = msgBodyImage;
    }

    public void updateUploadState(UploadState uploadState) {
        this.mUploadState = uploadState;
    }

    public boolean isUploaded() {
        return UploadState.success == mUploadState;
    }

    public boolean isUploading() {
        return UploadState.uploading == mUploadState;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.mImgUrl = imgUrl;
    }

    public void setCopyImgUrl(String imgUrl) {
        mCopyImgUrl = imgUrl;
    }

    private String repairOssUrl(String ossUrl) {
        if (TextUtils.isEmpty(ossUrl)) {
            return "";
        }

        if (ossUrl.startsWith("http") || ossUrl.startsWith("https")) {
            return ossUrl;
        }

        // 默认添加http
        return "http://" + ossUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHieght(int height) {
        this.height = height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Any value of 100 or more forces the state to success, so setProgress(100) makes isUploaded
     * true. Lower values leave the state alone, so progress never moves it to uploading or
     * failure.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progress >= 100) {
            mUploadState = UploadState.success;
        }
    }

    public void setLocalUrl(String localUrl) {
        this.mLocalUrl = localUrl;
    }

    public String localUrl() {
        return mLocalUrl;
    }

    public String getRenderUrl() {
        if (!TextUtils.isEmpty(mImgUrl)) {
            return repairOssUrl(mImgUrl);
        }
        return mLocalUrl;
    }

    /**
     * Works like getRenderUrl but uses mCopyImgUrl, falling back to the same local path.
     */
    public String getRender1Url() {
        if (!TextUtils.isEmpty(mCopyImgUrl)) {
            return repairOssUrl(mCopyImgUrl);
        }
        return mLocalUrl;
    }

    /**
     * True only when there is no remote address yet but a local path is set.
     */
    public boolean isLocalImageUrl() {
        if (!TextUtils.isEmpty(mImgUrl)) {
            return false;
        }

        if (TextUtils.isEmpty(mLocalUrl)) {
            return false;
        }

        return true;
    }

    public String getFeedback() {
        return mFeedback;
    }

    @Override
    public void setFeedback(String feedback) {
        this.mFeedback = feedback;
    }

    /**
     * Routes the feedback through this class's setFeedback override, so it is stored in this
     * class's field.
     */
    @Override
    public void setSendMsgState(SendMsgState state, String feedback) {
        setSendMsgState(state);
        setFeedback(feedback);
    }
}
