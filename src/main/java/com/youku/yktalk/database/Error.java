package com.youku.yktalk.database;

/** An error of the IM store: its code and message, as handed to a {@link SQLTrace}. */
public class Error {

    private int error_code_;
    private String error_msg_;

    public Error() {
    }

    public Error(int errorCode, String errorMsg) {
        this.error_code_ = errorCode;
        this.error_msg_ = errorMsg;
    }

    public int getError_code_() {
        return error_code_;
    }

    public void setError_code_(int errorCode) {
        this.error_code_ = errorCode;
    }

    public String getError_msg_() {
        return error_msg_;
    }

    public void setError_msg_(String errorMsg) {
        this.error_msg_ = errorMsg;
    }
}
