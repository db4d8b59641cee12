package com.youku.android.paysdk.payManager.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The parameters a cashier is opened with, keyed by PayParamsEnum.
 */
public class PayParamsEntity implements Serializable {
    private HashMap<PayParamsEnum, Object> paramsEnum;

    public HashMap<PayParamsEnum, Object> getParamsEnum() {
        return paramsEnum;
    }

    public void setParamsEnum(HashMap<PayParamsEnum, Object> paramsEnum) {
        this.paramsEnum = paramsEnum;
    }
}
