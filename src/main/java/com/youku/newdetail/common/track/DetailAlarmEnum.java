package com.youku.newdetail.common.track;

/**
 * Alarms the detail page reports: the business type, the code and the message each alarm is
 * reported under.
 */
public enum DetailAlarmEnum {
    DETAIL_REQUEST_ERROR_CODE("detail_page", 1001, "detail page request failed"),
    DETAIL_FIRST_LOAD_FAIL("detail_page", 1002, "detail page first load failed"),
    DETAIL_FIRST_RENDER_FAIL("detail_page", 1003, "detail page first render failed"),
    DETAIL_RELATED_RECOMMEND_EMPTY("detail_page", 1004, "related recommendation is empty");

    public final String bizType;
    public final int errorCode;
    public final String errorMsg;

    DetailAlarmEnum(String bizType, int errorCode, String errorMsg) {
        this.bizType = bizType;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
