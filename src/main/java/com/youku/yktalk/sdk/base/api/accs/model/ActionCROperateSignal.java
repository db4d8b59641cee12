package com.youku.yktalk.sdk.base.api.accs.model;

public class ActionCROperateSignal {
    public String chatId;
    public String ext;
    public int operateType;
    public Object targetUsers;
}
