package com.youku.phone.task.server.api.data;

public class ReportActionReqPO {
    public Object mActionId;
    public Object mActionTag;
    public Object mActionTime;
    public Object mAppId;
    public Object mPlat;
    public Object mSign;
    public Object mUserId;
}
