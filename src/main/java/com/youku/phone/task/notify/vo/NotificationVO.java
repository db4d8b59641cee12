package com.youku.phone.task.notify.vo;

/** A notice shown as a system notification. */
public class NotificationVO extends AbsNoticeVO {
}
