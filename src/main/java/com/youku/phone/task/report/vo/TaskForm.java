package com.youku.phone.task.report.vo;

public class TaskForm {
    public Object mActionId;
    public Object mActionTag;
    public Object mAppId;
    public TaskForm(long a0, long a1, String a2, String a3) {
    }
}
