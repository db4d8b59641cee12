package com.youku.vip.info.entity;

/**
 * Why a VIP query did not pass: the gateway's return code and message, or one of the module's own
 * codes (numeric) when the answer was decided locally.
 */
public class Response {
    public static final String CODE_SUCCESS = "SUCCESS";
    public static final String CODE_NOT_LOGIN = "7001";
    public static final String CODE_INVALID_ID = "7002";
    public static final String CODE_LOCAL_POWER_DATA = "8101";
    public static final String CODE_LOCAL_POWER_DATA2 = "8102";
    public static final String CODE_NOT_CACHE_MEMORY = "8103";
    public static final String CODE_NO_POWER = "8104";
    public static final String CODE_POWER_RESTRICT = "8105";
    public static final String CODE_POWER_RESTRICT_ERROR = "8106";
    public static final String CODE_NET_POWER_DATA = "8201";
    public static final String CODE_USER_DATA = "8301";

    public String retCode;
    public String retMsg;

    public Response(String retCode) {
        this.retCode = retCode;
    }

    private static Response of(String code, String message) {
        Response response = new Response(code);
        response.retMsg = message;
        return response;
    }

    public static Response createLocalPowerData2Error(String message) {
        return of(CODE_LOCAL_POWER_DATA2, message);
    }

    public static Response createLocalPowerDataError(String message) {
        return of(CODE_LOCAL_POWER_DATA, message);
    }

    public static Response createNetPowerDataError(String message) {
        return of(CODE_NET_POWER_DATA, message);
    }

    public static Response createParamInvalidId() {
        return of(CODE_INVALID_ID, "invalid power id");
    }

    public static Response createParamNotLoginError() {
        return of(CODE_NOT_LOGIN, "not login");
    }

    public static Response createPowerRestrict(String message) {
        return of(CODE_POWER_RESTRICT, message);
    }

    public static Response createPowerRestrictError(String message) {
        return of(CODE_POWER_RESTRICT_ERROR, message);
    }

    public static Response createResultNoPower(String message) {
        return of(CODE_NO_POWER, message);
    }

    public static Response createResultNotCacheMemory() {
        return of(CODE_NOT_CACHE_MEMORY, "no power data in memory");
    }

    public static Response createUserDataError(String message) {
        return of(CODE_USER_DATA, message);
    }

    /** The code is one the gateway answered with (text codes), not success nor one of ours. */
    public static boolean isMTOPError(String code) {
        if (code == null || code.isEmpty() || CODE_SUCCESS.equals(code)) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The gateway could not be reached (no network or a network failure). */
    public static boolean isMTOPNetworkError(String code) {
        return code != null && (code.startsWith("ANDROID_SYS_NO_NETWORK") || code.startsWith("ANDROID_SYS_NETWORK"));
    }
}
