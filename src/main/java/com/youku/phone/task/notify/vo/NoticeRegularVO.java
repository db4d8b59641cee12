package com.youku.phone.task.notify.vo;

/**
 * A task notice as the server sends it: its id, type (1 notification, 2 toast), JSON content and
 * the server time; timeDiff is the server time minus the local time, noticeVO the parsed content.
 */
public class NoticeRegularVO {
    public String notifyId;
    public int notifyType;
    public String content;
    public long serverTime;
    public long timeDiff;
    public AbsNoticeVO noticeVO;
}
