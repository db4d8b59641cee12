package com.youku.danmaku.core.bus;

/**
 * Answer to {@link DanmakuEventBus#request}. Code 200 means a subscriber answered, 404 that none did.
 */
public class DanmakuEventResponse {
    public int mCode;
    public Object mBody;

    public DanmakuEventResponse(int code, Object body) {
        this.mCode = code;
        this.mBody = body;
    }
}
