package com.youku.yktalk.sdk.base.api.accs.model;

public class ActionCROperateSignal implements AccsTypeData {
    public String chatId;
    public String ext;
    public int operateType;
    public java.util.List<com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomUserInfo> targetUsers;
}
