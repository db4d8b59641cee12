/*
 * Represents a received image message that stores the image address and its size. getRenderUrl
 * returns the stored address normalised by repairOssUrl.
 */
package com.youku.ykheyui.ui.message.model;

import android.text.TextUtils;

public class ReceiveImageItem extends MsgItemBase {
    private String mImgUrl;
    private int width;
    private int height;
    private ReceiveMsgState mReceiveMsgState = ReceiveMsgState.read;

    public ReceiveImageItem() {
        super(MsgItemType.RECEIVE_IMAGE);
        mMsgItemType = MsgItemType.RECEIVE_IMAGE;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.mImgUrl = imgUrl;
    }

    private String repairOssUrl(String ossUrl) {
        if (TextUtils.isEmpty(ossUrl)) {
            return "";
        }

        if (ossUrl.startsWith("http")) {
            return ossUrl;
        }

        // 默认添加http
        return "http://" + ossUrl;
    }

    public String getRenderUrl() {
        return repairOssUrl(mImgUrl);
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

    /**
     * setHieght and setHeight both write the same height field.
     */
    public void setHieght(int height) {
        this.height = height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
