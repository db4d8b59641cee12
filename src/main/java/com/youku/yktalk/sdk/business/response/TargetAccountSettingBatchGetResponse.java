package com.youku.yktalk.sdk.business.response;

public class TargetAccountSettingBatchGetResponse {
    private java.util.List<com.youku.yktalk.sdk.business.bean.TargetAccountBlockInfo> targetAccountBlockInfoList;
    public java.util.List<com.youku.yktalk.sdk.business.bean.TargetAccountBlockInfo> getTargetAccountBlockInfoList() {
        return targetAccountBlockInfoList;
    }

    public void setTargetAccountBlockInfoList(java.util.List<com.youku.yktalk.sdk.business.bean.TargetAccountBlockInfo> targetAccountBlockInfoList) {
        this.targetAccountBlockInfoList = targetAccountBlockInfoList;
    }
}
