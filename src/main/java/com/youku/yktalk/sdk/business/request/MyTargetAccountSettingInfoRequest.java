package com.youku.yktalk.sdk.business.request;

import java.util.List;

/**
 * Asks for the target accounts that the current account (of curAccountType) has a setting about,
 * such as the blocked ones (settingState 1), of the given account types, size items from offset.
 */
public class MyTargetAccountSettingInfoRequest {
    private int curAccountType;
    private int offset;
    private int size;
    private int settingState;
    private List<Integer> targetAccountTypeList;

    public int getCurAccountType() {
        return curAccountType;
    }

    public void setCurAccountType(int curAccountType) {
        this.curAccountType = curAccountType;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSettingState() {
        return settingState;
    }

    public void setSettingState(int settingState) {
        this.settingState = settingState;
    }

    public List<Integer> getTargetAccountTypeList() {
        return targetAccountTypeList;
    }

    public void setTargetAccountTypeList(List<Integer> targetAccountTypeList) {
        this.targetAccountTypeList = targetAccountTypeList;
    }
}
