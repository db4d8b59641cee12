/*
 * Adds a send state and a feedback text to a message. The state defaults to success, so a new item
 * counts as sent until setSendMsgState changes it.
 */
package com.youku.ykheyui.ui.message.model;

public class SendMsgItemBase extends MsgItemBase {
    public String mFeedback;
    public SendMsgState mSendMsgState = SendMsgState.success;

    public SendMsgItemBase(MsgItemType msgType) {
        super(msgType);
    }

    public boolean isSendSuccess() {
        return mSendMsgState == SendMsgState.success;
    }

    public boolean isSending() {
        return mSendMsgState == SendMsgState.sending;
    }

    public boolean isRecalling() {
        return mSendMsgState == SendMsgState.recalling;
    }

    /**
     * Any state other than sending, success or recalling counts as failed, and that includes null.
     * A recalling item is therefore neither failed nor sent.
     */
    public boolean isSendFailed() {
        return !isSending() && !isSendSuccess() && !isRecalling();
    }


    public void setSendMsgState(SendMsgState sendMsgState) {
        this.mSendMsgState = sendMsgState;
    }


    public void setFeedback(String feedback){
        this.mFeedback = feedback;
    }

    /**
     * Sets the state first and then the feedback. A subclass that overrides either setter changes
     * where the values are stored.
     */
    public void setSendMsgState(SendMsgState sendMsgState, String feedback){
        this.setSendMsgState(sendMsgState);
        this.setFeedback(feedback);
    }
}
