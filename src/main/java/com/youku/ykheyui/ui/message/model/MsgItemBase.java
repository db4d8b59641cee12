/*
 * Holds the data for one chat message: the sender, time, id, text, sequence ids, reply, warning
 * and recall details, and the switches the UI uses to draw it. The constructor sets mMsgItemType,
 * and setMsgItemType can change it later. The type checks (isSystemMessage, isImageMessage,
 * isUnsupportMessage) compare that field directly, so an overridden getMsgItemType in a subclass
 * does not affect them. Helpers such as getBuddyIcon, getNickName and isMySelfSendMsg read through
 * mBuddyInfo and fall back to "" or false when it is null. The class is Serializable, so every
 * object stored in its fields must also be serializable, or Java serialization throws at runtime.
 */
package com.youku.ykheyui.ui.message.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MsgItemBase implements Serializable {
    /**
     * Two sender slots. mBuddyInfo feeds getBuddyIcon, getNickName and isMySelfSendMsg, and it is
     * the only one printed by toString. mBuddyInfo1 is read only by getBuddyIcon1.
     */
    public BuddyInfo mBuddyInfo, mBuddyInfo1;
    public long mTime;
    public String mMsgId;
    public String mContent;
    public boolean isDisplayTimeline;
    public MsgItemType mMsgItemType;
    public long prevChatSeqId;
    public long mChatSeqId;
    public boolean isInValid;
    public String mExtendInfoStr;
    public boolean mIsRecalled;
    private boolean repliedShow;
    private String repliedText;
    private String mWarnMessage;
    public String ownerYtdid;
    private String vistorPortrait;
    private String hostPortrait;
    private String hostName;
    private String mStarringStarContent;
    /**
     * Unlike the other display flags, isClickable and isApprove start as true. isAnimated,
     * isOpenMic and isApplyMic start as false.
     */
    private boolean isClickable = true;
    public String chatId;
    public boolean isMultiRoom;
    private int actionType;
    private String actionText;
    private String mColorValueStarDialogBubble;
    private boolean isAnimated = false;
    private boolean isOpenMic = false;
    private boolean isApplyMic = false;
    private boolean isApprove = true;

    /**
     * A subclass passes its own type here, for example MsgItemType.SEND_IMAGE from SendImageItem.
     */
    public MsgItemBase(MsgItemType msgType) {
        mMsgItemType = msgType;
    }

    /**
     * True only when the extend info is neither null nor "". Callers can use it as a guard before
     * parsing mExtendInfoStr.
     */
    public boolean hasExtendInfo() {
        return !TextUtils.isEmpty(mExtendInfoStr);
    }

    /**
     * This overloads equals with a String parameter and does not override Object.equals, so
     * collections that rely on equals and hashCode never call it. It returns false when either id
     * is null or empty. Two items without ids therefore never match, while mMsgId "a1" matched
     * against "a1" gives true.
     */
    public boolean equals(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return false;
        }
        if (TextUtils.isEmpty(this.mMsgId)) {
            return false;
        } else {
            return this.mMsgId.equals(msgId);
        }
    }

    public void setAnimated(boolean animated) {
        this.isAnimated = animated;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public void setClickable(boolean clickable) {
        this.isClickable = clickable;
    }

    public boolean isClickable() {
        return this.isClickable;
    }

    public void setOpenMic(boolean isShow) {
        this.isOpenMic = isShow;
    }

    public boolean isOpenMic() {
        return this.isOpenMic;
    }

    public void setApplyMic(boolean isShow) {
        this.isApplyMic = isShow;
    }

    public boolean isApplyMic() {
        return this.isApplyMic;
    }

    public void setApprove(boolean isApprove) {
        this.isApprove = isApprove;
    }

    public boolean isApprove() {
        return this.isApprove;
    }

    public String getVistorPortrait() {
        return vistorPortrait;
    }

    public void setVistorPortrait(String vistorPortrait) {
        this.vistorPortrait = vistorPortrait;
    }

    public String getHostPortrait() {
        return hostPortrait;
    }

    public void setHostPortrait(String hostPortrait) {
        this.hostPortrait = hostPortrait;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getWarnMessage() {
        return mWarnMessage;
    }

    public void setWarnMessage(String warnMessage) {
        this.mWarnMessage = warnMessage;
    }

    public void setMultiRoom(boolean multiRoom) {
        this.isMultiRoom = multiRoom;
    }

    public boolean isMultiRoom() {
        return isMultiRoom;
    }

    public String getRepliedText() {
        return repliedText;
    }

    public void setRepliedText(String repliedText) {
        this.repliedText = repliedText;
    }

    public boolean getRepliedShow() {
        return repliedShow;
    }

    public void setRepliedShow(boolean repliedShow) {
        this.repliedShow = repliedShow;
    }

    public BuddyInfo getBuddyInfo() {
        return mBuddyInfo;
    }

    public void setBuddyInfo(BuddyInfo buddyInfo3) {
        this.mBuddyInfo = buddyInfo3;
    }

    public BuddyInfo getBuddyInfo1() {
        return mBuddyInfo1;
    }

    public void setBuddyInfo1(BuddyInfo buddyInfo) {
        this.mBuddyInfo1 = buddyInfo;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public boolean isDisplayTimeline() {
        return isDisplayTimeline;
    }

    public void setDisplayTimeline(boolean displayTimeline) {
        isDisplayTimeline = displayTimeline;
    }

    public MsgItemType getMsgItemType() {
        return mMsgItemType;
    }

    public void setMsgItemType(MsgItemType msgItemType) {
        this.mMsgItemType = msgItemType;
    }

    public long getPrevChatSeqId() {
        return prevChatSeqId;
    }

    public void setPrevChatSeqId(long prevChatSeqId) {
        this.prevChatSeqId = prevChatSeqId;
    }

    public long getChatSeqId() {
        return mChatSeqId;
    }

    public void setChatSeqId(long chatSeqId) {
        this.mChatSeqId = chatSeqId;
    }

    public void setInValid(boolean isInValid) {
        this.isInValid = isInValid;
    }

    public boolean isInValid() {
        return this.isInValid;
    }

    /**
     * When mBuddyInfo is null this returns "" rather than null, so callers can pass the result on
     * without a null check.
     */
    public String getBuddyIcon() {
        return null == mBuddyInfo ? "" : mBuddyInfo.getProfilePicture();
    }

    public String getBuddyIcon1() {
        return null == mBuddyInfo1 ? "" : mBuddyInfo1.getProfilePicture();
    }

    public String getNickName() {
        return null != mBuddyInfo ? mBuddyInfo.getName() : "";
    }

    /**
     * Only these two types count as system messages. Any other value, including null, gives false.
     */
    public boolean isSystemMessage() {
        return MsgItemType.SYSTEM_WELCOME_ENTER_ROOM_TEXT == mMsgItemType
                || MsgItemType.SYSTEM_MYSELF_TEXT == mMsgItemType;
    }

    public boolean isImageMessage() {
        return MsgItemType.SEND_IMAGE == mMsgItemType
                || MsgItemType.RECEIVE_IMAGE == mMsgItemType;
    }

    /**
     * An item with no sender info is treated as not sent by the current user.
     */
    public boolean isMySelfSendMsg() {
        if (null == mBuddyInfo) {
            return false;
        }

        return mBuddyInfo.isMySelf();
    }

    public boolean isUnsupportMessage() {
        return MsgItemType.UN_SUPPORT == mMsgItemType;
    }

    public String getExtendInfoStr() {
        return mExtendInfoStr;
    }

    public void setExtendInfo(String extendInfo) {
        this.mExtendInfoStr = extendInfo;
    }

    public String getOwnerYtdid() {
        return ownerYtdid;
    }

    public void setOwnerYtdid(String ownerYtdid) {
        this.ownerYtdid = ownerYtdid;
    }

    public String getStarringStarContent() {
        return mStarringStarContent;
    }

    public void setStarringStarContent(String content) {
        this.mStarringStarContent = content;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int type) {
        this.actionType = type;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String text) {
        this.actionText = text;
    }

    /**
     * Only part of the state is printed. For example, mBuddyInfo1, chatId and the mic and action
     * fields are left out.
     */
    @Override
    public String toString() {
        return "MsgItemBase{" +
                "mBuddyInfo=" + mBuddyInfo +
                ", mTime=" + mTime +
                ", mMsgId='" + mMsgId + '\'' +
                ", mContent='" + mContent + '\'' +
                ", isDisplayTimeline=" + isDisplayTimeline +
                ", mMsgItemType=" + mMsgItemType +
                ", prevChatSeqId=" + prevChatSeqId +
                ", mChatSeqId=" + mChatSeqId +
                ", mIsRecalled=" + mIsRecalled +
                ", mExtendInfoStr='" + mExtendInfoStr + '\'' +
                ", repliedText='" + repliedText + '\'' +
                ", mWarnMessage='" + mWarnMessage + '\'' +
                '}';
    }

}
