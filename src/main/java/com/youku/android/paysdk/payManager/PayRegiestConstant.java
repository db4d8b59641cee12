package com.youku.android.paysdk.payManager;

/**
 * Who asked for a payment: the play page, the JS bridge of a web page or the comic reader. The
 * name travels in the "payUser" extra of the cashier's intent.
 */
public enum PayRegiestConstant {
    VIDEOPAGE,
    PAYJSBRIDGE,
    COMIC;

    /** The constant named by the extra, or null for an empty or unknown name. */
    public static PayRegiestConstant getTypeByValue(String value) {
        if (value != null) {
            for (PayRegiestConstant constant : values()) {
                if (constant.name().equals(value)) {
                    return constant;
                }
            }
        }
        return null;
    }
}
