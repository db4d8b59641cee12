package com.yunos.tvhelper.youku.dlna.biz;

/**
 * Definitions shared inside the DLNA bundle.
 */
public class DlnaDef {
    /** Why a DOP (control) request to the TV got no valid answer. */
    public enum DopReqErrCode {
        /** The request was not valid and was not sent. */
        INVALID_REQ,
        /** The TV could not be reached. */
        SEND_FAILED,
        /** The TV answered, but the answer could not be read. */
        INVALID_RESP,
        /** The control session to the TV was closed before the answer came. */
        SESSION_CLOSED
    }
}
