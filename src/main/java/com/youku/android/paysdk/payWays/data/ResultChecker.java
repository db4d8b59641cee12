package com.youku.android.paysdk.payWays.data;

import android.text.TextUtils;

/**
 * Reads the result text the Alipay app hands back, of the form
 * "resultStatus={9000};memo={...};result={...}": status "9000" is a finished payment.
 */
public class ResultChecker {
    public static final String STATUS_PAY_OK = "9000";

    public final String resultInfo;
    private final String resultStatus;
    private final String memo;
    private final String result;

    public ResultChecker(String resultInfo) {
        this.resultInfo = resultInfo;
        this.resultStatus = valueOf(resultInfo, "resultStatus");
        this.memo = valueOf(resultInfo, "memo");
        this.result = valueOf(resultInfo, "result");
    }

    /** The value in braces after key= ; null when the text has no such part. */
    private static String valueOf(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (String part : text.split(";")) {
            String item = part.trim();
            if (item.startsWith(key + "=")) {
                String value = item.substring(key.length() + 1);
                if (value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public boolean isPayOk() {
        return STATUS_PAY_OK.equals(resultStatus);
    }
}
