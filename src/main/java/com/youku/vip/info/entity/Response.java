package com.youku.vip.info.entity;

public class Response {
    public String retCode;
    public String retMsg;
    public Response(String a0) {
    }
    public static com.youku.vip.info.entity.PowerQueryResult createLocalPowerData2Error(String p0) {
        return null;
    }
    public static com.youku.vip.info.entity.PowerQueryResult createLocalPowerDataError(String p0) {
        return null;
    }
    public static com.youku.vip.info.entity.Response createNetPowerDataError(String p0) {
        return null;
    }
    public static com.youku.vip.info.entity.PowerQueryResult createParamInvalidId() {
        return null;
    }
    public static com.youku.vip.info.entity.Response createParamNotLoginError() {
        return null;
    }
    public static com.youku.vip.info.entity.PowerQueryResult createPowerRestrict(String p0) {
        return null;
    }
    public static com.youku.vip.info.entity.Response createPowerRestrictError(String p0) {
        return null;
    }
    public static com.youku.vip.info.entity.PowerQueryResult createResultNoPower(String p0) {
        return null;
    }
    public static com.youku.vip.info.entity.PowerQueryResult createResultNotCacheMemory() {
        return null;
    }
    public static com.youku.vip.info.entity.Response createUserDataError(String p0) {
        return null;
    }
    public static boolean isMTOPError(String p0) {
        return false;
    }
    public static boolean isMTOPNetworkError(Object p0) {
        return false;
    }
}
