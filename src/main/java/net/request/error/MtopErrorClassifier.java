package net.request.error;

import java.util.HashMap;
import java.util.Map;

/** Sorts gateway return codes into the SDK's error kinds. */
public class MtopErrorClassifier {

    /** The gateway's system error codes, with what they mean. */
    public static final Map<String, String> systemErrorCodes = new HashMap<>();

    static {
        systemErrorCodes.put("ANDROID_SYS_NO_NETWORK", "no network");
        systemErrorCodes.put("ANDROID_SYS_NETWORK_ERROR", "network error");
        systemErrorCodes.put("ANDROID_SYS_GENERATE_MTOP_SIGN_ERROR", "sign error");
        systemErrorCodes.put("ANDROID_SYS_MTOPCONTEXT_INIT_ERROR", "context init error");
        systemErrorCodes.put("ANDROID_SYS_JSONDATA_BLANK", "empty answer");
        systemErrorCodes.put("ANDROID_SYS_JSONDATA_PARSE_ERROR", "answer parse error");
        systemErrorCodes.put("ANDROID_SYS_API_FLOW_LIMIT_LOCKED", "api flow limited");
    }

    public static boolean isNetworkError(String retCode) {
        return "ANDROID_SYS_NO_NETWORK".equals(retCode) || "ANDROID_SYS_NETWORK_ERROR".equals(retCode);
    }

    public static boolean isExpiredRequest(String retCode) {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(retCode);
    }

    /** A failure inside the client SDK itself (its codes start with "ANDROID_SYS_"). */
    public static boolean isMtopSdkError(String retCode) {
        return retCode != null && retCode.startsWith("ANDROID_SYS_");
    }
}
