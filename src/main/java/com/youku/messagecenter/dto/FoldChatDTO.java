package com.youku.messagecenter.dto;

import com.youku.messagecenter.vo.MessageCenterNewItem;

import java.util.List;

/**
 * The folded ("rarely used") chats of the message center list, as the chat list response delivers
 * them under "foldChatDto" (fastjson): the fold group's title, latest time and unread count, the
 * chats folded into it, and how often (minutes) the unfold dialog may pop up.
 */
public class FoldChatDTO {
    public String messageTitle;
    public long lastUpdateTs;
    public int redCnt;
    public List<MessageCenterNewItem> foldList;
    /** Null when the response gives no interval. */
    public Long popIntervalMinutes;

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public long getLastUpdateTs() {
        return lastUpdateTs;
    }

    public void setLastUpdateTs(long lastUpdateTs) {
        this.lastUpdateTs = lastUpdateTs;
    }

    public int getRedCnt() {
        return redCnt;
    }

    public void setRedCnt(int redCnt) {
        this.redCnt = redCnt;
    }

    public List<MessageCenterNewItem> getFoldList() {
        return foldList;
    }

    public void setFoldList(List<MessageCenterNewItem> foldList) {
        this.foldList = foldList;
    }

    public Long getPopIntervalMinutes() {
        return popIntervalMinutes;
    }

    public void setPopIntervalMinutes(Long popIntervalMinutes) {
        this.popIntervalMinutes = popIntervalMinutes;
    }
}
