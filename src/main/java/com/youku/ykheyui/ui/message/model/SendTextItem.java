package com.youku.ykheyui.ui.message.model;

public class SendTextItem extends com.youku.ykheyui.ui.message.model.SendMsgItemBase {
    private String content;
    public String getContent() {
        return content;
    }
    private boolean recalling;
    public boolean isRecalling() {
        return recalling;
    }
    private boolean sendSuccess;
    public boolean isSendSuccess() {
        return sendSuccess;
    }
    private boolean sending;
    public boolean isSending() {
        return sending;
    }
    private Object buddyInfo;
    public void setBuddyInfo(Object p0) {
        this.buddyInfo = p0;
    }
    public void setContent(String p0) {
        this.content = p0;
    }
    private String msgId;
    public void setMsgId(String p0) {
        this.msgId = p0;
    }
    private String msgItemType;
    public void setMsgItemType(String p0) {
        this.msgItemType = p0;
    }
    private String ownerYtdid;
    public void setOwnerYtdid(String p0) {
        this.ownerYtdid = p0;
    }
    private String starringStarContent;
    public void setStarringStarContent(String p0) {
        this.starringStarContent = p0;
    }
    private long time;
    public void setTime(long p0) {
        this.time = p0;
    }
}
