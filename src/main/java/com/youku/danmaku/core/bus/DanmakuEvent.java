package com.youku.danmaku.core.bus;

import app.danmaku.bus.SequenceHolder;

/**
 * A message on the {@link DanmakuEventBus}: a type ("danmakubus://..."), an int and a string
 * argument and any data object. Each event has its own id, under which answers are kept.
 */
public class DanmakuEvent {
    public final long mId = SequenceHolder.sequence.incrementAndGet();
    public String mType;
    public int mMsg;
    public String mMessage;
    public Object mData;

    public DanmakuEvent() {
    }

    public DanmakuEvent(String type) {
        this.mType = type;
    }

    public DanmakuEvent(String type, Object data) {
        this.mType = type;
        this.mData = data;
    }

    public DanmakuEvent(String type, Object data, String message, int msg) {
        this.mType = type;
        this.mData = data;
        this.mMessage = message;
        this.mMsg = msg;
    }

    public static DanmakuEvent create(String type) {
        return new DanmakuEvent(type);
    }

    @Override
    public String toString() {
        return "DanmakuEvent{type=" + mType + ", msg=" + mMsg + ", message=" + mMessage + ", data=" + mData + "}";
    }
}
