package com.youku.android.paysdk.payManager.entity;

/**
 * Keys of the parameter map that opens a cashier.
 */
public enum PayParamsEnum {
    /** Weex page of the cashier. */
    WEEX_URL,
    /** Query appended to the weex page. */
    WEEX_URL_PARAMS,
    /** H5 page used when weex cannot render. */
    DEGRADE_H5_URL,
    /** H5 page opened directly. */
    H5_URL,
    /** Caller's extra value. */
    EXTR,
    /** Page the payment starts from. */
    FROM_PAGE,
    /** Container view the cashier shows in. */
    SHOW_VIEW,
    /** Parameters handed to the cashier page. */
    PARAMS,
    PAGEKEY,
    /** Whether a user is logged in. */
    IS_LOGIN
}
