package com.youku.phone.task.server.api.data;

public class NotifyStatusReportReqPO {
    public Object mAction;
    public Object mNotifyId;
    public Object mUserId;
}
