package com.youku.phone.task.notify.vo;

/** A task notice shown to the user: its id, texts and the action a tap opens. */
public class AbsNoticeVO {
    public String noticeId;
    public String title;
    public String text;
    public ActionVO action;
}
