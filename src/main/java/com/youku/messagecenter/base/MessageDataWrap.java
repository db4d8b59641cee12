package com.youku.messagecenter.base;

/** The data of a message centre answer, which wraps the service's own result as "data". */
public class MessageDataWrap {
    public Object data;

    public Object getData() {
        return data;
    }
}
