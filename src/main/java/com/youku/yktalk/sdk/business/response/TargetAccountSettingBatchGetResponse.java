package com.youku.yktalk.sdk.business.response;

public class TargetAccountSettingBatchGetResponse {
    private Object targetAccountBlockInfoList;
    public Object getTargetAccountBlockInfoList() {
        return targetAccountBlockInfoList;
    }
}
