// Stand-in for the on-device AI SDK's helpers (com.youku.ai.sdk.common.tools): result codes.
package com.youku.ai.sdk.common.tools;

public class CommonTools {
    public static final String CODE_SUCCESS = "0";
    public static final String CODE_ENGINE_UNAVAILABLE = "-1";

    public static boolean isSuccess(String code) {
        return CODE_SUCCESS.equals(code);
    }
}
