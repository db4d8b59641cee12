package com.youku.vip.info.entity;

public class PowerQueryResult {
    public boolean isPass;
    public Object response;
    public static com.youku.vip.info.entity.PowerQueryResult createPass() {
        return null;
    }
    public static com.youku.vip.info.entity.PowerQueryResult createUnPass(com.youku.vip.info.entity.Response p0) {
        return null;
    }
}
