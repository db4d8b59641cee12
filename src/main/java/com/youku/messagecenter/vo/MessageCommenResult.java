package com.youku.messagecenter.vo;

/**
 * Reply to a message-center setting change: errCode is true when the change was applied.
 */
public class MessageCommenResult {
    public boolean errCode;
    public String errMsg;
}
