package com.youku.danmaku.data.dao;

/**
 * A ready-made danmaku text offered for quick sending, with how often it was sent.
 */
public class FastSendVo {
    public String mText;
    public int mSendCount;
    public int mMakrSource;
}
