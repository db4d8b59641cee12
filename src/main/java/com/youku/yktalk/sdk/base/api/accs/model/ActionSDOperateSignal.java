package com.youku.yktalk.sdk.base.api.accs.model;

public class ActionSDOperateSignal implements AccsTypeData {
    public String chatId;
    public String ext;
    public Object operateType;
}
