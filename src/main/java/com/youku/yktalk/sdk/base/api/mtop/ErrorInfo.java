package com.youku.yktalk.sdk.base.api.mtop;

public class ErrorInfo {
    public String bizErrorMsg;
    public String errorBody;
    public Object errorType;
    public Object parameter;
    public String resCode;
    public Object resMsg;
    public Object subResCode;
    public Object subResMsg;
}
