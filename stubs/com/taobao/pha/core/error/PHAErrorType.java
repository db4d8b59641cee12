// Stand-in for the Taobao progressive web app container (com.taobao.pha): kinds of bridge errors.
package com.taobao.pha.core.error;

public enum PHAErrorType {
    REFERENCE_ERROR,
    TYPE_ERROR,
    RANGE_ERROR,
    SECURITY_ERROR,
    JS_EXECUTE_ERROR,
    UNKNOWN_ERROR
}
