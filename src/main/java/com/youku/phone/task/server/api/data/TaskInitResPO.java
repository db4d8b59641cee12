package com.youku.phone.task.server.api.data;

public class TaskInitResPO {
    public Object mConfigs;
}
