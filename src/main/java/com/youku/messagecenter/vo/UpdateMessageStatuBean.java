package com.youku.messagecenter.vo;

/**
 * Reply of the all-messages-read request: errCode "0" when the server marked them read.
 */
public class UpdateMessageStatuBean {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
