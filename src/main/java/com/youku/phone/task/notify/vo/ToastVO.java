package com.youku.phone.task.notify.vo;

/** A notice shown as a toast for duration ms. */
public class ToastVO extends AbsNoticeVO {
    public int duration;
}
